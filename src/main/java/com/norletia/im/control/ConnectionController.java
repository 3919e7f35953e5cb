/*
 * Contract for the network side of messaging: initialise with a Context, connect to an address
 * string, attach or remove a user, and send messages and VOIP control messages. It reports back
 * through registered listeners for received, sent, notify, VOIP and connection-state events.
 * Results come back through callbacks, except getConnectState, which answers synchronously.
 */
package com.norletia.im.control;

import android.content.Context;

import com.norletia.im.core.listener.ABCConnectionStatusListener;
import com.norletia.im.core.listener.ABCISendMessageCallback;
import com.norletia.im.core.listener.ABCOnReceiveMessageListener;
import com.norletia.im.core.listener.ABCOnSendMessageListener;
import com.norletia.im.core.listener.ABCOnSendNotify;
import com.norletia.im.core.listener.ABCOnVOIPMessageListener;
import com.norletia.im.core.listener.ABCResultCallback;
import com.norletia.im.core.message.system.ABCMessage;
import com.norletia.im.core.message.system.ABCVOIPControlMessage;
import com.norletia.im.mo.ABCConnectState;
import com.norletia.im.mo.ABCPushMessage;

public interface ConnectionController {
    /**
     * 初始化
     *
     * @param context
     */
    void init(Context context);

    /**
     * 设置链接URL
     *
     * @param addrs
     */
    void connect(String addrs);

    /**
     * 登录
     *
     * @param uid   用户id
     * @param token 验证token
     */
    void login(String uid, String token);

    /**
     * 绑定用户
     *
     * @param uid   用户id
     */
    void bindUser(String uid);

    /**
     * 退出登录
     *
     * @param uid
     */
    void removeUser(String uid);

    void shutdown();

    /**
     * 关闭链接
     */
    void disconnect();

    /**
     * 添加消息监听
     */
    void addReceiveMessageListener(ABCOnReceiveMessageListener listener);

    /**
     * The outcome of the send is delivered to sendCallback, not returned.
     */
    void sendMessage(ABCMessage message, ABCISendMessageCallback sendCallback);

    void addSendMessageListener(ABCOnSendMessageListener listener);

    void addSendNotifyListener(ABCOnSendNotify listener);

    void addVoipMessageListener(ABCOnVOIPMessageListener listener);

    /**
     * 添加链接状态监听
     *
     * @param listener
     */
    void addConnectionStatusListener(ABCConnectionStatusListener listener);

    /**
     * Answers synchronously with the current ABCConnectState.
     */
    ABCConnectState getConnectState();

    /**
     * Links this controller to a ConversationController, the storage-and-query contract declared
     * alongside it.
     */
    void setConversationController(ConversationController controller);
    /**
     * The callback is typed with ABCVOIPControlMessage, so the result handed back is a control
     * message.
     */
    void sendVoipControl(ABCVOIPControlMessage controlMessage, ABCResultCallback<ABCVOIPControlMessage> callback);

    void handlePushMessage(ABCPushMessage abcPushMessage);

    /**
     * 设置sdk日志开关
     *
     * @param enabled
     */
    void setLogEnabled(boolean enabled);

    /**
     * 是否开启自动Reconnection模式（掉线重连）
     */
    void setAutoReconnect(boolean auto, final ABCResultCallback<Boolean> callback);

}
