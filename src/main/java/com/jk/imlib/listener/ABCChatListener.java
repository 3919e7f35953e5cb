/*
 * Callback through which a composed message is handed on for sending.
 */
package com.jk.imlib.listener;

import com.norletia.im.core.message.system.ABCMessage;

/**
 * 输入栏发出的消息交给聊天页发送
 */
public interface ABCChatListener {
    void sendMessage(ABCMessage message);
}
