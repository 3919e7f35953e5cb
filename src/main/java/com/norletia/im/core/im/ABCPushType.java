/*
 * Lists the vendor push channels that a push token can be bound to or unbound from.
 */
package com.norletia.im.core.im;

/**
 * 厂商推送通道
 */
public enum ABCPushType {
    HUWEI,
    XIAOMI
}
