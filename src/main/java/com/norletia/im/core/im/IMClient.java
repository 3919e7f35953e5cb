/*
 * Declares the instant-messaging client contract: connecting, reading and changing stored messages
 * and conversations, counting unread items, and registering listeners for received messages, sent
 * messages, send notifications and conversation changes. Data results arrive through an
 * ABCResultCallback or ABCISendMessageCallback; the only methods returning a value directly are
 * getCurUid, getConnectState, removeConversationSync, getConversationSync and getHttpClient.
 */
package com.norletia.im.core.im;

import android.content.Context;

import com.norletia.im.core.listener.ABCISendMessageCallback;
import com.norletia.im.core.listener.ABCOnConversationListener;
import com.norletia.im.core.listener.ABCOnReceiveMessageListener;
import com.norletia.im.core.listener.ABCOnSendMessageListener;
import com.norletia.im.core.listener.ABCOnSendNotify;
import com.norletia.im.core.listener.ABCResultCallback;
import com.norletia.im.core.message.content.ABCMessageContent;
import com.norletia.im.core.message.conversation.ABCConversation;
import com.norletia.im.core.message.system.ABCMessage;
import com.norletia.im.core.message.system.ConversationType;
import com.norletia.im.mo.ABCConnectState;
import com.norletia.im.mo.ABCSearchConversationResult;

import java.util.List;

public interface IMClient {

    /**
     * 开启连接
     */
    void connect();
    /**
     * Unread count and read state for system messages take a businessId; the count arrives as an
     * Integer through the callback.
     */
    void getSystemMsgUnReadCount(String businessId, ABCResultCallback<Integer> callback);
    void updateSystemMsgRead(String businessId, ABCResultCallback<Boolean> callback);

    /**
     * tokenLogin
     *
     * @param uToken 登录token
     */
    void connectWithToken(Context context, String uToken, String clientId, String appId);

    /**
     * 获取和用户所有会话
     */
    void getAllConversion(ABCResultCallback<List<ABCConversation>> callback);

    /**
     * 获取当前uid
     */
    String getCurUid();

    /**
     * 获取连接状态
     */
    ABCConnectState getConnectState();

    /**
     * Unlike getAllMessage, takes a firstMessageId and a count in addition to the conversation
     * type and target; the messages come back as a list through the callback.
     */
    void getMessages(ConversationType conversationType, String target, long firstMessageId, int count, ABCResultCallback<List<ABCMessage>> callback);

    /**
     * 插入消息
     */
    void insertMessage(ConversationType type, String target, String from,
                       ABCMessageContent messageContent, long timestamp, ABCResultCallback<ABCMessage> callback);

    /**
     * 获取和target的全部消息记录
     */
    void getAllMessage(ConversationType type, String target, ABCResultCallback<List<ABCMessage>> callback);

    /***
     * 获取未读消息记录
     */
    void getUnReadMsgs(ABCResultCallback<List<ABCMessage>> callback);

    /**
     * objName is the same kind of key that MessageContentManager.fillMessageFields stores on a
     * message from its content class's ABCMessageTag actionName.
     */
    void getMessageForObjName(ConversationType type, String target, String objName, ABCResultCallback<List<ABCMessage>> callback);

    /**
     * 获取和会话的最后一条消息
     */
    void getLastMessage(ConversationType conversationType, String targetId, ABCResultCallback<ABCMessage> callback);

    /**
     * 更新消息未读状态
     */
    void updateMsgRead(ABCMessage message, ABCResultCallback<ABCMessage> callback);

    /**
     * 更新消息
     */
    void updateMsg(ABCMessage message, ABCResultCallback<ABCMessage> callback);

    /**
     * Takes no message or conversation, unlike updateMsgRead; the outcome arrives as a Boolean.
     */
    void updateAllMsgRead(ABCResultCallback<Boolean> callback);

    /**
     * 注册消息监听器
     */
    void registerOnReceiveListener(ABCOnReceiveMessageListener listener);

    /**
     * 解绑消息接收工具
     */
    void unRegisterOnReceiveListener(ABCOnReceiveMessageListener listener);

    /**
     * 注册消息发送监听器
     */
    void registerOnSendListener(ABCOnSendMessageListener listener);

    /**
     * 删除消息
     */
    void removeMessage(ABCResultCallback<Long[]> callback, Long... ids);

    /**
     * 发送消息
     */
    void sendMessage(ABCMessage message, ABCISendMessageCallback sendCallBackWithMessage);

    /**
     * 注册发送通知监听器
     */
    void registerOnSendNotifyListener(ABCOnSendNotify sendNotify);

    /**
     * Counterpart of registerOnSendNotifyListener; pass the ABCOnSendNotify that was registered.
     */
    void unRegisterOnSendNotifyListener(ABCOnSendNotify sendNotify);

    /**
     * 获取和target type的 conversation
     */
    void getConversation(ConversationType type, String targetId, ABCResultCallback<ABCConversation> callbackWithConversation);

    /**
     * 更新会话的已读状态
     */
    void updateConversationMsgRead(ABCConversation conversation, ABCResultCallback<ABCConversation> callbackWithConversation);

    /**
     * 注册会话监听器
     */
    void registerOnConversationListener(ABCOnConversationListener alOnConversationListener);

    /**
     * Counterpart of registerOnConversationListener; pass the listener that was registered.
     */
    void unRegisterOnConversationListener(ABCOnConversationListener alOnConversationListener);

    /**
     * Same operation as the overload below but without a businessId; the outcome arrives as a
     * Boolean through the callback.
     */
    void removeConversation(ConversationType type, String target, ABCResultCallback<Boolean> callback);

    void removeConversation(ConversationType type, String target, String businessId, ABCResultCallback<Boolean> callback);

    /**
     * Returns the outcome directly instead of through a callback, so the caller waits for it.
     */
    boolean removeConversationSync(ConversationType type, String target);

    /**
     * One call covers both creating and updating an ABCConversation; the resulting conversation
     * comes back through the callback.
     */
    void createOrUpdateConversation(ABCConversation conversation, ABCResultCallback<ABCConversation> callback);

    /**
     * Return type is written fully qualified because PushUploadController is not imported.
     */
    com.norletia.im.control.PushUploadController getHttpClient();

    /**
     * Search can be narrowed by conversation types and by objName-style type names; each hit is an
     * ABCSearchConversationResult.
     */
    void searchConversations(String keyword, ConversationType[] conversationTypes, String[] objectNames, ABCResultCallback<List<ABCSearchConversationResult>> callback);

    void setConversationToTop(ABCConversation conversation, boolean top, ABCResultCallback<Boolean> callback);

    void clearMessages(ConversationType conversationType, String target, ABCResultCallback<Boolean> callback);

    /**
     * A call with only a callback selects this overload, because Java prefers a fixed-arity match
     * over the varargs form below.
     */
    void getTotalUnreadCount(ABCResultCallback<Integer> callback);

    /**
     * Varargs must be the last parameter, which is why the callback comes first here, as it does
     * in removeMessage.
     */
    void getTotalUnreadCount(ABCResultCallback<Integer> callback, ABCConversation... conversations);

    void delMsgForConversation(ConversationType conversationType, String targetId, final ABCResultCallback<Boolean> callback);

    /**
     * Synchronous form of getConversation: returns the ABCConversation directly.
     */
    ABCConversation getConversationSync(ConversationType conversationType, String targetId);
}
