/*
 * Contract for conversation and message handling: conversations are addressed by a
 * ConversationType plus an id string, and messages are saved, loaded, searched, marked read,
 * resent, updated and removed. Most operations report through an ABCResultCallback. A few answer
 * directly and so return on the calling thread: saveMessage, getConversation, hasConversation,
 * getLastMessage, getConversationByMessage and loadMessages. Listeners for message notifications
 * and conversation changes are registered here, and removeConversationListener undoes
 * addConversationListener.
 */
package com.norletia.im.control;

import com.norletia.im.core.listener.ABCOnConversationListener;
import com.norletia.im.core.listener.ABCOnMessageNotifyListener;
import com.norletia.im.core.listener.ABCResultCallback;
import com.norletia.im.core.message.content.ABCMessageContent;
import com.norletia.im.core.message.conversation.ABCConversation;
import com.norletia.im.core.message.system.ABCMessage;
import com.norletia.im.core.message.system.ConversationType;
import com.norletia.im.mo.ABCSearchConversationResult;

import java.util.List;

public interface ConversationController {
    /**
     * 添加消息监听
     *
     * @param listener
     */
    void addMessageNotifyListener(ABCOnMessageNotifyListener listener);

    /**
     * 添加会话监听
     *
     * @param listener
     */
    void addConversationListener(ABCOnConversationListener listener);

    /**
     * 存储消息
     *
     * @param message
     * @return
     */
    long saveMessage(ABCMessage message);

    void release();

    /**
     * 发送消息
     */
    void sendMessage(ConversationType type, String sendid, String recId, ABCMessageContent content, long timeOut, ABCResultCallback<ABCMessage> callback);


    /**
     * 获取会话
     */
    ABCConversation getConversation(ConversationType type, String sendid);

    /**
     * Unlike getUnreadCounts, this one is selected by an extra string and reports a single
     * Integer.
     */
    void getUnreadCount(String extra, ABCResultCallback<Integer> callback);

    /**
     * 获取会话列表
     */
    void getConversations(ABCResultCallback<List<ABCConversation>> callback);

    /**
     * Synchronous check using the same type-and-id key that createConversation takes.
     */
    boolean hasConversation(ConversationType type, String sendId);

    void createConversation(ConversationType type, String sendId, ABCResultCallback<ABCConversation> callback);

    void updateConversation(ABCConversation conversation, ABCResultCallback<ABCConversation> callback);

    /**
     * Takes the same arguments as updateConversation; both hand a conversation back through the
     * callback.
     */
    void refreshConversation(ABCConversation conversation, ABCResultCallback<ABCConversation> callback);

    /**
     * 删除会话
     *
     * @param sendId
     * @param callback
     */
    void deleteConversation(String sendId, ABCResultCallback<Boolean> callback);

    /**
     * The callback comes first because Java requires the varargs parameter to be last. The
     * conversations are passed as zero or more trailing arguments, and the result is one Integer.
     */
    void getUnreadCounts(ABCResultCallback<Integer> callback,ABCConversation...conversations);
    /**
     * 获取消息
     */
    ABCMessage getLastMessage(ConversationType type, String id);

    /**
     * 获取未读消息总数
     */
    void getTotalUnreadCount(ABCResultCallback<Integer> unreadCount);

    void getFailedMessages(ABCResultCallback<List<ABCMessage>> callback);

    /**
     * Takes an ABCMessage such as one listed by getFailedMessages.
     */
    void resendMessage(ABCMessage message, ABCResultCallback<ABCMessage> callback);

    /**
     * 获取消息
     *
     * @param count       消息数量
     */
    void getMessages(ConversationType type, String recid, long firstTime, int count, ABCResultCallback<List<ABCMessage>> onResultMsg);

    /**
     * Synchronous counterpart to fetchConversation and findConversation, which take the same
     * message but answer through a callback.
     */
    ABCConversation getConversationByMessage(ABCMessage message);

    /**
     * 查找消息相关的会话
     *
     * @param message
     * @param listener
     */
    void fetchConversation(ABCMessage message, ABCResultCallback<ABCConversation> listener);

    /**
     * 查找消息相关的会话
     *
     * @param message
     * @param listener
     */
    void findConversation(ABCMessage message, ABCResultCallback<ABCConversation> listener);

    /**
     * 搜索消息
     *
     * @param keyword     关键字
     */
    void searchMessages(ConversationType type, String sendUdi, String keyword, ABCResultCallback<List<ABCMessage>> onResultMsg);


    /**
     * 设置未读消息为已经读过
     *
     * @param message
     */
    void setMessageRead(ABCMessage message, boolean enbale);

    void setMessageStatus(ABCMessage message, boolean isRead);

    void updateMessage(ABCMessage message, ABCResultCallback<ABCMessage> callback);

    /**
     * Synchronous form of getMessages with the same type, id, start time and count, but the list
     * is returned directly.
     */
    List<ABCMessage> loadMessages(ConversationType type, String vId, long startTime, int count);

    void loadLatestMessages(ConversationType type, String vId, ABCResultCallback<List<ABCMessage>> onResultMsg);


    /**
     * Targets a single message by messageId within the conversation given by type and vId.
     */
    void clearMessage(ConversationType type, String vId, String messageId, ABCResultCallback<Boolean> callback);

    /**
     * 获取会话下最近一条消息
     */
    void fetchLastMessage(ConversationType type, String vId, ABCResultCallback<ABCMessage> callback);

    /**
     * The ids are Long varargs, so the callback must come first; the callback receives a Long[].
     */
    void removeMessages(ABCResultCallback<Long[]> callback, Long... ids);

    /**
     * Takes the search text plus arrays of conversation types and ids.
     */
    void searchConversations(String content, ConversationType[] types, String[] sucessId, ABCResultCallback<List<ABCSearchConversationResult>> callback);

    void setConversationTop(ABCConversation conversation, boolean value, ABCResultCallback<Boolean> callback);

    void clearAllConversations(ABCResultCallback<Boolean> callback);
    void clearConversationMessages(ConversationType type, String sendId,ABCResultCallback<Boolean> callback);
    void removeConversation(ConversationType type, String sendId,ABCResultCallback<Boolean> callback);

    void removeConversationListener(ABCOnConversationListener l);



}
