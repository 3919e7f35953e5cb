/*
 * Reports push token binding and unbinding, tagged with the ABCPushType channel involved.
 */
package com.norletia.im.core.listener;

import com.norletia.im.core.im.ABCPushType;

/**
 * 推送 token 绑定、解绑通知
 */
public interface ABCOnPushTokenListener {
    void onBindToken(ABCPushType type, String token);

    void onUnBindToken(ABCPushType type, String token);
}
