/*
 * Each callback returns a boolean to the code that raises the conversation insert or update event.
 */
package com.norletia.im.core.listener;

import com.norletia.im.core.message.conversation.ABCConversation;

/**
 * 会话新增、更新通知
 */
public interface ABCOnConversationListener {
    boolean onInsertConversation(ABCConversation conversation);

    boolean onConversationUpdate(ABCConversation conversation);
}
