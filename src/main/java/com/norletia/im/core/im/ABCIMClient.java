/*
 * Single entry point of the IM layer, held as a lazily built singleton. init runs once and creates
 * the connection controller, attaching one bridge listener per event kind that forwards to this
 * class's listener lists. connectWithToken opens a database per user, builds a conversation
 * controller over it, attaches its bridge listeners, then logs in and connects. Almost every
 * message and conversation method first passes checkLogin, which tests only whether that
 * controller exists, and then delegates to it; loginOut closes the database and clears the user
 * and token. Listener lists are copy-on-write, so listeners may register or unregister during a
 * dispatch.
 */
package com.norletia.im.core.im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norletia.im.control.ConnectionControllerImpl;
import com.norletia.im.control.ConversationControllerImpl;
import com.norletia.im.control.PushUploadController;
import com.norletia.im.core.listener.ABCConnectionStatusListener;
import com.norletia.im.core.listener.ABCISendMessageCallback;
import com.norletia.im.core.listener.ABCOnConversationListener;
import com.norletia.im.core.listener.ABCOnMessageNotifyListener;
import com.norletia.im.core.listener.ABCOnReceiveMessageListener;
import com.norletia.im.core.listener.ABCOnSendMessageListener;
import com.norletia.im.core.listener.ABCOnSendNotify;
import com.norletia.im.core.listener.ABCOnVOIPMessageListener;
import com.norletia.im.core.listener.ABCResultCallback;
import com.norletia.im.core.message.content.ABCMessageContent;
import com.norletia.im.core.message.conversation.ABCConversation;
import com.norletia.im.core.message.plug.ABCRecallMessage;
import com.norletia.im.core.message.system.ABCMessage;
import com.norletia.im.core.message.system.ABCVOIPControlMessage;
import com.norletia.im.core.message.system.ConversationType;
import com.norletia.im.core.message.type.ABCSendStatus;
import com.norletia.im.db.DbUpgradeHelper;
import com.norletia.im.db.dao.ABCDaoMaster;
import com.norletia.im.db.dao.ABCDaoSession;
import com.norletia.im.http.DeviceHttpClient;
import com.norletia.im.http.HttpFacade;
import com.norletia.im.mo.ABCConnectState;
import com.norletia.im.mo.ABCPushMessage;
import com.norletia.im.mo.ABCSearchConversationResult;
import com.norletia.im.mo.ABCUserInfo;
import com.norletia.im.push.notification.ABCNotificationInterface;
import com.norletia.im.util.ABCErrorCode;
import com.norletia.im.util.ABCPreferencesUtil;
import com.norletia.im.util.ALog;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * IM SDK 入口。init 后以 connectWithToken 登录：打开该用户的本地库，连接 IM 服务器。
 * 查询与修改在调用线程同步完成并回调；收到的消息、发送状态、连接状态在主线程通知各监听器。
 */
public class ABCIMClient implements IMClient {
    private static final String TAG = "ABCIMClient";

    /**
     * Chooses between the development and production IM hosts in imAddress; only DEV is tested
     * there, so a null mode uses production.
     */
    public enum EventMode {
        DEV,
        PRD
    }

    /**
     * 由接入方在 init 前设置，决定 IM 服务器与上传服务器
     */
    public static EventMode eventMode;

    private static final String PRD_IM_HOST = "im.example";
    private static final String DEV_IM_HOST = "im-dev.example";
    /**
     * Default IM port; it also serves when the port system property is absent.
     */
    private static final int IM_PORT = 23000;

    /**
     * Static flag set at the end of init and never cleared here, not even by loginOut.
     */
    private static boolean initialized;
    private static Class systemMessage;
    private static Class systemSerialization;

    /**
     * Application context kept from init; null until init runs, which also means no login has
     * happened.
     */
    private Context context;
    /**
     * Handler bound to the main looper, handed out by getUIHandler for posting work onto the main
     * thread.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Created once in init and kept across logins; null before init, which sendMessage reports as
     * NOT_LOGIN.
     */
    private ConnectionControllerImpl connection;
    /**
     * Conversation controller over the current user's database; its presence is what checkLogin
     * and isLogin treat as logged in.
     */
    private ConversationControllerImpl conversations;
    /**
     * Helper for the current user's database file; closeDb closes it and sets it to null.
     */
    private DbUpgradeHelper dbHelper;
    /**
     * Null before login and after loginOut; getCurUid turns null into an empty string.
     */
    private String curUid;
    private String token;
    /**
     * Starts empty and changes only through setTarget.
     */
    private String target = "";
    private ABCUserInfo curUserInfo;

    /**
     * Copy-on-write lists let dispatch iterate a snapshot while listeners register or unregister;
     * the register methods skip null and duplicates.
     */
    private final List<ABCConnectionStatusListener> connectListeners = new CopyOnWriteArrayList<>();
    private final List<ABCOnReceiveMessageListener> receiveListeners = new CopyOnWriteArrayList<>();
    private final List<ABCOnSendMessageListener> sendListeners = new CopyOnWriteArrayList<>();
    private final List<ABCOnSendNotify> sendNotifyListeners = new CopyOnWriteArrayList<>();
    private final List<ABCOnMessageNotifyListener> messageNotifyListeners = new CopyOnWriteArrayList<>();
    private final List<ABCOnConversationListener> conversationListeners = new CopyOnWriteArrayList<>();

    /**
     * The holder class is loaded on the first getInstance call, so the instance is built lazily
     * and once, by class initialisation.
     */
    static class SingletonHolder {
        static final ABCIMClient INSTANCE = new ABCIMClient();
    }

    public static ABCIMClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ABCIMClient() {
    }

    public static boolean isInit() {
        return initialized;
    }

    public static void registerMessageType(Class<? extends ABCMessageContent> clazz) {
        // Registration goes to the shared content manager, so it does not depend on init or login.
        MessageContentManager.getInstance().registerContentClass(clazz);
    }

    /**
     * 系统会话消息的内容类型，未指定时为 null
     */
    public static Class getSystemMessage() {
        return systemMessage;
    }

    /**
     * 系统会话消息的序列化类型，未指定时为 null
     */
    public static Class getSystemSerialization() {
        return systemSerialization;
    }

    /**
     * IM 服务器地址 host:port。设置了 diabete.server 时连往其主机、diabete.im.port 端口。
     */
    private static String imAddress() {
        // Without the override this yields the chosen host, a colon and 23000; a null mode counts
        // as production.
        String address = (eventMode == EventMode.DEV ? DEV_IM_HOST : PRD_IM_HOST) + ":" + IM_PORT;
        String server = System.getProperty("diabete.server");
        // When the server property is set, only the host of that URI is kept, and the port comes
        // from diabete.im.port or falls back to IM_PORT, ignoring any port inside the URI.
        if (server != null && !server.isEmpty()) address = URI.create(server).getHost() + ":" + System.getProperty("diabete.im.port", String.valueOf(IM_PORT));
        return address;
    }

    public void init(Context context) {
        // A second call returns at once, even with a different context.
        if (initialized) {
            return;
        }
        // The application context is stored so the singleton does not hold on to the caller's
        // activity.
        this.context = context.getApplicationContext();
        HttpFacade.initialize(this.context);
        connection = new ConnectionControllerImpl();
        connection.init(this.context);
        // Each bridge is registered on the connection once and reads the list at dispatch time, so
        // listeners added later still receive events.
        connection.addConnectionStatusListener(new ABCConnectionStatusListener() {
            @Override
            public void onConnectStatusChange(ABCConnectState state) {
                for (ABCConnectionStatusListener listener : connectListeners) {
                    listener.onConnectStatusChange(state);
                }
            }

            @Override
            public void onFail(int code) {
                for (ABCConnectionStatusListener listener : connectListeners) {
                    listener.onFail(code);
                }
            }
        });
        connection.addReceiveMessageListener(new ABCOnReceiveMessageListener() {
            @Override
            public void onReceived(ABCMessage message, boolean isOffline) {
                for (ABCOnReceiveMessageListener listener : receiveListeners) {
                    listener.onReceived(message, isOffline);
                }
            }

            @Override
            public void onSyncEnd() {
                for (ABCOnReceiveMessageListener listener : receiveListeners) {
                    listener.onSyncEnd();
                }
            }
        });
        connection.addSendMessageListener(new ABCOnSendMessageListener() {
            @Override
            public void onSend(ABCMessage message) {
                for (ABCOnSendMessageListener listener : sendListeners) {
                    listener.onSend(message);
                }
            }
        });
        connection.addSendNotifyListener(new ABCOnSendNotify() {
            @Override
            public void onSendNotify(ABCMessage message) {
                for (ABCOnSendNotify listener : sendNotifyListeners) {
                    listener.onSendNotify(message);
                }
            }
        });
        // The flag is raised last, so if an earlier step throws, the next call runs init again.
        initialized = true;
    }

    public Context getContext() {
        return context;
    }

    public Handler getUIHandler() {
        return uiHandler;
    }

    @Override
    public String getCurUid() {
        return curUid == null ? "" : curUid;
    }

    public String getToken() {
        return token;
    }

    public boolean isLogin() {
        // Reports whether a user database is open, not whether the socket is connected.
        return conversations != null;
    }

    @Override
    public ABCConnectState getConnectState() {
        // Before init there is no connection, which reads as unconnected.
        return connection == null ? ABCConnectState.STATE_UNCONNECTED : connection.getConnectState();
    }

    public void setCurUserInfo(ABCUserInfo userInfo) {
        this.curUserInfo = userInfo;
    }

    /**
     * 推送点击进入时的目标
     */
    public void setTarget(String target) {
        this.target = target;
    }

    public void onUpgradeDb() {
        ALog.d(TAG, "upgrade db begin");
    }

    public void onUpgradeEnd() {
        ALog.d(TAG, "upgrade db end");
    }

    // ---------------------------------------------------------------- 登录

    /**
     * 用 token 登录：换用户时先打开该用户的本地库，再连接服务器
     */
    @Override
    public void connectWithToken(Context context, String uid, String token, String deviceId) {
        init(context);
        // The database is reopened when the user changes or none is open; logging in again as the
        // same user keeps the existing controller and its listeners.
        if (!TextUtils.equals(curUid, uid) || conversations == null) {
            // The previous user's database is closed before the new one is opened.
            closeDb();
            // One database file per user, named from the uid, for example abc_im_u1.db for uid u1.
            dbHelper = new DbUpgradeHelper(this.context, "abc_im_" + uid + ".db");
            ABCDaoSession daoSession = new ABCDaoMaster(dbHelper.getWritableDb()).createSession();
            conversations = new ConversationControllerImpl(daoSession);
            // Bridge listeners are attached to each newly built controller and forward to this
            // class's lists.
            conversations.addMessageNotifyListener(new ABCOnMessageNotifyListener() {
                @Override
                public void onMessageUpdate(ABCMessage message) {
                    for (ABCOnMessageNotifyListener listener : messageNotifyListeners) {
                        listener.onMessageUpdate(message);
                    }
                }

                @Override
                public void onMessageDel(Long[] ids) {
                    for (ABCOnMessageNotifyListener listener : messageNotifyListeners) {
                        listener.onMessageDel(ids);
                    }
                }
            });
            conversations.addConversationListener(new ABCOnConversationListener() {
                @Override
                public boolean onInsertConversation(ABCConversation conversation) {
                    boolean handled = false;
                    for (ABCOnConversationListener listener : conversationListeners) {
                        // Uses |= instead of ||, so every listener is called and the result is
                        // true if any of them handled the insert.
                        handled |= listener.onInsertConversation(conversation);
                    }
                    return handled;
                }

                @Override
                public boolean onConversationUpdate(ABCConversation conversation) {
                    boolean handled = false;
                    for (ABCOnConversationListener listener : conversationListeners) {
                        // Same non-short-circuit rule as insert: all listeners run and any true
                        // makes the result true.
                        handled |= listener.onConversationUpdate(conversation);
                    }
                    return handled;
                }
            });
        }
        // Uid and token are stored and persisted before the connection logs in.
        curUid = uid;
        this.token = token;
        ABCPreferencesUtil.getInstance().setLogin(uid, token);
        // The connection must get the current controller before login and connect, so it works on
        // the new user's data.
        connection.setConversationController(conversations);
        connection.setDeviceId(deviceId);
        connection.login(uid, token);
        connection.connect(imAddress());
    }

    /**
     * 已登录但未连接时重新连接
     */
    @Override
    public void connect() {
        // Needs init and a token; after loginOut the token is null, so this does nothing until the
        // next connectWithToken.
        if (connection != null && !TextUtils.isEmpty(token)) {
            connection.connect(imAddress());
        }
    }

    public void loginOut(ABCResultCallback callback) {
        if (connection != null && curUid != null) {
            // The connection drops the user only when init ran and a user is set.
            connection.removeUser(curUid);
        }
        closeDb();
        curUid = null;
        token = null;
        if (context != null) {
            // A null context means init never ran, so stored login data is left untouched.
            ABCPreferencesUtil.getInstance().setLogin("", "");
        }
        if (callback != null) {
            // Reports success in every case; none of the steps above reports a failure.
            callback.onSuccess(true);
        }
    }

    private void closeDb() {
        // Clearing the controller first makes checkLogin fail from here on, even if closing the
        // helper throws.
        conversations = null;
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }

    // ---------------------------------------------------------------- 监听

    public void registerOnConnectListener(ABCConnectionStatusListener listener) {
        // Null and an already registered listener are ignored; the same rule holds for every
        // register method below.
        if (listener != null && !connectListeners.contains(listener)) {
            connectListeners.add(listener);
        }
    }

    public void unRegisterOnConnectListener(ABCConnectionStatusListener listener) {
        connectListeners.remove(listener);
    }

    @Override
    public void registerOnReceiveListener(ABCOnReceiveMessageListener listener) {
        if (listener != null && !receiveListeners.contains(listener)) {
            receiveListeners.add(listener);
        }
    }

    @Override
    public void unRegisterOnReceiveListener(ABCOnReceiveMessageListener listener) {
        receiveListeners.remove(listener);
    }

    @Override
    public void registerOnSendListener(ABCOnSendMessageListener listener) {
        if (listener != null && !sendListeners.contains(listener)) {
            sendListeners.add(listener);
        }
    }

    @Override
    public void registerOnSendNotifyListener(ABCOnSendNotify sendNotify) {
        if (sendNotify != null && !sendNotifyListeners.contains(sendNotify)) {
            sendNotifyListeners.add(sendNotify);
        }
    }

    @Override
    public void unRegisterOnSendNotifyListener(ABCOnSendNotify sendNotify) {
        sendNotifyListeners.remove(sendNotify);
    }

    public void registerOnMessageNotifyListener(ABCOnMessageNotifyListener listener) {
        if (listener != null && !messageNotifyListeners.contains(listener)) {
            messageNotifyListeners.add(listener);
        }
    }

    public void unRegisterOnMessageNotifyListener(ABCOnMessageNotifyListener listener) {
        messageNotifyListeners.remove(listener);
    }

    @Override
    public void registerOnConversationListener(ABCOnConversationListener listener) {
        if (listener != null && !conversationListeners.contains(listener)) {
            conversationListeners.add(listener);
        }
    }

    @Override
    public void unRegisterOnConversationListener(ABCOnConversationListener listener) {
        conversationListeners.remove(listener);
    }

    public void setVOIPListener(ABCOnVOIPMessageListener listener) {
        // Before init there is no connection and the listener is silently dropped.
        if (connection != null) {
            connection.addVoipMessageListener(listener);
        }
    }

    // ---------------------------------------------------------------- 消息

    @Override
    public void sendMessage(ABCMessage message, ABCISendMessageCallback sendCallBackWithMessage) {
        // This gate checks the connection rather than the database, so after loginOut messages are
        // still handed to the connection.
        if (connection == null) {
            if (sendCallBackWithMessage != null) {
                sendCallBackWithMessage.onError(message, ABCErrorCode.NOT_LOGIN);
            }
            return;
        }
        connection.sendMessage(message, sendCallBackWithMessage);
    }

    /**
     * 撤回：向对方发出撤回消息，成功后本地原消息替换为撤回提示
     */
    public void reCallMsg(final ABCMessage message, final ABCResultCallback<Boolean> callback) {
        // The recall goes to the original message's receiver and carries the original uuid so the
        // other side can find the message.
        ABCRecallMessage remote = ABCRecallMessage.obtain(message.getUuid(), "对方撤回了一条消息");
        ABCMessage recall = ABCMessage.obtain(message.getReceiver(), message.getConversationType(), remote);
        sendMessage(recall, new ABCISendMessageCallback() {
            @Override
            public void onReadyAttached(ABCMessage msg) {
            }

            @Override
            public void onAttached(ABCMessage msg) {
            }

            @Override
            public void onSuccess(ABCMessage msg) {
                // The local message is replaced only after the recall was sent and while a
                // database is still open.
                if (conversations != null) {
                    message.setMessageContent(ABCRecallMessage.obtain(message.getUuid(), "你撤回了一条消息"));
                    conversations.updateMessage(message, null);
                }
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onError(ABCMessage msg, ABCErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    public void sendVoipMessage(ABCVOIPControlMessage controlMessage, ABCResultCallback callback) {
        if (connection == null) {
            if (callback != null) {
                callback.onError(ABCErrorCode.NOT_LOGIN);
            }
            return;
        }
        connection.sendVoipControl(controlMessage, callback);
    }

    /**
     * 推送送达的通话信令交给通话模块
     */
    public void setPushVOIPMessage(ABCPushMessage message) {
        if (connection != null) {
            connection.handlePushMessage(message);
        }
    }

    public void syncGroupMsg(String groupId) {
        if (connection != null) {
            connection.syncGroup(groupId);
        }
    }

    /**
     * App 在后台时为收到的消息显示通知
     */
    public void showNotifyMsg(ABCMessage message) {
        // Builds a push record from the message so local notifications share the push-notification
        // path.
        ABCMessageContent content = message.getMessageContent();
        ABCPushMessage push = new ABCPushMessage();
        push.setConversationId(message.getConversationId());
        push.setConversationType(message.getConversationType());
        push.setObjectName(message.getObjName());
        push.setSenderId(message.getSender());
        push.setTarget(message.getTarget());
        // With no content only the ids, object name and target are set.
        if (content != null) {
            if (content.getUserInfo() != null) {
                push.setSenderName(content.getUserInfo().getDisplayName());
                push.setSenderPortrait(content.getUserInfo().getAvatarUrl());
            }
            push.setExtra(content.getExtra());
            // The sender name is set above before the title falls back to it; empty push content
            // falls back to the searchable word.
            push.setPushTitle(!TextUtils.isEmpty(content.getPushTitle()) ? content.getPushTitle() : push.getSenderName());
            push.setPushContent(!TextUtils.isEmpty(content.getPushContent()) ? content.getPushContent() : content.getSearchableWord());
        }
        // Uses the stored application context, which is null until init.
        ABCNotificationInterface.sendNotification(context, push);
    }

    @Override
    public void insertMessage(ConversationType type, String target, String from, ABCMessageContent messageContent, long timestamp, ABCResultCallback<ABCMessage> callback) {
        if (!checkLogin(callback)) {
            return;
        }
        // Worked example with curUid a: from b with target a gives receiver a, conversation b,
        // RECEIVED and unread; from a with target b gives receiver and conversation b, SENT and
        // read.
        boolean mine = TextUtils.equals(from, curUid);
        ABCMessage message = ABCMessage.obtain(mine ? target : curUid, type, messageContent);
        message.setSender(from);
        message.setTimestamp(timestamp);
        message.setConversationId(mine ? target : from);
        message.setSendStatus(mine ? ABCSendStatus.SENT : ABCSendStatus.RECEIVED);
        message.setIsRead(mine);
        // Fields are filled from the content before the message is handed to the conversation
        // controller.
        MessageContentManager.getInstance().fillMessageFields(message);
        conversations.setMessageRead(message, false);
        if (callback != null) {
            // The callback receives the message built here, after the controller call has
            // returned.
            callback.onSuccess(message);
        }
    }

    @Override
    public void getMessages(ConversationType conversationType, String target, long firstMessageId, int count, ABCResultCallback<List<ABCMessage>> callback) {
        // Login is checked first; the result then comes from the controller through the callback.
        if (checkLogin(callback)) {
            conversations.getMessages(conversationType, target, firstMessageId, count, callback);
        }
    }

    /**
     * 同步取消息，未登录时为空列表
     */
    public List<ABCMessage> getMessagesSync(ConversationType conversationType, String target, long firstTime, int count) {
        // The synchronous variant reports no error; without login it returns an empty list.
        if (conversations == null) {
            return new ArrayList<>();
        }
        return conversations.loadMessages(conversationType, target, firstTime, count);
    }

    @Override
    public void getAllMessage(ConversationType type, String target, ABCResultCallback<List<ABCMessage>> callback) {
        if (checkLogin(callback)) {
            // Unlike the paged query, the callback is used here without a null check.
            callback.onSuccess(conversations.loadMessages(type, target, -1, 0));
        }
    }

    @Override
    public void getUnReadMsgs(ABCResultCallback<List<ABCMessage>> callback) {
        if (checkLogin(callback)) {
            callback.onSuccess(conversations.loadUnreadMessages());
        }
    }

    @Override
    public void getMessageForObjName(ConversationType type, String target, String objName, ABCResultCallback<List<ABCMessage>> callback) {
        if (checkLogin(callback)) {
            callback.onSuccess(conversations.loadMessages(type, target, objName));
        }
    }

    @Override
    public void getLastMessage(ConversationType conversationType, String targetId, ABCResultCallback<ABCMessage> callback) {
        if (checkLogin(callback)) {
            conversations.fetchLastMessage(conversationType, targetId, callback);
        }
    }

    @Override
    public void updateMsgRead(ABCMessage message, ABCResultCallback<ABCMessage> callback) {
        if (checkLogin(callback)) {
            // The message is marked read and the same object is handed back.
            conversations.setMessageStatus(message, true);
            if (callback != null) {
                callback.onSuccess(message);
            }
        }
    }

    @Override
    public void updateMsg(ABCMessage message, ABCResultCallback<ABCMessage> callback) {
        if (checkLogin(callback)) {
            conversations.updateMessage(message, callback);
        }
    }

    @Override
    public void updateAllMsgRead(ABCResultCallback<Boolean> callback) {
        if (checkLogin(callback)) {
            // The callback, if given, gets true after the controller call returns.
            conversations.markAllRead();
            if (callback != null) {
                callback.onSuccess(true);
            }
        }
    }

    @Override
    public void removeMessage(ABCResultCallback<Long[]> callback, Long... ids) {
        if (checkLogin(callback)) {
            conversations.removeMessages(callback, ids);
        }
    }

    @Override
    public void getSystemMsgUnReadCount(String businessId, ABCResultCallback<Integer> callback) {
        if (checkLogin(callback)) {
            conversations.getUnreadCount(businessId, callback);
        }
    }

    @Override
    public void updateSystemMsgRead(String businessId, ABCResultCallback<Boolean> callback) {
        if (checkLogin(callback)) {
            // The callback, if given, gets true after the controller call returns.
            conversations.markSystemRead(businessId);
            if (callback != null) {
                callback.onSuccess(true);
            }
        }
    }

    // ---------------------------------------------------------------- 会话

    @Override
    public void getAllConversion(ABCResultCallback<List<ABCConversation>> callback) {
        if (checkLogin(callback)) {
            conversations.getConversations(callback);
        }
    }

    @Override
    public void getConversation(ConversationType type, String targetId, ABCResultCallback<ABCConversation> callbackWithConversation) {
        // With no callback there is nowhere to deliver the result, so nothing is looked up.
        if (checkLogin(callbackWithConversation) && callbackWithConversation != null) {
            callbackWithConversation.onSuccess(conversations.getConversation(type, targetId));
        }
    }

    @Override
    public ABCConversation getConversationSync(ConversationType conversationType, String targetId) {
        // Returns null both when not logged in and when the controller finds nothing.
        return conversations == null ? null : conversations.getConversation(conversationType, targetId);
    }

    @Override
    public void updateConversationMsgRead(ABCConversation conversation, ABCResultCallback<ABCConversation> callbackWithConversation) {
        if (checkLogin(callbackWithConversation)) {
            // The callback gets the conversation the controller returns, not the one passed in.
            ABCConversation read = conversations.markConversationRead(conversation);
            if (callbackWithConversation != null) {
                callbackWithConversation.onSuccess(read);
            }
        }
    }

    @Override
    public void createOrUpdateConversation(ABCConversation conversation, ABCResultCallback<ABCConversation> callback) {
        if (checkLogin(callback)) {
            conversations.updateConversation(conversation, callback);
        }
    }

    @Override
    public void removeConversation(ConversationType type, String target, ABCResultCallback<Boolean> callback) {
        if (checkLogin(callback)) {
            conversations.removeConversation(type, target, callback);
        }
    }

    @Override
    public void removeConversation(ConversationType type, String target, String businessId, ABCResultCallback<Boolean> callback) {
        // The business id is ignored; this behaves like the three-argument overload.
        removeConversation(type, target, callback);
    }

    @Override
    public boolean removeConversationSync(ConversationType type, String target) {
        if (conversations == null) {
            return false;
        }
        // A one-element array lets the anonymous callback write a result the method can read.
        final boolean[] removed = new boolean[1];
        conversations.removeConversation(type, target, new ABCResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                removed[0] = data;
            }

            @Override
            public void onError(ABCErrorCode errorCode) {
            }
        });
        // Returns false unless the callback ran and stored true before removeConversation
        // returned.
        return removed[0];
    }

    @Override
    public void searchConversations(String keyword, ConversationType[] conversationTypes, String[] objectNames, ABCResultCallback<List<ABCSearchConversationResult>> callback) {
        if (checkLogin(callback)) {
            conversations.searchConversations(keyword, conversationTypes, objectNames, callback);
        }
    }

    @Override
    public void setConversationToTop(ABCConversation conversation, boolean top, ABCResultCallback<Boolean> callback) {
        if (checkLogin(callback)) {
            conversations.setConversationTop(conversation, top, callback);
        }
    }

    @Override
    public void clearMessages(ConversationType conversationType, String target, ABCResultCallback<Boolean> callback) {
        if (checkLogin(callback)) {
            conversations.clearConversationMessages(conversationType, target, callback);
        }
    }

    @Override
    public void delMsgForConversation(ConversationType conversationType, String targetId, ABCResultCallback<Boolean> callback) {
        // Same as clearMessages with the same arguments.
        clearMessages(conversationType, targetId, callback);
    }

    @Override
    public void getTotalUnreadCount(ABCResultCallback<Integer> callback) {
        if (checkLogin(callback)) {
            conversations.getTotalUnreadCount(callback);
        }
    }

    @Override
    public void getTotalUnreadCount(ABCResultCallback<Integer> callback, ABCConversation... conversationList) {
        if (checkLogin(callback)) {
            conversations.getUnreadCounts(callback, conversationList);
        }
    }

    @Override
    public PushUploadController getHttpClient() {
        // Returns the device HTTP client's shared instance, independent of init or login.
        return DeviceHttpClient.getInstance();
    }

    /**
     * 未登录时回调 NOT_LOGIN 并返回 false
     */
    private boolean checkLogin(ABCResultCallback<?> callback) {
        // Every method gated here fails until connectWithToken has built the controller, and again
        // after loginOut.
        if (conversations == null) {
            if (callback != null) {
                callback.onError(ABCErrorCode.NOT_LOGIN);
            }
            return false;
        }
        return true;
    }
}
