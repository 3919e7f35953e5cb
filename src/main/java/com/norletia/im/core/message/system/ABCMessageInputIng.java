/*
 * Typing indicator payload naming the sender and the receiver as numeric ids.
 */
package com.norletia.im.core.message.system;

/**
 * 正在输入（cmd 10）
 */
public class ABCMessageInputIng {
    public long sender;
    public long receiver;
}
