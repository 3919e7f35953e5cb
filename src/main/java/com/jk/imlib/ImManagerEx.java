/*
 * Singleton that sets up the IM SDK, its custom message types, the list display providers and the
 * call kit. It then logs in with a fresh or cached token and answers the SDK's message, send,
 * conversation and connection callbacks. init must run first and on the main thread, because login
 * throws while no Application is held. Incoming messages update conversation extension data
 * through IMUtil, and changes are posted on EventBus. The shared syncing flag is set by the first
 * message flagged left and cleared by onSyncEnd. While it is set, per-conversation events are held
 * back. Connection status is forwarded to one optional listener.
 */
package com.jk.imlib;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import cn.ralvonia.api.utils.DeviceUtil;

import com.norletia.im.call.kit.ABCCallKit;
import com.norletia.im.core.im.ABCIMClient;
import com.norletia.im.core.listener.ABCConnectionStatusListener;
import com.norletia.im.core.listener.ABCResultCallback;
import com.norletia.im.core.message.conversation.ABCConversation;
import com.norletia.im.core.message.plug.ABCVideoMessage;
import com.norletia.im.core.message.system.ABCMessage;
import com.norletia.im.core.message.type.ABCSendStatus;
import com.norletia.im.mo.ABCConnectState;
import com.norletia.im.mo.ABCUserInfo;
import com.norletia.im.push.ABCPushClient;
import com.norletia.im.util.ABCErrorCode;
import com.norletia.im.util.ALog;
import com.norletia.imkit.FenleLioKit;
import com.norletia.imkit.model.FENLELIOMessage;
import com.alibaba.fastjson.JSON;
import com.jk.imlib.bean.PushInfo;
import com.jk.imlib.bean.UserMo;
import com.jk.imlib.bean.UserRoleType;
import com.jk.imlib.bean.ext.MessageExt;
import com.jk.imlib.extmsg.model.HealthProductsMessage;
import com.jk.imlib.extmsg.model.PrescriptionMessage;
import com.jk.imlib.extmsg.model.ShowTimeMessage;
import com.jk.imlib.extmsg.model.StatusChangeMessage;
import com.jk.imlib.extmsg.model.SystemMessage;
import com.jk.imlib.extmsg.model.UserInfoMessage;
import com.jk.imlib.extmsg.provider.AudioMsgProvider;
import com.jk.imlib.extmsg.provider.HealthProductsMsgProvider;
import com.jk.imlib.extmsg.provider.ImageMsgProvider;
import com.jk.imlib.extmsg.provider.PrescriptionMsgProvider;
import com.jk.imlib.extmsg.provider.ShowTimeMsgProvider;
import com.jk.imlib.extmsg.provider.SystemMsgProvider;
import com.jk.imlib.extmsg.provider.TextMsgProvider;
import com.jk.imlib.extmsg.provider.UnDefindProvider;
import com.jk.imlib.extmsg.provider.UserInfoMsgProvider;
import com.jk.imlib.extmsg.provider.VideoProvider;
import com.jk.imlib.listener.ABCEvent;
import com.jk.imlib.utils.ActivityLifeCycleCallbackImpl;
import com.jk.imlib.utils.IMUtil;
import com.jk.imlib.utils.PreferencesUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImManagerEx extends ImManager implements ABCConnectionStatusListener {

    private static ImManagerEx instance;
    private Application application;
    /**
     * SDK user stamped onto outgoing message content in onSend. It stays null until a user is set
     * or restored.
     */
    private ABCUserInfo imUserInfo;
    private UserMo userMo;
    /**
     * Derived from userMo each time a user is set or restored from preferences. getUserInfo's lazy
     * load does not update it.
     */
    private UserRoleType userRole;
    /**
     * Holds the left flag of the most recent onReceived call.
     */
    private boolean receivedOffline;
    /**
     * Only one delegate is kept: setting a new one replaces the old, and with null the connection
     * events are dropped.
     */
    private ABCConnectionStatusListener connectionStatusListener;
    /**
     * True from the first received message flagged left until onSyncEnd. While true, conversation
     * insert and update events are not posted.
     */
    private boolean syncing = false;

    private ImManagerEx() {
    }

    /**
     * Double-checked locking, so concurrent first calls create only one instance.
     */
    public static ImManagerEx getInstance() {
        if (instance == null) {
            synchronized (ImManagerEx.class) {
                if (instance == null) {
                    instance = new ImManagerEx();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Application application, boolean isTest) {
        this.application = application;
        if (!isMainThread()) {
            throw new IllegalStateException("IM 需要在主线程初始化");
        }
        initSdk(application, isTest);
        setUserInfo();
    }

    /**
     * 是否主线程
     */
    public boolean isMainThread() {
        // Compares loopers. A thread with no looper yields null, which never equals the main
        // looper.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    private String getDeviceId() {
        return DeviceUtil.getInstance(application).getUniqueDeviceId();
    }

    /**
     * isTest selects the SDK's DEV or PRD event mode and also turns SDK logging on or off. Custom
     * message types are registered with the client so it can handle them. Display providers are
     * registered with the UI kit, and any type without a provider falls back to UnDefindProvider.
     */
    public void initSdk(Context context, boolean isTest) {
        //IM SDK 初始化配置
        ABCIMClient.eventMode = isTest ? ABCIMClient.EventMode.DEV : ABCIMClient.EventMode.PRD;
        ALog.enableLog(isTest);
        ABCIMClient.getInstance().init(context);
        ABCIMClient.getInstance().registerOnReceiveListener(this);
        ABCIMClient.getInstance().registerOnSendListener(this);
        ABCIMClient.getInstance().registerOnMessageNotifyListener(this);
        ABCIMClient.getInstance().registerOnConversationListener(this);
        ABCIMClient.getInstance().registerMessageType(SystemMessage.class);
        ABCIMClient.getInstance().registerMessageType(UserInfoMessage.class);
        ABCIMClient.getInstance().registerMessageType(PrescriptionMessage.class);
        ABCIMClient.getInstance().registerMessageType(HealthProductsMessage.class);
        ABCIMClient.getInstance().registerMessageType(ShowTimeMessage.class);
        ABCIMClient.getInstance().registerMessageType(ABCVideoMessage.class);
        ABCIMClient.getInstance().registerMessageType(StatusChangeMessage.class);


        //IMUi SDK 展示列表初始化配置
        FenleLioKit.getInstance().registerProvider(TextMsgProvider.class);
        FenleLioKit.getInstance().registerProvider(ImageMsgProvider.class);
        FenleLioKit.getInstance().registerProvider(AudioMsgProvider.class);
        FenleLioKit.getInstance().registerProvider(SystemMsgProvider.class);
        FenleLioKit.getInstance().registerProvider(UserInfoMsgProvider.class);
        FenleLioKit.getInstance().registerProvider(PrescriptionMsgProvider.class);
        FenleLioKit.getInstance().registerProvider(HealthProductsMsgProvider.class);
        FenleLioKit.getInstance().registerProvider(ShowTimeMsgProvider.class);
        FenleLioKit.getInstance().registerProvider(VideoProvider.class);
        FenleLioKit.getInstance().registerUnDefindProvider(UnDefindProvider.class);

        //IM Call 初始化
        ABCCallKit.getInstance().init(context);

    }

    /**
     * True only when some running process has both this pid and a name equal to the package name.
     * Secondary processes, whose names differ from the package name, get false.
     */
    private static boolean isMainProcess(Application application) {
        ActivityManager am = ((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = application.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing without push info or outside the main process. Otherwise it registers both the
     * Mi and Huawei push channels with their own keys.
     */
    private void registerPush(PushInfo pushInfo) {
        if (pushInfo == null) {
            return;
        }
        if (!isMainProcess(application)) {
            return;
        }
        ABCPushClient.registerMiPush(application, pushInfo.getMiAppId(), pushInfo.getMiKey(), pushInfo.getMiAppSecret());
        ABCPushClient.registerHWPush(application, pushInfo.getHuaweiKey(), pushInfo.getHuaweiSecret());
    }

    @Override
    public void login(String uid, String newImToken, UserMo UserMo, PushInfo pushInfo) {
        if (application == null) {
            throw new IllegalStateException("先初始化");
        }
        setUserInfo(UserMo);
        String imToken;
        // An empty new token falls back to the cached one, while a non-empty token replaces the
        // cache. Example: login with "" after an earlier login with "t1" connects with "t1".
        if (TextUtils.isEmpty(newImToken)) {
            imToken = PreferencesUtil.getInstance(getContext()).getCacheToken();
        } else {
            imToken = newImToken;
            PreferencesUtil.getInstance(getContext()).setCacheToken(imToken);
        }
        // With no token at all, login returns before registering push or connecting.
        if (TextUtils.isEmpty(imToken)) {
            return;
        }
        registerPush(pushInfo);

        //IM 登录
        ABCIMClient.getInstance().registerOnConnectListener(this);
        ABCIMClient.getInstance().connectWithToken(getContext(), uid, imToken, getDeviceId());
    }

    @Override
    public void loginOut(ABCResultCallback abcResultCallback) {
        // Unregisters first, so status changes caused by the logout itself are not forwarded to
        // connectionStatusListener.
        ABCIMClient.getInstance().unRegisterOnConnectListener(this);
        ABCIMClient.getInstance().loginOut(abcResultCallback);
    }

    @Override
    public Context getContext() {
        return application;
    }

    @Override
    public void onReceived(ABCMessage message, boolean left) {
        receivedOffline = left;
        ALog.d("utils onReceived", JSON.toJSONString(message));
        onRecMsg(message, left);
        showNotification(message, left);
        if (!left) {
            ABCIMClient.getInstance().getTotalUnreadCount(unReadCallback);
        } else {
            // The SyncIng event fires once per sync. Later messages flagged left see syncing
            // already true until onSyncEnd resets it.
            if (!syncing) {
                ALog.d("IM", "onReceived syncing");
                EventBus.getDefault().post(new ABCEvent.SyncIng());
                syncing = true;
            }
        }
    }

    private void showNotification(ABCMessage message, boolean left) {
        // A notification needs a non-null message that is not flagged left, the app in the
        // background, and IMUtil's filter to accept the wrapped message.
        if (message != null && !left && !ActivityLifeCycleCallbackImpl.isForeground()) {
            if (IMUtil.msgFilter(new FENLELIOMessage(message))) {
                ABCIMClient.getInstance().showNotifyMsg(message);
            }
        }
    }

    @Override
    public void onMessageUpdate(ABCMessage message) {

    }

    @Override
    public void onMessageDel(Long[] timestamps) {

    }

    /**
     * Messages with content from someone other than the current user refresh the conversation's
     * title, avatar and extension data. Own messages and messages without content go to
     * updateSyncedConversation, which acts only on those flagged left.
     */
    public void onRecMsg(ABCMessage message, boolean left) {
        ALog.d("onRecMsg");
        if (message.getMessageContent() != null && !message.getSender()
                .equals(ABCIMClient.getInstance().getCurUid())) {
            updateConversationExt(message, left);
        } else {
            updateSyncedConversation(message, left);
        }
    }

    @Override
    public boolean onInsertConversation(ABCConversation abcConversation) {
        if (!syncing) {
            EventBus.getDefault().post(new ABCEvent.ConversationEvent(abcConversation));
        }
        return abcConversation != null && abcConversation.getMessage() != null && abcConversation.getMessage()
                .getMessageContent() instanceof StatusChangeMessage;
    }

    @Override
    public boolean onConversationUpdate(ABCConversation abcConversation) {
        if (abcConversation == null) {
            return false;
        }
        if (abcConversation.getMessage() != null) {
            checkConversationMessage(abcConversation, abcConversation.getMessage());
        }
        if (!syncing) {
            EventBus.getDefault().post(new ABCEvent.ConversationEvent(abcConversation));
        }

        return false;
    }

    @Override
    public void onSyncEnd() {
        ALog.d("IM", "onSyncEnd ");
        syncing = false;
        EventBus.getDefault().post(new ABCEvent.SyncEnd());
    }

    /**
     * The result arrives asynchronously through unReadCallback as an AllUnRead event.
     */
    public void requestUnRead() {
        ABCIMClient.getInstance().getTotalUnreadCount(unReadCallback);
    }

    /**
     * On error it posts 0, so subscribers always receive an AllUnRead value after each request.
     */
    ABCResultCallback unReadCallback = new ABCResultCallback<Integer>() {
        @Override
        public void onSuccess(Integer data) {
            EventBus.getDefault().post(new ABCEvent.AllUnRead(data));
        }

        @Override
        public void onError(ABCErrorCode e) {
            EventBus.getDefault().post(new ABCEvent.AllUnRead(0));
        }
    };

    /**
     * Walks the conversation list in order, and returns as soon as one has no latest message. For
     * the others, the status message found by findLatestStatusMessage is applied to the
     * conversation's extension data.
     */
    private void syncConversations(boolean offline) {
        ABCIMClient.getInstance().getAllConversion(new ABCResultCallback<List<ABCConversation>>() {
            @Override
            public void onSuccess(List<ABCConversation> data) {
                for (ABCConversation conversation : data) {
                    ABCMessage msg = conversation.getMessage();
                    if (msg == null) {
                        return;
                    }
                    ABCMessage curLast = findLatestStatusMessage(conversation, null, msg);
                    if (curLast != null) {
                        IMUtil.updateConversationExt(conversation, curLast, offline);
                    }
                }
            }

            @Override
            public void onError(ABCErrorCode e) {
            }
        });
    }

    /**
     * Pages backward 10 messages at a time from cur's timestamp. It returns the first
     * StatusChangeMessage met. Otherwise it keeps as a fallback the first non-system message whose
     * extension has a non-zero conversation status and a non-empty askId. That fallback, or null,
     * is returned once a page comes back empty. Example: a page holds no status message but does
     * hold a text message with status 2 and askId "a1", and the next page is empty; that text
     * message is returned.
     */
    private ABCMessage findLatestStatusMessage(ABCConversation conversation, ABCMessage last, ABCMessage cur) {
        List<ABCMessage> messages = ABCIMClient.getInstance()
                .getMessagesSync(conversation.getConversationType(), conversation.getConversationId(), cur.getTimestamp(),
                        10);
        if (messages == null || messages.isEmpty()) {
            if (last != null) {
                return last;
            }
            return null;
        }
        for (ABCMessage msg : messages) {
            if (msg.getMessageContent() instanceof StatusChangeMessage) {
                return msg;
            } else if (msg.getMessageContent() instanceof SystemMessage) {
                // system messages are skipped
            } else {
                MessageExt msgExt = IMUtil.getMsgExt(msg);
                if (last == null) {
                    if (msgExt.getConversationStatus() != 0 && !TextUtils.isEmpty(msgExt.getAskId())) {
                        last = msg;
                    }
                }
            }
        }
        // Recurses from the page's last message, so the depth grows by one for every 10 messages
        // scanned.
        return findLatestStatusMessage(conversation, last, messages.get(messages.size() - 1));

    }

    @Override
    public void onSend(ABCMessage message) {
        ALog.d("ImManagerEx", "onSend", message.getSendStatus().name(), message.getSendStatus().name(),
                JSON.toJSONString(message));
        if (message.getSendStatus() == ABCSendStatus.READY_ATTACHED && message.getMessageContent() != null) {
            message.getMessageContent().setUserInfo(imUserInfo);
            IMUtil.setMsgCommonExt(message);
            IMUtil.setUserCommonExt(message);
        }
    }


    /**
     * A null list is ignored. Otherwise each id asks the client to sync that group's messages.
     */
    public void setAllGroupId(List<String> groupIds) {
        if (groupIds == null) {
            return;
        }
        for (String groupId : groupIds) {
            ABCIMClient.getInstance().syncGroupMsg(groupId);
        }
    }

    /**
     * Restores the stored user and its role without writing back, unlike the UserMo overload. When
     * nothing is stored, the current fields stay as they are.
     */
    public void setUserInfo() {
        userMo = PreferencesUtil.getInstance(application).getUserInfo();
        if (userMo != null) {
            userRole = userMo.getUserRoleType();
            setUserInfo(new ABCUserInfo(userMo.getUid(), userMo.getName(), userMo.getPortraitUri()));
        }
    }

    @Override
    public void setUserInfo(ABCUserInfo userInfo) {
        if (userInfo != null) {
            imUserInfo = userInfo;
            ABCIMClient.getInstance().setCurUserInfo(userInfo);
            ABCCallKit.getInstance().setUserInfo(userInfo);
        }
    }

    @Override
    public void setUserInfo(UserMo user) {
        if (null != user) {
            userMo = user;
            userRole = userMo.getUserRoleType();
            PreferencesUtil.getInstance(application).setUserInfo(userMo);
            setUserInfo(new ABCUserInfo(userMo.getUid(), userMo.getName(), userMo.getPortraitUri()));
        }
    }

    @Override
    public UserMo getUserInfo() {
        if (userMo == null) {
            userMo = PreferencesUtil.getInstance(application).getUserInfo();
        }
        return userMo;
    }

    @Override
    public UserRoleType getUserRole() {
        return userRole;
    }

    @Override
    public void clearCacheData() {
        PreferencesUtil.getInstance(application).clearUserCacheData();
    }

    private void checkConversationMessage(ABCConversation conversation, ABCMessage message) {
        if (message.getMessageContent() == null) {
            return;
        }
    }

    /**
     * The conversation's title and portrait are overwritten only when the message's user info has
     * both a non-empty display name and a non-empty avatar URL. IMUtil.updateConversationExt runs
     * in every success case, with whatever the lookup returned. Errors are ignored.
     */
    private void updateConversationExt(ABCMessage message, boolean left) {
        ABCIMClient.getInstance()
                .getConversation(message.getConversationType(), message.getConversationId(), new ABCResultCallback<ABCConversation>() {
                    @Override
                    public void onSuccess(ABCConversation data) {
                        if (data != null) {
                            if(message.getMessageContent() != null && message.getMessageContent().getUserInfo() != null){
                                if (!TextUtils.isEmpty(message.getMessageContent().getUserInfo().getDisplayName()) && !TextUtils.isEmpty(message.getMessageContent().getUserInfo().getAvatarUrl())){
                                    data.setConversationTitle(message.getMessageContent().getUserInfo().getDisplayName());
                                    data.setPortraitUrl(message.getMessageContent().getUserInfo().getAvatarUrl());
                                }
                            }

                        }

                        IMUtil.updateConversationExt(data, message, left);
                    }

                    @Override
                    public void onError(ABCErrorCode e) {

                    }
                });
    }


    /**
     * Only messages flagged left reach the conversation update. Live own messages return here.
     */
    private void updateSyncedConversation(ABCMessage message, boolean left) {
        if (!left) {
            return;
        }
        ABCIMClient.getInstance()
                .getConversation(message.getConversationType(), message.getConversationId(), new ABCResultCallback<ABCConversation>() {
                    @Override
                    public void onSuccess(ABCConversation data) {
                        IMUtil.updateConversationExt(data, message, left);
                    }

                    @Override
                    public void onError(ABCErrorCode e) {

                    }
                });
    }

    public void setConnectionStatusListener(ABCConnectionStatusListener connectionStatusListener) {
        this.connectionStatusListener = connectionStatusListener;
    }

    @Override
    public void onConnectStatusChange(ABCConnectState abcConnectState) {
        if (connectionStatusListener != null) {
            connectionStatusListener.onConnectStatusChange(abcConnectState);
        }
    }

    @Override
    public void onFail(int i) {
        if (connectionStatusListener != null) {
            connectionStatusListener.onFail(i);
        }
    }
}
