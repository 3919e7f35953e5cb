/*
 * One callback per send-state change, receiving the message whose state changed.
 */
package com.norletia.im.core.listener;

import com.norletia.im.core.message.system.ABCMessage;

/**
 * 消息发送过程中每次状态变化都会回调（READY_ATTACHED、SENDING、SENT、FAILED）
 */
public interface ABCOnSendMessageListener {
    void onSend(ABCMessage message);
}
