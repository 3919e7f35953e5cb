/*
 * Single-method notification carrying the sent message whose state or upload progress changed.
 */
package com.norletia.im.core.listener;

import com.norletia.im.core.message.system.ABCMessage;

/**
 * 已发送消息状态变化（发送中、成功、失败、上传进度）的通知
 */
public interface ABCOnSendNotify {
    void onSendNotify(ABCMessage message);
}
