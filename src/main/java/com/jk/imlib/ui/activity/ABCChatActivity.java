/*
 * Hosts one chat conversation: it reads the conversation and the local user from the launching
 * intent, registers itself with the IM client singleton for connection, receive, send-notify and
 * message-update callbacks, and shows messages through a MessageListAdapter whose position 0 holds
 * the newest item. History arrives in pages of PAGE_SIZE: the first page once the connection is
 * up, then older pages on each pull-down refresh, appended at the adapter's end. Incoming and sent
 * messages are matched to this conversation and added at the start, and a per-uid user info cache
 * decides when the whole list must be redrawn. A proximity sensor, headset broadcasts and a wake
 * lock steer voice playback, and onDestroy unregisters the listeners, receiver and sensor set up
 * earlier. Subclasses supply permissions, click handling, connection-state UI and image loading
 * through the abstract hooks.
 */
package com.jk.imlib.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.PermissionHelper;
import cn.ralvonia.api.utils.Utils;

import com.norletia.im.R;
import com.norletia.im.call.ABCCallConnect;
import com.norletia.im.call.kit.ABCCallKit;
import com.norletia.im.call.kit.listener.ABCCallKitListener;
import com.norletia.im.call.model.ABCCallSession;
import com.norletia.im.core.im.ABCIMClient;
import com.norletia.im.core.listener.ABCConnectionStatusListener;
import com.norletia.im.core.listener.ABCOnMessageNotifyListener;
import com.norletia.im.core.listener.ABCOnReceiveMessageListener;
import com.norletia.im.core.listener.ABCOnSendNotify;
import com.norletia.im.core.listener.ABCResultCallback;
import com.norletia.im.core.message.conversation.ABCConversation;
import com.norletia.im.core.message.plug.ABCRecallMessage;
import com.norletia.im.core.message.system.ABCMessage;
import com.norletia.im.mo.ABCConnectState;
import com.norletia.im.mo.ABCIUser;
import com.norletia.im.mo.ABCUserInfo;
import com.norletia.im.util.ABCErrorCode;
import com.norletia.im.util.ALog;
import com.norletia.imkit.commons.ABCImageLoader;
import com.norletia.imkit.commons.ABCUserDataLoader;
import com.norletia.imkit.messages.ABCMessageListView;
import com.norletia.imkit.messages.ABCMsgListAdapter;
import com.norletia.imkit.model.FENLELIOMessage;
import com.ralvonia.ui.widget.JkHeader;
import com.jk.imlib.ImManager;
import com.jk.imlib.bean.UserRoleType;
import com.jk.imlib.bean.ext.ConversationExt;
import com.jk.imlib.bean.ext.MessageExt;
import com.jk.imlib.extmsg.model.ShowTimeMessage;
import com.jk.imlib.extmsg.model.StatusChangeMessage;
import com.jk.imlib.listener.ABCChatListener;
import com.jk.imlib.listener.MessageCallback;
import com.jk.imlib.ui.adapter.MessageListAdapter;
import com.jk.imlib.ui.view.JKChatInputView;
import com.jk.imlib.utils.IMUtil;
import com.jk.imlib.utils.ViewHolderController;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements the client's listener interfaces itself, so the same instance is passed to each
 * register call and again to each unregister call in onDestroy.
 */
public abstract class ABCChatActivity extends BaseActivity
        implements SensorEventListener,
        View.OnTouchListener,
        ABCConnectionStatusListener,
        ABCOnMessageNotifyListener,
        ABCOnReceiveMessageListener,
        ABCOnSendNotify,
        ABCChatListener,
        MessageCallback {
    /**
     * Also used as the wake lock tag in initSensor and acquireWakeLock.
     */
    private final static String TAG = "ABCChatActivity";
    /**
     * Number of messages asked for in every getMessages call, both for the first load and for each
     * pull-down page.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Read from the "ABCConversation" intent extra; when it is missing initData finishes the
     * activity and initViews returns before touching any view.
     */
    public ABCConversation conversation; // 会话对象
    public ABCUserInfo userInfo = null; // 用户信息
    /**
     * Derived from conversation through IMUtil; updateStatus writes a new status into it and
     * stores it back on the conversation.
     */
    public ConversationExt conversationExt;
    protected InputMethodManager inputMethodManager;
    /**
     * Built in initMessageList during initViews; new messages go to the start and older pages to
     * the end, so position 0 is the latest entry.
     */
    protected MessageListAdapter<FENLELIOMessage> messageAdapter;
    @BindView(R.id.ll_yellow_tips)
    public LinearLayout llYellowTips;
    @BindView(R.id.tv_yellow_tips)
    public TextView tvYellowTips;
    @BindView(R.id.rv_chat)
    public ABCMessageListView mChatView;
    @BindView(R.id.jk_chat_input_view)
    public JKChatInputView jkChatInputView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private Window window;
    private HeadsetDetectReceiver headsetReceiver;
    private SensorManager sensorManager;
    private Sensor proximitySensor;//距离传感器
    /**
     * Becomes true only when initMessages runs while connected; onConnectStatusChange reads it to
     * decide whether the first load still has to happen.
     */
    private boolean initialized = false;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    /**
     * Created lazily by showYellowTips; onDestroy drops its pending callbacks and clears it.
     */
    private Handler handler;
    private Runnable hideTipsRunnable;
    /**
     * Created at most once, in onResume while disconnected, and removed from the call kit in
     * onDestroy.
     */
    private ABCCallKitListener callKitListener;
    /**
     * Last status passed to onStatusChanged; -1 means none yet, so the first StatusChangeMessage
     * always fires the hook.
     */
    int conversationStatus = -1;
    /**
     * Keyed by uid; filled by updateUserCache and the adapter's user data loader, and compared
     * against incoming sender info to detect name or avatar changes.
     */
    private Map<String, ABCUserInfo> userInfoCache = new HashMap<>();

    /**
     * Called from initData with null; the returned value is not used here.
     */
    protected abstract boolean pleaseRequestPermissions(String[] permissions);

    protected abstract void onMessageClick2(FENLELIOMessage message, UserRoleType role);

    /**
     * When it returns true, the user data loader stores the passed info and returns it without
     * looking at the cache.
     */
    protected abstract boolean isCacheableUser(ABCIUser user);

    protected abstract void onMessageLongClick2(FENLELIOMessage message, UserRoleType role);

    protected abstract void onAvatarClick2(FENLELIOMessage message, UserRoleType role);

    /**
     * Called from onResume whenever the client is not connected, right after a reconnect is
     * requested.
     */
    protected abstract void onConnectionLost();

    /**
     * Called from onConnectStatusChange once the client reports a connected state.
     */
    protected abstract void onConnectionRestored();

    /**
     * Called once, while the message adapter is being built.
     */
    protected abstract ABCImageLoader createImageLoader();

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used by this screen.
        return null;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.abc_chat_activity;
    }

    @Override
    public void initData() {
        // The literal is the value of Context.INPUT_METHOD_SERVICE.
        inputMethodManager = ((InputMethodManager) getSystemService("input_method"));
        window = getWindow();
        initSensor();
        conversation = getIntent().getParcelableExtra("ABCConversation");
        if (conversation == null) {
            finish();
            return;
        }
        userInfo = getIntent().getParcelableExtra("AbcUserInfo");
        if (userInfo == null) {
            finish();
            return;
        }
        conversationExt = IMUtil.getConversationExt(conversation);
        pleaseRequestPermissions(null);
        ABCIMClient.getInstance().registerOnConnectListener(this);
        ABCIMClient.getInstance().registerOnMessageNotifyListener(this);
        ABCIMClient.getInstance().registerOnReceiveListener(this);
        ABCIMClient.getInstance().registerOnSendNotifyListener(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        if (conversation == null || userInfo == null) return;
        titleBar.setOnReturnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before leaving so it does not stay up over the previous
                // screen.
                Utils.hideKeyBoard(activity);
                onBackPressed();
            }
        });
        mChatView.setHasFixedSize(true);
        mChatView.setOnTouchListener(this);
        titleBar.setTitle(conversation.getConversationTitle());
        // Clears this conversation's unread count as soon as the screen opens.
        markConversationRead();
        initMessageList();
        headsetReceiver = new HeadsetDetectReceiver();
        IntentFilter headsetFilter = new IntentFilter();
        headsetFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, headsetFilter);
        // The input view learns from the global user role whether the current user is a doctor.
        jkChatInputView.setIsDoctor(ImManager.getInstance().getUserRole() == UserRoleType.DOCTOR);
        // A third user info is built from the conversation's id, sender name and portrait url and
        // handed to the input view next to userInfo, with this activity as its listener.
        jkChatInputView.setABCConversation(
                conversation,
                userInfo,
                new ABCUserInfo(
                        conversation.getConversationId(),
                        conversation.getSenderUserName(),
                        conversation.getPortraitUrl()
                ),
                this
        );
        jkChatInputView.addAnimationViewToWindow();
        initMessages();
    }

    /**
     * Loads only when connected; otherwise onConnectStatusChange calls it later. The adapter is
     * cleared first so a repeated call does not stack the same history twice, and -1 is passed as
     * the time bound instead of a timestamp.
     */
    private void initMessages() {
        if (isImConnected()) {
            initialized = true;
            messageAdapter.clear();
            loadMessages(-1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(ABCIMClient.getInstance().getConnectState().toString());
        if (!isImConnected()) {
            LogUtils.d("reconnect");
            ABCIMClient.getInstance().connect();
            if (callKitListener == null) {
                callKitListener = createCallKitListener();
                ABCCallKit.getInstance().addABCCallKitListener(callKitListener);
            }
            onConnectionLost();
        }
    }

    @Override
    public void onConnectStatusChange(ABCConnectState state) {
        LogUtils.d(state.toString());
        if (isImConnected()) {
            onConnectionRestored();
            if (!initialized) {
                initData();
                initMessages();
            } else {
                onConnectionRestored();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        jkChatInputView.onActivityResult(requestCode, resultCode, data);
        PermissionHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Asks the client to mark every message in this conversation read; both the success and the
     * error callback are left empty.
     */
    private void markConversationRead() {
        ABCIMClient.getInstance()
                .updateConversationMsgRead(conversation, new ABCResultCallback<ABCConversation>() {
                    @Override
                    public void onSuccess(ABCConversation abcConversation) {
                    }

                    @Override
                    public void onError(ABCErrorCode abcErrorCode) {
                    }
                });
    }

    @Override
    public void sendMessage(ABCMessage message) {
        onReadyAttached(message);
        ABCIMClient.getInstance().sendMessage(message, this);
    }

    @Override
    public void onAttached(ABCMessage message) {

    }

    /**
     * Runs on the UI thread through titleBar.post. Searches the list by message id, skipping null
     * entries; a match only refreshes that row, and no match inserts the message at the start with
     * scrolling, so a notified message missing from the list still appears.
     */
    private void refreshMessageItem(ABCMessage message) {
        if (message == null || titleBar == null) return;
        titleBar.post(new Runnable() {
            @Override
            public void run() {
                List<FENLELIOMessage> messageList = messageAdapter.getMessageList();
                for (int i = 0; i < messageList.size(); i++) {
                    if (messageList.get(i) == null
                            || messageList.get(i).getMessage() == null) continue;
                    ABCMessage msg = messageList.get(i).getMessage();
                    if (msg.getMessageId().equals(message.getMessageId())) {
                        messageAdapter.notifyItemChanged(i);
                        return;
                    }
                }
                messageAdapter.addToStart(new FENLELIOMessage(message), true);
            }
        });
    }

    @Override
    public void onSendNotify(ABCMessage message) {
        refreshMessageItem(message);
        if (updateUserCache(message) && titleBar != null) {
            titleBar.post(new Runnable() {
                @Override
                public void run() {
                    messageAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onError(ABCMessage message, ABCErrorCode errorCode) {
    }

    @Override
    public void onSuccess(ABCMessage message) {
    }

    /**
     * Any exception is only printed, which leaves the later fields of this setup null.
     */
    private void initSensor() {
        try {
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(32, TAG);
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        //检查扬声器外放状态
        try {
            if (audioManager.isBluetoothA2dpOn() || audioManager.isWiredHeadsetOn()) {
                return;
            } else {
                //播放语音时才处理
                if (messageAdapter.getMediaPlayer().isPlaying()) {
                    if (event.values[0] >= proximitySensor.getMaximumRange()) {
                        messageAdapter.setAudioPlayByEarPhone(0);
                        releaseWakeLock();
                    } else {
                        messageAdapter.setAudioPlayByEarPhone(2);
                        ViewHolderController.getInstance().replayVoice();
                        acquireWakeLock();
                    }
                } else {
                    if (wakeLock != null && wakeLock.isHeld()) {
                        releaseWakeLock();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Reference counting is turned off first, so one release frees the lock however many acquires
     * came before. The field is then nulled so acquireWakeLock builds a fresh lock; nothing
     * happens when it is already null.
     */
    private void releaseWakeLock() {
        if (null != wakeLock) {
            wakeLock.setReferenceCounted(false);
            wakeLock.release(); // 释放
            wakeLock = null;
        }
    }

    /**
     * Rebuilds the lock after a release cleared it, using the powerManager obtained in initSensor.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(32, TAG);
        }
        wakeLock.acquire();
    }

    // 远程消息...
    @Override
    public void onReceived(ABCMessage message, boolean left) {
        if (left) return;
        ALog.d("local onReceived" + message.getRaw());
        if (conversation.getConversationId().equals(message.getConversationId())
                && conversation.getConversationType() == message.getConversationType()) {
            if (message.getMessageContent() instanceof ABCRecallMessage) {
                return;
            }
            if (!(message.getMessageContent() instanceof ShowTimeMessage)) {
                if (message.getMessageContent() instanceof StatusChangeMessage) {
                    MessageExt messageExt = IMUtil.getMsgExt(message);
                    int status = messageExt.getConversationStatus();
                    if (conversationStatus == -1 || conversationStatus != status) {
                        onStatusChanged(status, messageExt);
                        conversationStatus = status;
                    }
                }
            }
            final FENLELIOMessage msg = new FENLELIOMessage(message);
            // Skips a message already in the list, as judged by FENLELIOMessage equality.
            if (!messageAdapter.getMessageList().contains(msg)) {
                messageAdapter.addToStart(msg, true);
            }
            // IM回调接收消息自动清除未读数
            ABCIMClient.getInstance().updateConversationMsgRead(conversation, null);
            // A new or changed sender means other rows may show stale info, so the whole list is
            // redrawn.
            if (updateUserCache(message)) {
                messageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Applies a status chosen locally: writes it into conversationExt, stores that on the
     * conversation, fires the hook with a MessageExt derived from it, and records it so an
     * incoming StatusChangeMessage with the same status will not fire again.
     */
    public void updateStatus(int conversationStatus) {
        conversationExt.setConversationStatus(conversationStatus);
        IMUtil.setConversationExt(conversation, conversationExt);
        onStatusChanged(conversationStatus, IMUtil.getMessageExtFromConversation(conversationExt));
        this.conversationStatus = conversationStatus;
    }

    /**
     * Empty by default; subclasses override it to react to status changes from onReceived or
     * updateStatus.
     */
    public void onStatusChanged(int status, MessageExt messageExt) {
    }

    /**
     * Returns true when the sender's entry was added or replaced. newUrl and newName hold the
     * cached values, not the incoming ones. If "Ann" with url1 is cached and "Bob" with url1
     * arrives, the names differ, the entry is replaced and true comes back; an entry with an empty
     * cached name or url is always replaced.
     */
    private boolean updateUserCache(ABCMessage message) {
        boolean userUpdate = false;
        if (message != null) {
            if (message.getMessageContent() != null) {
                if (message.getMessageContent().getUserInfo() != null) {
                    ABCUserInfo user = message.getMessageContent().getUserInfo();
                    ABCIUser userCache = userInfoCache.get(user.getUid());
                    if (userCache == null) {
                        userInfoCache.put(user.getUid(), user);
                        userUpdate = true;
                    } else {
                        String newUrl = userCache.getAvatarUrl();
                        String newName = userCache.getDisplayName();
                        if (TextUtils.isEmpty(newUrl) || TextUtils.isEmpty(newName)
                                || !newUrl.equals(user.getAvatarUrl()) || !newName.equals(user.getDisplayName())) {
                            userInfoCache.put(user.getUid(), user);
                            userUpdate = true;
                        }
                    }
                }
            }
        }
        return userUpdate;
    }

    @Override
    public void onSyncEnd() {

    }

    @Override
    public void onMessageDel(Long[] idList) {
        messageAdapter.deleteByIds(idList);
    }

    @Override
    public void onMessageUpdate(ABCMessage updateMsg) {
        messageAdapter.updateMessage(new FENLELIOMessage(updateMsg));
    }

    /**
     * Fetches PAGE_SIZE messages of this conversation bounded by beforeTime. On success each
     * message is wrapped and its sender seeded into the cache when the uid is not cached yet;
     * duplicates are then dropped by equality keeping the first, so a page a, b, a becomes a, b.
     * The result is appended and the view scrolled to position 0. A null page appends nothing but
     * still scrolls; errors are only logged.
     */
    private void loadMessages(final long beforeTime) {
        ALog.d(TAG, "当前获取数据的时间：" + beforeTime);
        ABCIMClient.getInstance()
                .getMessages(
                        conversation.getConversationType(),
                        conversation.getConversationId(),
                        beforeTime,
                        PAGE_SIZE,
                        new ABCResultCallback<List<ABCMessage>>() {

                            @Override
                            public void onSuccess(List<ABCMessage> abcMessages) {
                                ALog.d(TAG, "get abcMessages", abcMessages == null ? 0 : abcMessages.size());
                                CopyOnWriteArrayList<FENLELIOMessage> uiMessages = new CopyOnWriteArrayList<>();
                                if (abcMessages != null) {
                                    for (ABCMessage abcMessage : abcMessages) {
                                        uiMessages.add(new FENLELIOMessage(abcMessage));
                                        if (abcMessage.getMessageContent() != null) {
                                            if (abcMessage.getMessageContent().getUserInfo() != null) {
                                                ABCUserInfo user = abcMessage.getMessageContent().getUserInfo();
                                                if (!userInfoCache.containsKey(user.getUid())) {
                                                    updateUserCache(abcMessage);
                                                }
                                            }
                                        }
                                    }
                                    List<FENLELIOMessage> messages = new ArrayList<>();
                                    Iterator<FENLELIOMessage> it = uiMessages.iterator();
                                    while (it.hasNext()) {
                                        FENLELIOMessage message = it.next();
                                        if (messages.contains(message)) {
                                            it.remove();
                                        } else {
                                            messages.add(message);
                                        }
                                    }
                                    messageAdapter.addToEnd(messages);
                                }
                                messageAdapter.getLayoutManager().scrollToPosition(0);
                            }

                            @Override
                            public void onError(ABCErrorCode abcErrorCode) {
                                ALog.e(abcErrorCode);
                            }
                        });
    }

    /**
     * The user data loader returns the passed info for cacheable users. For any other user it
     * returns the cached entry for the id; on a miss it stores the passed info but returns null
     * for that call, so the first lookup of id "7" returns null and the next one returns the
     * stored info.
     */
    private void initMessageList() {
        ABCUserDataLoader imageLoader =
                new ABCUserDataLoader() {
                    @Override
                    public ABCUserInfo getUserInfoData(String id, ABCUserInfo info) {
                        ABCUserInfo user = null;
                        if (isCacheableUser(info)) {
                            userInfoCache.put(info.getUid(), info);
                            user = info;
                        } else {
                            user = userInfoCache.get(id);
                            if (user == null) {
                                userInfoCache.put(id, info);
                            }
                        }
                        return user;
                    }
                };
        messageAdapter =
                new MessageListAdapter<>(String.valueOf(ABCIMClient.getInstance().getCurUid()), createImageLoader(), imageLoader);
        messageAdapter.setOnMsgClickListener(new ABCMsgListAdapter.OnMsgClickListener<FENLELIOMessage>() {
            @Override
            public void onMessageClick(FENLELIOMessage message) {
                onMessageClick2(message, ImManager.getInstance().getUserRole());
            }
        });
        messageAdapter.setMsgLongClickListener(new ABCMsgListAdapter.OnMsgLongClickListener<FENLELIOMessage>() {
            @Override
            public void onMessageLongClick(FENLELIOMessage message) {
                onMessageLongClick2(message, ImManager.getInstance().getUserRole());
            }
        });
        messageAdapter.setOnAvatarClickListener(new ABCMsgListAdapter.OnAvatarClickListener<FENLELIOMessage>() {
            @Override
            public void onAvatarClick(FENLELIOMessage message) {
                onAvatarClick2(message, ImManager.getInstance().getUserRole());
            }
        });
        // Tapping a message's status view sends that same message again through sendMessage,
        // including the time separator check.
        messageAdapter.setMsgStatusViewClickListener(new ABCMsgListAdapter.OnMsgStatusViewClickListener<FENLELIOMessage>() {
            @Override
            public void onStatusViewClick(FENLELIOMessage message) {
                sendMessage(message.getMessage());
            }
        });
        JkHeader header = new JkHeader(this);
        // These header texts are static fields of JkHeader, so they are shared by every JkHeader
        // instance.
        JkHeader.REFRESH_HEADER_PULLDOWN = "下拉加载更多";
        JkHeader.REFRESH_HEADER_REFRESHING = "正在加载...";
        JkHeader.REFRESH_HEADER_RELEASE = "释放立即加载";
        JkHeader.REFRESH_HEADER_FINISH = "加载完成";
        JkHeader.REFRESH_HEADER_FAILED = "加载失败";
        refreshLayout.setRefreshHeader(header);
        // Load-more is off; pulling down is the only gesture that pages, and it fetches older
        // messages.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadNextPage();
            }
        });
        mChatView.setAdapter(messageAdapter);
        // With no item animator, rows inserted or changed by the adapter appear without animation.
        mChatView.setItemAnimator(null);
        messageAdapter.getLayoutManager().scrollToPosition(0);
    }

    /**
     * With a non-empty list, the last item, the oldest one shown, supplies the type, id and
     * timestamp that bound the next older page, and results are filtered by uuid before being
     * appended. With an empty list, messages up to the current time are fetched and appended
     * without filtering. The refresh spinner is stopped on both success and error in either case.
     */
    private void loadNextPage() {
        if (messageAdapter.getItemCount() != 0) {
            ALog.d("loadNextPage", "loadNextPage");
            FENLELIOMessage lastMessage =
                    messageAdapter.getMessageList().get(messageAdapter.getItemCount() - 1);
            ABCIMClient.getInstance()
                    .getMessages(
                            lastMessage.getMessage().getConversationType(),
                            lastMessage.getMessage().getConversationId(),
                            lastMessage.getMessage().getTimestamp(),
                            PAGE_SIZE,
                            new ABCResultCallback<List<ABCMessage>>() {

                                @Override
                                public void onSuccess(List<ABCMessage> abcMessages) {
                                    ArrayList<FENLELIOMessage> messages = toUiMessages(abcMessages);
                                    messageAdapter.addToEnd(messages);
                                    refreshLayout.finishRefresh();
                                }

                                @Override
                                public void onError(ABCErrorCode abcErrorCode) {
                                    refreshLayout.finishRefresh();
                                }
                            });
        } else {
            ABCIMClient.getInstance()
                    .getMessages(
                            conversation.getConversationType(),
                            conversation.getConversationId(),
                            System.currentTimeMillis(),
                            PAGE_SIZE,
                            new ABCResultCallback<List<ABCMessage>>() {
                                @Override
                                public void onSuccess(List<ABCMessage> abcMessages) {
                                    ArrayList<FENLELIOMessage> uiMessages = new ArrayList<>();
                                    for (ABCMessage abcMessage : abcMessages) {
                                        uiMessages.add(new FENLELIOMessage(abcMessage));
                                    }
                                    messageAdapter.addToEnd(uiMessages);
                                    refreshLayout.finishRefresh();
                                }

                                @Override
                                public void onError(ABCErrorCode abcErrorCode) {
                                    refreshLayout.finishRefresh();
                                }
                            });
        }
    }

    @NonNull
    private ArrayList<FENLELIOMessage> toUiMessages(List<ABCMessage> abcMessages) {
        ArrayList<FENLELIOMessage> messages = new ArrayList<>();
        List<FENLELIOMessage> messageList = messageAdapter.getMessageList();
        if (messageList != null && !messageList.isEmpty()) {
            Iterator<ABCMessage> it = abcMessages.iterator();
            while (it.hasNext()) {
                ABCMessage temp = it.next();
                for (FENLELIOMessage message : messageList) {
                    if (temp != null && message != null
                            && message.getMessage() != null
                            && !TextUtils.isEmpty(message.getMessage().getUuid())
                            && message.getMessage().getUuid().equals(temp.getUuid())) {
                        it.remove();
                    }
                }
            }
        }
        for (ABCMessage abcMessage : abcMessages) {
            messages.add(new FENLELIOMessage(abcMessage));
        }
        return messages;
    }

    private void reorderLastMessage(ABCMessage message, ABCConversation conversation) {
        if (message.equals(conversation.getMessage())) {
            Collections.swap(
                    messageAdapter.getMessageList(),
                    messageAdapter.getItemCount() - 1,
                    messageAdapter.getItemCount() - 2);
            if (mChatView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                    || !mChatView.isComputingLayout()) {
                messageAdapter.notifyItemRangeChanged(
                        messageAdapter.getItemCount() - 1, messageAdapter.getItemCount() - 2);
            }
        }
    }

    @Override
    public void onReadyAttached(ABCMessage message) {
        insertShowTimeIfNeeded(message);
    }

    /**
     * Looks the conversation up by type and receiver and reads its last separator time. If more
     * than 300,000 ms passed, a ShowTimeMessage is sent: with a last time of 1,000,000 and now
     * 1,400,000 the gap is 400,000 and a separator is sent, while at 1,200,000 it is not. That
     * send re-enters this method, which Java's reentrant monitor allows, and returns at the first
     * check. The separator's timestamp is then stored as the new last time.
     */
    private synchronized void insertShowTimeIfNeeded(ABCMessage message) {
        if (message.getMessageContent() instanceof ShowTimeMessage) return;
        ABCConversation conversation =
                ABCIMClient.getInstance()
                        .getConversationSync(message.getConversationType(), message.getReceiver());
        ConversationExt ext = IMUtil.getConversationExt(conversation);
        long now = System.currentTimeMillis();
        if (now - ext.getLastShowDateTime() > 300_000) {
            ShowTimeMessage msg = ShowTimeMessage.obtain();
            ABCMessage message1 = ABCMessage.obtain(
                    conversation.getConversationId(),
                    conversation.getConversationType(),
                    msg
            );
            sendMessage(message1);
            ext.setLastShowDateTime(message1.getTimestamp());
            IMUtil.setConversationExt(conversation, ext);
        }
    }

    private void scrollToLatest() {
        messageAdapter.getLayoutManager().scrollToPosition(0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                try {
                    View view = getCurrentFocus();
                    if (inputMethodManager != null && view != null) {
                        inputMethodManager.hideSoftInputFromWindow(
                                view.getWindowToken(), 0);
                        window.setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        v.clearFocus();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MotionEvent.ACTION_UP:
                v.performClick();
                break;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);//解绑耳机监听
        }
        sensorManager.unregisterListener(this);//解绑距离传感器
        releaseWakeLock();
        ViewHolderController.getInstance().release();
        if (callKitListener != null) {
            ABCCallKit.getInstance().removeABCCallKitListener(callKitListener);
            callKitListener = null;
        }
        ABCIMClient.getInstance().unRegisterOnReceiveListener(this);
        ABCIMClient.getInstance().unRegisterOnSendNotifyListener(this);
        ABCIMClient.getInstance().unRegisterOnMessageNotifyListener(this);
        ABCIMClient.getInstance().unRegisterOnConnectListener(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
            hideTipsRunnable = null;
        }
        if (jkChatInputView != null) {
            jkChatInputView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Hides the bar when content is empty or show is false; otherwise shows the text. With a
     * positive delay, one shared runnable is posted to hide the bar later: a delay of 3000 hides
     * it after 3 seconds, while 0 leaves it up until a call with show false.
     */
    public void showYellowTips(String content, boolean show, long delay) {
        if (TextUtils.isEmpty(content) || !show) {
            llYellowTips.setVisibility(View.GONE);
        } else {
            llYellowTips.setVisibility(View.VISIBLE);
            tvYellowTips.setText(content);
            if (delay > 0) {
                if (handler == null) handler = new Handler();
                if (hideTipsRunnable == null) {
                    hideTipsRunnable = () -> {
                        if (llYellowTips != null) {
                            if (llYellowTips.getVisibility() == View.VISIBLE) {
                                llYellowTips.setVisibility(View.GONE);
                            }
                        }
                    };
                }
                handler.postDelayed(hideTipsRunnable, delay);
            }
        }
    }

    /**
     * Only STATE_CONNECTED counts; every other state, including any in-between state, reads as not
     * connected.
     */
    public boolean isImConnected() {
        return ABCIMClient.getInstance().getConnectState() == ABCConnectState.STATE_CONNECTED;
    }

    /**
     * Hiding the input view also hides the keyboard, which would otherwise stay open.
     */
    public void showInputView(boolean show) {
        if (jkChatInputView != null) {
            jkChatInputView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (!show) {
            Utils.hideKeyBoard(this);
        }
    }

    /**
     * Sets the refresh layout's bottom padding in pixels, keeping the other three sides.
     */
    public void setChatViewMarginBottom(int marginBottom) {
        if (refreshLayout == null) return;
        ALog.d("setChatViewMarginBottom", marginBottom);
        refreshLayout.setPadding(
                refreshLayout.getPaddingLeft()
                , refreshLayout.getPaddingTop()
                , refreshLayout.getPaddingRight()
                , marginBottom
        );
    }

    /**
     * Does nothing until initViews has built the adapter.
     */
    public void addToStart(FENLELIOMessage message, boolean scrollToBottom) {
        if (messageAdapter != null) {
            messageAdapter.addToStart(message, scrollToBottom);
        }
    }

    /**
     * Outgoing calls, incoming invites and connected calls each call release on the
     * ViewHolderController singleton; every other call event is ignored.
     */
    private ABCCallKitListener createCallKitListener() {
        return new ABCCallKitListener() {
            @Override
            public void onCallOutgoing() {
                ViewHolderController.getInstance().release();
            }

            @Override
            public void onRecUserInvite() {
                ViewHolderController.getInstance().release();
            }

            @Override
            public void onRenderLocalCameraSuccess() {

            }

            @Override
            public void onCallConnected(ABCCallSession callSession, SurfaceView localView) {
                ViewHolderController.getInstance().release();
            }

            @Override
            public void onRemoteUserJoined(String uid, ABCCallConnect.CallMediaType callMediaType, SurfaceView remoteView) {
            }

            @Override
            public void onCallDisconnected(ABCCallSession callSession, ABCCallConnect.CallDisconnectedReason reason) {
            }

            @Override
            public void onRemoteUserRinging(String uid) {
            }

            @Override
            public void onUserLeave(String uid, ABCCallConnect.CallDisconnectedReason reason) {
            }
        };
    }

    /**
     * Passes the broadcast's "state" extra, which Android sets to 0 for unplugged and 1 for
     * plugged, to the adapter's earphone setting; broadcasts without that extra are ignored.
     */
    private class HeadsetDetectReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                if (intent.hasExtra("state")) {
                    int state = intent.getIntExtra("state", 0);
                    messageAdapter.setAudioPlayByEarPhone(state);
                }
            }
        }
    }
}
