/*
 * Keeps one authenticated socket session for the logged-in user and routes what it carries. Chat
 * messages go through sync bookkeeping, dedupe and the conversation store; ACKs settle pending
 * sends; call-control packets go to VOIP listeners. Each connection attempt is stamped with
 * connectionId. The io and reader threads post their results to the main thread, where anything
 * stamped with an older id is dropped, so disconnect, a credential change and reconnects never act
 * on a stale socket. The socket and its stream are shared with the io thread under the instance
 * lock. init must run before connect or login, because without the io handler nothing connects or
 * writes.
 */
package com.norletia.im.control;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.norletia.im.core.handler.MessageHandler;
import com.norletia.im.core.im.ABCCommand;
import com.norletia.im.core.im.BytePacketUtils;
import com.norletia.im.core.im.MessageContentManager;
import com.norletia.im.core.im.MessageDispatchHandler;
import com.norletia.im.core.im.RepeatingTimer;
import com.norletia.im.core.listener.ABCConnectionStatusListener;
import com.norletia.im.core.listener.ABCISendMessageCallback;
import com.norletia.im.core.listener.ABCOnReceiveMessageListener;
import com.norletia.im.core.listener.ABCOnSendMessageListener;
import com.norletia.im.core.listener.ABCOnSendNotify;
import com.norletia.im.core.listener.ABCOnVOIPMessageListener;
import com.norletia.im.core.listener.ABCResultCallback;
import com.norletia.im.core.listener.ABCResultUploadCallback;
import com.norletia.im.core.message.content.ABCMediaContent;
import com.norletia.im.core.message.plug.ABCRecallMessage;
import com.norletia.im.core.message.system.ABCMessage;
import com.norletia.im.core.message.system.ABCMessageParse;
import com.norletia.im.core.message.system.ABCVOIPControlMessage;
import com.norletia.im.core.message.system.ConversationType;
import com.norletia.im.core.message.type.ABCSendStatus;
import com.norletia.im.db.SyncKeyStore;
import com.norletia.im.mo.ABCAuthenticationToken;
import com.norletia.im.mo.ABCConnectState;
import com.norletia.im.mo.ABCGroupSyncKey;
import com.norletia.im.mo.ABCPushMessage;
import com.norletia.im.util.ABCErrorCode;
import com.norletia.im.util.ALog;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * TCP 长连接。每个包前有 4 字节大端长度，包体由 ABCMessageParse.pack/unpack 编解码。
 * 登录：AUTH_TOKEN -> AUTH_STATUS(0 成功)；随后 SYNC(syncKey) 拉取离线消息（SYNC_BEGIN、IM...、SYNC_END(新 syncKey)），
 * 处理完回 SYNC_KEY。在线时服务器直接下发 IM，客户端回 ACK(seq)；客户端发出的 IM 由服务器回 ACK(seq)。
 * 连接、读写在后台线程，收到的包、状态变化与所有回调都转到主线程处理。
 */
public class ConnectionControllerImpl implements ConnectionController {
    private static final String TAG = "ABCConnection";
    /**
     * All times are in milliseconds. A tick runs every 5 s, an unacknowledged send fails after 15
     * s, a ping goes out after 30 s without sending, and 90 s without receiving anything closes
     * the socket. MAX_PACKET caps an incoming frame at 65536 bytes.
     */
    private static final int MAX_PACKET = 64 * 1024;
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final long TICK_INTERVAL = 5 * 1000;
    private static final long SEND_TIMEOUT = 15 * 1000;
    private static final long PING_INTERVAL = 30 * 1000;
    private static final long RECONNECT_DELAY = 5 * 1000;

    private Context context;
    /**
     * Reader packets, close reports and the delayed reconnect are all posted here, so they run on
     * the main thread one after another.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single looper thread handles connecting and writing, so frames leave in the order write
     * was called.
     */
    private HandlerThread ioThread;
    private Handler ioHandler;

    private String address;
    private String uid;
    private String token;
    /**
     * Starts empty and setDeviceId maps null to empty, so the auth packet never carries a null
     * device id.
     */
    private String deviceId = "";
    private boolean autoReconnect = true;
    /**
     * 主动断开后不再自动重连，直到下一次 connect
     */
    private boolean stopped;

    private volatile ABCConnectState state = ABCConnectState.STATE_UNCONNECTED;
    /**
     * 每次建立或主动断开连接加一，旧连接线程送来的事件据此丢弃
     */
    private volatile int connectionId;
    /**
     * These hold the live socket and its stream, or null when closed. They are read and written
     * only under the instance lock, because the io thread publishes them while closeConnection
     * clears them from other threads.
     */
    private Socket socket;
    private OutputStream output;
    /**
     * One counter for every outgoing packet. The server echoes the number in ACK, which is how
     * onAck finds the PendingSend stored under the same key.
     */
    private int seq;
    /**
     * These are uptimeMillis stamps that tick compares for the heartbeat: lastSendTime is set when
     * a frame is queued, and lastReceiveTime when any packet is handled.
     */
    private long lastSendTime;
    private long lastReceiveTime;
    private RepeatingTimer timer;

    /**
     * True between SYNC_BEGIN and SYNC_END. Messages that arrive in that window are marked offline
     * and get no ACK of their own.
     */
    private boolean syncing;
    private SyncKeyStore syncKeyStore;
    private ConversationController conversationController;
    /**
     * Set and cleared together with conversationController, so it is null exactly when the
     * controller is.
     */
    private MessageHandler messageHandler;

    /**
     * Messages waiting for an ACK, keyed by packet seq. Insertion order means tick and
     * failAllPending fail them oldest first.
     */
    private final Map<Integer, PendingSend> pendingSends = new LinkedHashMap<>();

    /**
     * Copy-on-write lists let a listener be added while a callback loop is running. Only VOIP
     * listeners are deduplicated, so adding any other listener twice makes it fire twice.
     */
    private final List<ABCOnReceiveMessageListener> receiveListeners = new CopyOnWriteArrayList<>();
    private final List<ABCOnSendMessageListener> sendListeners = new CopyOnWriteArrayList<>();
    private final List<ABCOnSendNotify> sendNotifyListeners = new CopyOnWriteArrayList<>();
    private final List<ABCOnVOIPMessageListener> voipListeners = new CopyOnWriteArrayList<>();
    private final List<ABCConnectionStatusListener> statusListeners = new CopyOnWriteArrayList<>();

    /**
     * persist records whether the message was stored, which decides whether an ACK or a failure
     * goes to messageHandler or only changes the status. time is the uptimeMillis when the message
     * was queued and feeds the 15 s timeout.
     */
    private static class PendingSend {
        ABCMessage message;
        ABCISendMessageCallback callback;
        boolean persist;
        long time;
    }

    /**
     * Posted 5 s after a drop. It checks stopped and the state again because a disconnect or a new
     * connection may have happened during the wait.
     */
    private final Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (!stopped && state != ABCConnectState.STATE_CONNECTED) {
                startConnect();
            }
        }
    };

    @Override
    public void init(Context context) {
        // Keeps the application context so the long-lived controller never holds an Activity.
        this.context = context.getApplicationContext();
        // Repeated init calls reuse the running thread; after shutdown, the next init creates a
        // new one.
        if (ioThread == null) {
            ioThread = new HandlerThread("ABCIMConnection");
            ioThread.start();
            ioHandler = new Handler(ioThread.getLooper());
        }
    }

    /**
     * 设置服务器地址（host:port），已有登录信息时立即连接
     */
    @Override
    public void connect(String addrs) {
        this.address = addrs;
        // Calling connect clears the stop flag left by an earlier disconnect. Without both uid and
        // token it only records the address, and a later login starts the session.
        stopped = false;
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
            startConnect();
        }
    }

    @Override
    public void login(String uid, String token) {
        // The old credentials are compared before they are replaced. Only a change tears down a
        // running or pending session, and bumping connectionId first makes that session's late
        // packets and close report be ignored.
        boolean changed = !TextUtils.equals(this.uid, uid) || !TextUtils.equals(this.token, token);
        if (changed && (state == ABCConnectState.STATE_CONNECTED || state == ABCConnectState.STATE_CONNECTING)) {
            connectionId++;
            closeConnection();
            setState(ABCConnectState.STATE_UNCONNECTED);
        }
        bindUser(uid);
        this.token = token;
        // Reuses the stored address. If none has been set, startConnect returns early and the
        // session starts when connect is called.
        connect(address);
    }

    @Override
    public void bindUser(String uid) {
        // Each uid gets its own SyncKeyStore, named "abc_sync_key_" plus the uid and loaded from
        // preferences. Binding the same uid again keeps the current store and its keys.
        if (!TextUtils.equals(this.uid, uid)) {
            this.uid = uid;
            syncKeyStore = new SyncKeyStore(context, "abc_sync_key_" + uid);
            syncKeyStore.loadFromPrefs();
        }
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId == null ? "" : deviceId;
    }

    /**
     * 退出登录：断开连接，清除登录信息与会话控制器
     */
    @Override
    public void removeUser(String uid) {
        // Ignored unless the uid is the one logged in, so a logout for another account leaves this
        // session alone.
        if (TextUtils.equals(this.uid, uid)) {
            disconnect();
            this.uid = null;
            this.token = null;
            syncKeyStore = null;
            if (messageHandler != null) {
                messageHandler.reset();
            }
            messageHandler = null;
            conversationController = null;
        }
    }

    @Override
    public void shutdown() {
        disconnect();
        // After this, ioHandler is null, so startConnect and write return early until init runs
        // again.
        if (ioThread != null) {
            ioThread.quitSafely();
            ioThread = null;
            ioHandler = null;
        }
    }

    @Override
    public void disconnect() {
        // stopped keeps onConnectionClosed and reconnectRunnable from reconnecting. The id is
        // bumped before closing so the reader's own close report is discarded rather than handled
        // a second time.
        stopped = true;
        mainHandler.removeCallbacks(reconnectRunnable);
        connectionId++;
        closeConnection();
        // Waiting sends fail at once with NOT_CONNECTED instead of waiting 15 s for the timeout.
        failAllPending(ABCErrorCode.NOT_CONNECTED);
        syncing = false;
        if (timer != null) {
            timer.stop();
        }
        setState(ABCConnectState.STATE_UNCONNECTED);
    }

    @Override
    public void addReceiveMessageListener(ABCOnReceiveMessageListener listener) {
        receiveListeners.add(listener);
    }

    @Override
    public void addSendMessageListener(ABCOnSendMessageListener listener) {
        sendListeners.add(listener);
    }

    @Override
    public void addSendNotifyListener(ABCOnSendNotify listener) {
        sendNotifyListeners.add(listener);
    }

    @Override
    public void addVoipMessageListener(ABCOnVOIPMessageListener listener) {
        if (!voipListeners.contains(listener)) {
            voipListeners.add(listener);
        }
    }

    @Override
    public void addConnectionStatusListener(ABCConnectionStatusListener listener) {
        statusListeners.add(listener);
    }

    @Override
    public ABCConnectState getConnectState() {
        return state;
    }

    @Override
    public void setConversationController(ConversationController controller) {
        this.conversationController = controller;
        // Each controller gets a new MessageDispatchHandler. Passing null clears both, after which
        // sendMessage rejects stored messages with NOT_LOGIN and incoming messages are only ACKed.
        this.messageHandler = controller == null ? null : new MessageDispatchHandler(controller);
    }

    @Override
    public void setLogEnabled(boolean enabled) {
        ALog.enableLog(enabled);
    }

    @Override
    public void setAutoReconnect(boolean auto, ABCResultCallback<Boolean> callback) {
        autoReconnect = auto;
        // Turning reconnect off also cancels a retry that is already waiting. The callback always
        // reports success with the new value.
        if (!auto) {
            mainHandler.removeCallbacks(reconnectRunnable);
        }
        if (callback != null) {
            callback.onSuccess(auto);
        }
    }

    // ---------------------------------------------------------------- 连接

    private void setState(ABCConnectState newState) {
        // A repeated state is swallowed, so status listeners hear only real changes.
        if (state == newState) {
            return;
        }
        state = newState;
        ALog.d(TAG, "state", newState);
        for (ABCConnectionStatusListener listener : statusListeners) {
            listener.onConnectStatusChange(newState);
        }
    }

    private void startConnect() {
        // Blocks a second attempt while one is running or connected. From UNCONNECTED or
        // CONNECT_FAIL a new attempt can start.
        if (state == ABCConnectState.STATE_CONNECTED || state == ABCConnectState.STATE_CONNECTING
                || TextUtils.isEmpty(address) || ioHandler == null) {
            return;
        }
        mainHandler.removeCallbacks(reconnectRunnable);
        // The new id is captured so the io thread, the reader and postClosed can each tell whether
        // this attempt is still the current one.
        final int id = ++connectionId;
        // The address must end in a colon and a decimal port. For "server:9000", host is "server"
        // and port is 9000; with no colon, substring throws, and a non-numeric port makes parseInt
        // throw.
        final String host = address.substring(0, address.lastIndexOf(':'));
        final int port = Integer.parseInt(address.substring(address.lastIndexOf(':') + 1));
        ABCAuthenticationToken auth = new ABCAuthenticationToken();
        auth.platformID = ABCCommand.PLATFORM_ANDROID;
        auth.token = token;
        auth.deviceID = deviceId;
        // Built on the calling thread, so the auth packet takes a seq number before any other
        // packet of this session.
        final byte[] authPacket = packet(ABCCommand.MSG_AUTH_TOKEN, auth);
        // CONNECTING is set before the post, so a startConnect call made in the meantime returns
        // at the guard above.
        setState(ABCConnectState.STATE_CONNECTING);
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                Socket s = new Socket();
                try {
                    // Waits up to 10 s for the connection. TCP_NODELAY sends small frames such as
                    // pings and ACKs without Nagle delay.
                    s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
                    s.setTcpNoDelay(true);
                    OutputStream out = s.getOutputStream();
                    // Auth is written before the socket is published, so no write call can put a
                    // frame ahead of AUTH_TOKEN.
                    writeFrame(out, authPacket);
                    synchronized (ConnectionControllerImpl.this) {
                        // If disconnect or a credential change bumped the id during connecting,
                        // this socket is closed and never published.
                        if (id != connectionId) {
                            closeQuietly(s);
                            return;
                        }
                        socket = s;
                        output = out;
                    }
                    startReader(id, s);
                } catch (IOException e) {
                    ALog.e(TAG, "connect", address, e.getMessage());
                    closeQuietly(s);
                    // A failed attempt is reported like a dropped connection, so it follows the
                    // same reconnect path.
                    postClosed(id);
                }
            }
        });
    }

    private void startReader(final int id, final Socket s) {
        // There is one reader thread per socket. It is a daemon, so it never keeps the process
        // alive. It owns the blocking reads and ends through finally on any IOException, including
        // the one caused when another thread closes the socket.
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    byte[] header = new byte[4];
                    while (true) {
                        in.readFully(header);
                        int length = BytePacketUtils.readLeadingInt(header);
                        // A length outside HEAD_SIZE to 65536 cannot be framed. Throwing ends the
                        // connection before a buffer of that size is allocated.
                        if (length < ABCMessageParse.HEAD_SIZE || length > MAX_PACKET) {
                            throw new IOException("bad packet length " + length);
                        }
                        byte[] data = new byte[length];
                        in.readFully(data);
                        final ABCMessageParse packet = new ABCMessageParse();
                        // An undecodable body is skipped and the connection stays up, because its
                        // full length was consumed and the next header starts right after it.
                        if (!packet.unpack(data)) {
                            ALog.e(TAG, "unpack failed", packet.cmd);
                            continue;
                        }
                        // Handling moves to the main thread. The id check drops packets that were
                        // read just before the connection was replaced.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (id == connectionId) {
                                    handlePacket(packet);
                                }
                            }
                        });
                    }
                } catch (IOException e) {
                    ALog.d(TAG, "connection closed", e.getMessage());
                } finally {
                    // Every exit closes the socket and reports it. The report is ignored if this
                    // connection was already replaced.
                    closeQuietly(s);
                    postClosed(id);
                }
            }
        }, "ABCIMReader");
        reader.setDaemon(true);
        reader.start();
    }

    private void postClosed(final int id) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The id check keeps a close report from an old connection from tearing down the
                // one that replaced it.
                if (id == connectionId) {
                    onConnectionClosed();
                }
            }
        });
    }

    private void onConnectionClosed() {
        // Bumping the id makes this the only close handling for this connection, because a second
        // report from it finds a different id.
        connectionId++;
        closeConnection();
        failAllPending(ABCErrorCode.NOT_CONNECTED);
        syncing = false;
        // An auth rejection keeps CONNECT_FAIL and schedules no retry, so rejected credentials are
        // not resent every 5 s. The next connect or login starts over.
        if (state == ABCConnectState.STATE_CONNECT_FAIL) {
            return;
        }
        setState(ABCConnectState.STATE_UNCONNECTED);
        // A retry is queued only with auto-reconnect on, no explicit disconnect, and a token to
        // log in with.
        if (autoReconnect && !stopped && !TextUtils.isEmpty(token)) {
            mainHandler.postDelayed(reconnectRunnable, RECONNECT_DELAY);
        }
    }

    /**
     * Synchronized with the io thread's access to socket and output. Closing makes the reader's
     * blocking read fail, which is how the close gets reported.
     */
    private synchronized void closeConnection() {
        closeQuietly(socket);
        socket = null;
        output = null;
    }

    private static void closeQuietly(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void writeFrame(OutputStream out, byte[] packet) throws IOException {
        out.write(BytePacketUtils.intToBytes(packet.length));
        out.write(packet);
        out.flush();
    }

    /**
     * Every packet takes the next seq. pack may return null: write ignores null, and the senders
     * report it as CONTENT_TOO_LONG.
     */
    private byte[] packet(int cmd, Object body) {
        ABCMessageParse parse = new ABCMessageParse();
        parse.cmd = cmd;
        parse.seq = ++seq;
        parse.body = body;
        return parse.pack();
    }

    /**
     * 写入由后台线程完成；写失败即关闭连接，由读线程报告断开
     */
    private void write(final byte[] packet) {
        if (packet == null || ioHandler == null) {
            return;
        }
        // Stamped when the frame is queued, not when it is written, so even a frame that is later
        // dropped holds off the next ping.
        lastSendTime = SystemClock.uptimeMillis();
        ioHandler.post(new Runnable() {
            @Override
            public void run() {
                OutputStream out;
                Socket s;
                // Both fields are taken under the lock and then written without it, so a slow
                // write does not block closeConnection.
                synchronized (ConnectionControllerImpl.this) {
                    out = output;
                    s = socket;
                }
                // A frame queued after a close is dropped silently. A message waiting for its ACK
                // then fails through the timeout or failAllPending.
                if (out == null) {
                    return;
                }
                try {
                    writeFrame(out, packet);
                } catch (IOException e) {
                    ALog.e(TAG, "write", e.getMessage());
                    // Only the socket is closed here; the reader then gets an IOException and
                    // reports the close.
                    closeQuietly(s);
                }
            }
        });
    }

    private void send(int cmd, Object body) {
        write(packet(cmd, body));
    }

    private void startTimer() {
        // The timer is created once and reused across connections. Each login reschedules the
        // first tick for 5 s later.
        if (timer == null) {
            timer = new RepeatingTimer() {
                @Override
                protected void onTick() {
                    tick();
                }
            };
        }
        timer.schedule(SystemClock.uptimeMillis() + TICK_INTERVAL, TICK_INTERVAL);
        timer.start();
    }

    /**
     * 发送超时检查、心跳，以及长时间收不到数据时断开重连
     */
    private void tick() {
        long now = SystemClock.uptimeMillis();
        // Expired entries are collected and removed first, then failed outside the loop, because
        // fail callbacks may send again and touch the map. For example, a send queued at 1000 ms
        // and checked at 17000 ms is 16000 ms old, more than 15000, so it fails with SEND_TIMEOUT.
        List<PendingSend> expired = new ArrayList<>();
        Iterator<Map.Entry<Integer, PendingSend>> it = pendingSends.entrySet().iterator();
        while (it.hasNext()) {
            PendingSend pending = it.next().getValue();
            if (now - pending.time > SEND_TIMEOUT) {
                expired.add(pending);
                it.remove();
            }
        }
        for (PendingSend pending : expired) {
            fail(pending.message, pending.callback, pending.persist, ABCErrorCode.SEND_TIMEOUT);
        }
        // 90 s without any packet closes the socket, and the reader's report then leads to a
        // reconnect. Otherwise a ping goes out once nothing has been sent for 30 s, so normal
        // traffic takes the place of pings.
        if (state == ABCConnectState.STATE_CONNECTED) {
            if (now - lastReceiveTime > 3 * PING_INTERVAL) {
                ALog.e(TAG, "heartbeat timeout");
                closeConnection();
            } else if (now - lastSendTime >= PING_INTERVAL) {
                send(ABCCommand.MSG_PING, null);
            }
        }
    }

    // ---------------------------------------------------------------- 收包

    private void handlePacket(ABCMessageParse packet) {
        // Any packet counts as proof the connection is alive, not only ping replies.
        lastReceiveTime = SystemClock.uptimeMillis();
        switch (packet.cmd) {
            case ABCCommand.MSG_AUTH_STATUS:
                // Each cast relies on unpack producing the body type that belongs to the command:
                // Integer for status and ACK, Long for sync keys, and the message types for IM.
                onAuthStatus((Integer) packet.body);
                break;
            case ABCCommand.MSG_IM:
            case ABCCommand.MSG_GROUP_IM:
                // The command decides the conversation type; both kinds are handled by onIncoming.
                onIncoming((ABCMessage) packet.body, packet.seq, packet.cmd == ABCCommand.MSG_GROUP_IM);
                break;
            case ABCCommand.MSG_ACK:
                onAck((Integer) packet.body);
                break;
            case ABCCommand.MSG_SYNC_BEGIN:
                syncing = true;
                break;
            case ABCCommand.MSG_SYNC_END:
                onSyncEnd((Long) packet.body);
                break;
            case ABCCommand.MSG_SYNC_NOTIFY:
                // A sync is requested only when the server's key is ahead of the stored one. SYNC
                // sends the stored key, for example stored 40 against notified 42.
                if (syncKeyStore != null && (Long) packet.body > syncKeyStore.getSyncKey()) {
                    send(ABCCommand.MSG_SYNC, syncKeyStore.getSyncKey());
                }
                break;
            case ABCCommand.MSG_SYNC_GROUP_END:
                onGroupSyncEnd((ABCGroupSyncKey) packet.body);
                break;
            case ABCCommand.MSG_SYNC_GROUP_NOTIFY:
                // A group notify starts that group's own sync, which syncGroup sends only while
                // connected.
                syncGroup(((ABCGroupSyncKey) packet.body).groupID);
                break;
            case ABCCommand.MSG_VOIP_CONTROL:
                for (ABCOnVOIPMessageListener listener : voipListeners) {
                    listener.onRecMsg((ABCVOIPControlMessage) packet.body);
                }
                break;
            default:
                ALog.d(TAG, "packet", packet.cmd);
                break;
        }
    }

    private void onAuthStatus(int status) {
        ALog.d(TAG, "auth status", status);
        // Any non-zero status is a rejection. Listeners see CONNECT_FAIL and receive the code, and
        // closing the socket leads to onConnectionClosed, which keeps CONNECT_FAIL and does not
        // retry.
        if (status != 0) {
            setState(ABCConnectState.STATE_CONNECT_FAIL);
            for (ABCConnectionStatusListener listener : statusListeners) {
                listener.onFail(status);
            }
            closeConnection();
            return;
        }
        // Reset so the 90 s heartbeat limit counts from this login, not from an earlier
        // connection.
        lastReceiveTime = SystemClock.uptimeMillis();
        setState(ABCConnectState.STATE_CONNECTED);
        startTimer();
        // The stored key is sent, or 0 when no user is bound.
        send(ABCCommand.MSG_SYNC, syncKeyStore != null ? syncKeyStore.getSyncKey() : 0L);
        for (ABCOnVOIPMessageListener listener : voipListeners) {
            // VOIP listeners get the token on every successful login, including logins after a
            // reconnect.
            listener.initCall(token);
        }
    }

    private void onSyncEnd(long syncKey) {
        syncing = false;
        // Only a key ahead of the stored one is passed to isTimedOut. SYNC_KEY is sent with the
        // server's key either way, and then the controller and the listeners are told the sync
        // ended.
        if (syncKeyStore != null && syncKey > syncKeyStore.getSyncKey()) {
            syncKeyStore.isTimedOut(syncKey);
        }
        send(ABCCommand.MSG_SYNC_KEY, syncKey);
        if (conversationController instanceof ConversationControllerImpl) {
            ((ConversationControllerImpl) conversationController).onSyncEnd();
        }
        for (ABCOnReceiveMessageListener listener : receiveListeners) {
            listener.onSyncEnd();
        }
    }

    public void syncGroup(String groupId) {
        // Does nothing unless connected with a bound user. A group with no stored key starts from
        // 0.
        if (state != ABCConnectState.STATE_CONNECTED || syncKeyStore == null) {
            return;
        }
        ABCGroupSyncKey key = new ABCGroupSyncKey();
        key.groupID = groupId;
        Long stored = syncKeyStore.getGroupSyncKeys().get(groupId);
        key.syncKey = stored == null ? 0 : stored;
        send(ABCCommand.MSG_SYNC_GROUP, key);
    }

    private void onGroupSyncEnd(ABCGroupSyncKey key) {
        if (syncKeyStore != null) {
            // Passes the group and key to isTimedOutFor, then echoes the same key back as
            // GROUP_SYNC_KEY.
            syncKeyStore.isTimedOutFor(key.groupID, key.syncKey);
        }
        send(ABCCommand.MSG_GROUP_SYNC_KEY, key);
    }

    /**
     * 收到消息：在线消息回 ACK；按 uuid 去重；撤回消息替换原消息；其余入库后通知
     */
    private void onIncoming(ABCMessage message, int packetSeq, boolean group) {
        // Taken once, because whether the message arrived inside a sync decides both the ACK and
        // the offline flag that listeners receive.
        boolean offline = syncing;
        if (!offline) {
            // The ACK goes out before the dedupe check, so a duplicate is still acknowledged.
            send(ABCCommand.MSG_ACK, packetSeq);
        }
        if (conversationController == null) {
            return;
        }
        message.setConversationType(group ? ConversationType.GROUP : ConversationType.PRIVATE);
        // Requires a ConversationControllerImpl; any other controller type makes this cast throw.
        ConversationControllerImpl store = (ConversationControllerImpl) conversationController;
        if (store.findMessageByUuid(message.getUuid()) != null) {
            ALog.d(TAG, "duplicate", message.getUuid());
            return;
        }
        MessageContentManager.getInstance().fillMessageFields(message);
        if (message.getMessageContent() instanceof ABCRecallMessage) {
            onRecall(message, offline);
            return;
        }
        message.setSendStatus(ABCSendStatus.RECEIVED);
        // Messages this account sent from somewhere else arrive already read; all others start
        // unread.
        message.setIsRead(TextUtils.equals(message.getSender(), uid));
        messageHandler.needsAck(message, offline);
        for (ABCOnReceiveMessageListener listener : receiveListeners) {
            listener.onReceived(message, offline);
        }
    }

    private void onRecall(ABCMessage recall, boolean offline) {
        ABCRecallMessage content = (ABCRecallMessage) recall.getMessageContent();
        // The conversation is the other party: the receiver when this account sent the recall,
        // otherwise the sender.
        recall.setConversationId(TextUtils.equals(recall.getSender(), uid) ? recall.getReceiver() : recall.getSender());
        ABCMessage original = ((ConversationControllerImpl) conversationController).findMessageByUuid(content.recallUuid);
        // If the original message is not stored, it is not touched, but listeners still receive
        // the recall.
        if (original != null) {
            original.setMessageContent(content);
            conversationController.updateMessage(original, null);
        }
        for (ABCOnReceiveMessageListener listener : receiveListeners) {
            listener.onReceived(recall, offline);
        }
    }

    private void onAck(int ackSeq) {
        // An unknown seq, or one already failed by timeout, is ignored, so a late ACK never
        // reports a second result.
        PendingSend pending = pendingSends.remove(ackSeq);
        if (pending == null) {
            return;
        }
        ABCMessage message = pending.message;
        if (pending.persist) {
            messageHandler.acceptsMessage(message);
        } else {
            message.setSendStatus(ABCSendStatus.SENT);
        }
        notifySend(message);
        if (pending.callback != null) {
            pending.callback.onSuccess(message);
        }
    }

    // ---------------------------------------------------------------- 发送

    /**
     * READY_ATTACHED（监听器可在此修改消息内容）-> 入库 SENDING -> 媒体先上传 -> 发出 -> ACK 后 SENT，
     * 未连接、超时或断开时 FAILED。撤回消息只发出不入库。
     */
    @Override
    public void sendMessage(final ABCMessage message, final ABCISendMessageCallback sendCallback) {
        // Only recall messages skip storage; all other content is persisted.
        final boolean persist = !(message.getMessageContent() instanceof ABCRecallMessage);
        if (TextUtils.isEmpty(message.getSender())) {
            message.setSender(uid);
        }
        // Stored messages need a logged-in handler. A recall can get past this point without one
        // and is rejected later by the connection check.
        if (persist && messageHandler == null) {
            if (sendCallback != null) {
                sendCallback.onError(message, ABCErrorCode.NOT_LOGIN);
            }
            return;
        }
        message.setSendStatus(ABCSendStatus.READY_ATTACHED);
        // Listeners see READY_ATTACHED before the uuid and fields are filled in, so changes they
        // make to the content are kept.
        for (ABCOnSendMessageListener listener : sendListeners) {
            listener.onSend(message);
        }
        if (sendCallback != null) {
            sendCallback.onReadyAttached(message);
        }
        // A uuid supplied by the caller is kept; one is only generated when it is missing.
        if (TextUtils.isEmpty(message.getUuid())) {
            message.setUuid(UUID.randomUUID().toString());
        }
        message.setIsRead(true);
        if (message.getMessageContent() != null) {
            MessageContentManager.getInstance().fillMessageFields(message);
        }
        if (persist) {
            // Persisted messages go to messageHandler.isExpired. A recall instead gets SENDING and
            // takes the receiver as its conversation id.
            messageHandler.isExpired(message);
        } else {
            message.setSendStatus(ABCSendStatus.SENDING);
            message.setConversationId(message.getReceiver());
        }
        if (sendCallback != null) {
            sendCallback.onAttached(message);
        }
        notifySend(message);

        if (persist && message.getMessageContent() instanceof ABCMediaContent) {
            // Stored media first goes through processMessage. On success its fields are filled
            // again from the result and it is dispatched before transmitting. Progress only
            // notifies send-notify listeners.
            messageHandler.processMessage(message, new ABCResultUploadCallback<ABCMessage>() {
                @Override
                public void onSuccess(ABCMessage data) {
                    MessageContentManager.getInstance().fillMessageFields(data);
                    messageHandler.dispatchMessage(data);
                    transmit(data, sendCallback, true);
                }

                @Override
                public void onError(ABCErrorCode errorCode, ABCMessage data) {
                    fail(data, sendCallback, true, errorCode);
                }

                @Override
                public void onProgress(int progress, ABCMessage data) {
                    for (ABCOnSendNotify listener : sendNotifyListeners) {
                        listener.onSendNotify(data);
                    }
                }
            });
        } else {
            transmit(message, sendCallback, persist);
        }
    }

    private void transmit(ABCMessage message, ABCISendMessageCallback callback, boolean persist) {
        // The connection is checked only here, after any upload, so a media message can upload and
        // still fail with NOT_CONNECTED.
        if (state != ABCConnectState.STATE_CONNECTED) {
            fail(message, callback, persist, ABCErrorCode.NOT_CONNECTED);
            return;
        }
        // A missing id is sent as 0. For recalls it is reset to null after packing, which is how
        // notifySend keeps them out of the send-notify list.
        if (message.getMessageId() == null) {
            message.setMessageId(0L);
        }
        ABCMessageParse parse = new ABCMessageParse();
        parse.cmd = message.getConversationType() == ConversationType.GROUP ? ABCCommand.MSG_GROUP_IM : ABCCommand.MSG_IM;
        parse.seq = ++seq;
        parse.body = message;
        byte[] bytes = parse.pack();
        if (!persist && message.getMessageId() == 0L) {
            message.setMessageId(null);
        }
        // A message that cannot be packed fails with CONTENT_TOO_LONG and never enters
        // pendingSends.
        if (bytes == null) {
            fail(message, callback, persist, ABCErrorCode.CONTENT_TOO_LONG);
            return;
        }
        PendingSend pending = new PendingSend();
        pending.message = message;
        pending.callback = callback;
        pending.persist = persist;
        pending.time = SystemClock.uptimeMillis();
        // Stored under the same seq as the frame, which the server's ACK echoes.
        pendingSends.put(parse.seq, pending);
        write(bytes);
    }

    private void fail(ABCMessage message, ABCISendMessageCallback callback, boolean persist, ABCErrorCode errorCode) {
        ALog.e(TAG, "send failed", errorCode);
        // Persisted messages go to messageHandler.isDuplicate. With no handler, for example after
        // logout, they are only marked FAILED like recalls.
        if (persist && messageHandler != null) {
            messageHandler.isDuplicate(message);
        } else {
            message.setSendStatus(ABCSendStatus.FAILED);
        }
        notifySend(message);
        if (callback != null) {
            callback.onError(message, errorCode);
        }
    }

    private void failAllPending(ABCErrorCode errorCode) {
        // The map is copied and cleared before anything fails, so callbacks that send again add
        // entries to an empty map, not to the one being walked.
        List<PendingSend> all = new ArrayList<>(pendingSends.values());
        pendingSends.clear();
        for (PendingSend pending : all) {
            fail(pending.message, pending.callback, pending.persist, errorCode);
        }
    }

    private void notifySend(ABCMessage message) {
        // Send listeners hear every status change. Send-notify listeners hear only messages that
        // have an id.
        for (ABCOnSendMessageListener listener : sendListeners) {
            listener.onSend(message);
        }
        // 不入库的消息（撤回）没有 messageId，不在消息列表里
        if (message.getMessageId() == null) {
            return;
        }
        for (ABCOnSendNotify listener : sendNotifyListeners) {
            listener.onSendNotify(message);
        }
    }

    @Override
    public void sendVoipControl(ABCVOIPControlMessage controlMessage, ABCResultCallback<ABCVOIPControlMessage> callback) {
        // Call-control packets need a live connection; otherwise the callback gets NOT_CONNECTED
        // and nothing is queued.
        if (state != ABCConnectState.STATE_CONNECTED) {
            if (callback != null) {
                callback.onError(ABCErrorCode.NOT_CONNECTED);
            }
            return;
        }
        byte[] bytes = packet(ABCCommand.MSG_VOIP_CONTROL, controlMessage);
        if (bytes == null) {
            if (callback != null) {
                callback.onError(ABCErrorCode.CONTENT_TOO_LONG);
            }
            return;
        }
        // Not tracked in pendingSends. Success means only that the frame was queued; a later write
        // failure is not reported to this callback.
        write(bytes);
        if (callback != null) {
            callback.onSuccess(controlMessage);
        }
    }

    @Override
    public void handlePushMessage(ABCPushMessage abcPushMessage) {
        // Push payloads are forwarded only to VOIP listeners, whether or not a connection exists.
        for (ABCOnVOIPMessageListener listener : voipListeners) {
            listener.onRecPushMsg(abcPushMessage);
        }
    }
}
