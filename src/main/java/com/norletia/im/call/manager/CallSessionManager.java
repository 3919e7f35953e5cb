/*
 * Runs one voice or video call at a time. It builds VOIP control messages (dial, accept, hang-up,
 * cancel, refuse, busy, no-response, connect, talking, ping), sends them through ABCIMClient, and
 * reacts to incoming ones and to RTC engine events. Sends, incoming dispatch, timers and the body
 * of onJoinChannelSuccess all run in order on the private "manager" HandlerThread. uiListener
 * relays results to the UI thread and clears the session field when a call on its channel ends.
 * setSerializer and setCallListener must be called before any traffic, because sendControlMessage
 * calls serializer directly and several engine callbacks call listener without a null check.
 */
package com.norletia.im.call.manager;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.SurfaceView;

import com.norletia.im.annotation.ABCMessageTag;
import com.norletia.im.call.ABCCallConnect;
import com.norletia.im.call.listener.IABCCallListener;
import com.norletia.im.call.listener.RtcEngineWrapper;
import com.norletia.im.call.listener.RtcEventListener;
import com.norletia.im.call.message.ABCAcceptMsg;
import com.norletia.im.call.message.ABCBusyMsg;
import com.norletia.im.call.message.ABCCancelMsg;
import com.norletia.im.call.message.ABCConnectMsg;
import com.norletia.im.call.message.ABCDialCallMsg;
import com.norletia.im.call.message.ABCHandUpMsg;
import com.norletia.im.call.message.ABCNoResponseMsg;
import com.norletia.im.call.message.ABCPingMsg;
import com.norletia.im.call.message.ABCRefusedMsg;
import com.norletia.im.call.message.ABCTalkingMsg;
import com.norletia.im.call.message.ABCVOIPContent;
import com.norletia.im.call.model.ABCCallSession;
import com.norletia.im.core.im.ABCIMClient;
import com.norletia.im.core.listener.ABCResultCallback;
import com.norletia.im.core.message.content.ABCMessageContent;
import com.norletia.im.core.message.system.ABCVOIPControlMessage;
import com.norletia.im.core.message.system.ConversationType;
import com.norletia.im.mo.ABCConnectState;
import com.norletia.im.mo.ABCUserInfo;
import com.norletia.im.util.ABCErrorCode;
import com.norletia.im.util.ALog;

import io.agora.rtc.RtcEngine;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Implements RtcEventListener to receive engine callbacks and ABCResultCallback so it can pass
 * itself as the completion callback of every sendVoipMessage call.
 */
public class CallSessionManager implements RtcEventListener, ABCResultCallback {

    private static final String TAG = "ABCCallSessionManager";

    /**
     * 等待呼叫
     */
    private static final int MSG_DIAL_TIMEOUT = 60;

    /**
     * Message.what code for the next outgoing heartbeat; startPing queues it 2000 ms after a
     * heartbeat from the peer.
     */
    private static final int MSG_PING = 2000;

    /**
     * Message.what code for the heartbeat deadline, queued 20000 ms after each ping is sent and
     * removed whenever a new ping cycle starts.
     */
    private static final int MSG_PING_TIMEOUT = 20000;

    /**
     * Delay in milliseconds before an unanswered dial sends a no-response message: 180 * 1000 =
     * 180000 ms, three minutes. setRingTimeout changes it only for dials made afterwards.
     */
    private int ringTimeout = 180 * 1000;

    private Context appContext;
    private HandlerThread handlerThread;
    /**
     * Bound to handlerThread's looper, so every runnable and timer posted here runs one at a time
     * on that single thread, which keeps session updates in order.
     */
    private Handler handler;


    /**
     * The call currently in progress, or null when idle. It is created when a dial is sent, an
     * invite arrives or messages are restored, and it is cleared by uiListener.onCallDisconnected.
     */
    private ABCCallSession session;

    private RtcEngineWrapper callEngine;

    private IABCCallListener listener;

    private VoipMessageConverter serializer;

    /**
     * 心跳超时时对方可能已不在线
     */
    private boolean peerOffline = false;

    /**
     * 响铃中
     */
    private boolean ringing = true;

    /**
     * Maps an engine uid, read as unsigned 32 bits, back to the user id it was hashed from. For a
     * user id whose hashCode is -1, the key is 4294967295.
     */
    private Map<Long, String> callIdToUser = new HashMap<>();

    /**
     * Adapter between engine or manager threads and the app's listener. Most callbacks are posted
     * to the UI handler and re-check listener there. getCallUser instead calls listener directly
     * on the current thread.
     */
    private IABCCallListener uiListener = new IABCCallListener() {

        @Override
        public ABCUserInfo getCallUser() {
            return listener.getCallUser();
        }

        @Override
        public void onCallOutgoing(final ABCCallSession session, final SurfaceView localVideo) {
            ABCIMClient.getInstance().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onCallOutgoing(session, localVideo);
                }
            });
        }

        @Override
        public void onCallConnected(final ABCCallSession session, final SurfaceView localVideo) {
            // When the caller is already on the main looper, the callback runs inline so it keeps
            // its order with the caller's work; otherwise it is posted.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (listener != null) listener.onCallConnected(session, localVideo);
            } else
                ABCIMClient.getInstance().getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onCallConnected(session, localVideo);
                    }
                });
        }

        @Override
        public void onCallDisconnected(final ABCCallSession session, final ABCCallConnect.CallDisconnectedReason reason) {
            // Only a session on the same channel as the current one resets manager state. A
            // session on another channel, such as the one built in notifyBusyLine, reaches the UI
            // without ending the current call.
            if (CallSessionManager.this.session != null && session != null) {
                if (session.getChannel().equals(CallSessionManager.this.session.getChannel())) {
                    peerOffline = false;
                    CallSessionManager.this.session = null;
                    releaseChannel(session.getChannel());
                    handler.removeMessages(MSG_PING_TIMEOUT);
                    // Removes every pending timer and runnable on the manager handler, so a ping,
                    // ping deadline or dial timeout of the ended call cannot fire later.
                    handler.removeCallbacksAndMessages(null);
                }
                ABCIMClient.getInstance().getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onCallDisconnected(session, reason);
                    }
                });
            }
        }

        @Override
        public void onRemoteUserRinging(final String peerId) {
            ABCIMClient.getInstance().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onRemoteUserRinging(peerId);
                }
            });
        }

        @Override
        public void onRecUserInvite(final ABCCallSession session, final String sendID) {
            ABCIMClient.getInstance().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onRecUserInvite(session, sendID);
                }
            });
        }

        @Override
        public void onRemoteUserJoined(final String peerId, final ABCCallConnect.CallMediaType mediaType, final SurfaceView remoteVideo) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (listener != null) listener.onRemoteUserJoined(peerId, mediaType, remoteVideo);
            } else {
                ABCIMClient.getInstance().getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null)
                            listener.onRemoteUserJoined(peerId, mediaType, remoteVideo);
                    }
                });
            }
        }

        @Override
        public void onRemoteUserInvited(final String peerId, final ABCCallConnect.CallMediaType mediaType) {
            ABCIMClient.getInstance().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onRemoteUserInvited(peerId, mediaType);
                }
            });
        }

        @Override
        public void onRemoteUserLeft(final String peerId, final ABCCallConnect.CallDisconnectedReason reason) {
            ABCIMClient.getInstance().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onRemoteUserLeft(peerId, reason);
                }
            });
        }


        @Override
        public void onMediaTypeChanged(final String peerId, final ABCCallConnect.CallMediaType mediaType, final SurfaceView remoteVideo) {
            ABCIMClient.getInstance().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onMediaTypeChanged(peerId, mediaType, remoteVideo);
                }
            });
        }


        @Override
        public void onError(final ABCErrorCode error) {
            ABCIMClient.getInstance().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onError(error);
                }
            });
        }

        @Override
        public void onRemoteCameraDisabled(final String peerId, final boolean disabled) {
            ABCIMClient.getInstance().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        listener.onRemoteCameraDisabled(peerId, disabled);
                }
            });
        }

        @Override
        public void onRenderLocalCameraSuccess() {
            ABCIMClient.getInstance().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        listener.onRenderLocalCameraSuccess();
                }
            });

        }
    };


    /**
     * Starts the manager thread before creating its Handler, because getLooper needs a started
     * thread. It then registers with the shared engine so RTC events come back to this instance.
     */
    public CallSessionManager(Context context) {
        this.appContext = context.getApplicationContext();
        this.handlerThread = new HandlerThread("manager");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleTimerMessage(msg);
            }
        };
        callEngine = RtcEngineManager.getInstance(context);
        callEngine.setEventListener(this);
    }

    public void setRingTimeout(int ringTimeout) {
        this.ringTimeout = ringTimeout;
    }

    public boolean isInCall(){
        return session!=null;
    }

    public void leaveChannel(String channelId) {
        callEngine.leave(channelId);
    }


    /**
     * Uses the user id's hash as the engine uid. Masking with 0xffffffffL gives 0 to 4294967295,
     * and the cast back to int restores the same bits: hashCode -5 gives callId 4294967291, passed
     * as -5. The mapping is stored before join so callbacks for that uid can be resolved.
     */
    private void joinChannel(String channelId, String peerUid) {
        long callId = (peerUid.hashCode()) & 0xffffffffL;

        ALog.d("call","callId",callId);

        callIdToUser.put(callId, peerUid);
        callEngine.join(channelId, (int) callId);

    }

    /**
     * 释放通道资源
     */
    private void releaseChannel(String channelId) {
        callEngine.destroyChannel(channelId);
    }

    public RtcEngineWrapper getCallEngine() {
        return callEngine;
    }

    /**
     * A random UUID names the RTC channel, and its string is the key used to match incoming
     * messages to the current session.
     */
    private String newChannelId() {
        return UUID.randomUUID().toString();
    }


    /**
     * 发起呼叫
     *
     * @param session
     * @param pushTitle
     * @param pushBody
     */
    public void dial(ABCCallSession session, String pushTitle, String pushBody) {
        // The caller's session object only gets the new channel here. The manager's own session
        // field is created later on the manager thread, when sendControlMessage handles the
        // ABCDialCallMsg.
        ringing = true;
        ABCDialCallMsg dialCallMsg = new ABCDialCallMsg();
        dialCallMsg.setConversationType(session.getType());
        dialCallMsg.setPushData(pushTitle, pushBody);
        String channelId = newChannelId();
        dialCallMsg.setChannelId(channelId);
        session.setChannel(channelId);
        ABCVOIPControlMessage viopControlMessage = ABCVOIPControlMessage.obtain(session.getSendID(), session.getRecId(), dialCallMsg);
        ALog.d("call","send",session.getRecId().hashCode() & 0xffffffffL,session.getRecId());
        // Stores the recipient's unsigned hash ahead of time, so engine events for that uid can be
        // named before any join happens.
        callIdToUser.put(session.getRecId().hashCode() & 0xffffffffL, session.getRecId());
        sendControlMessage(viopControlMessage, dialCallMsg);

        Message message = new Message();
        message.what = MSG_DIAL_TIMEOUT;
        message.obj = session;
        // This timeout is removed when any in-call message for the channel arrives in
        // dispatchIncoming, or when a matching disconnect clears the handler.
        handler.sendMessageDelayed(message, ringTimeout);

    }


    /**
     * Runs on the manager thread. A dial timeout sends no-response from the dialler to the
     * recipient, and sendControlMessage then reports REMOTE_NO_RESPONSE. A ping sends a heartbeat
     * to the peer and arms a 20 s deadline. When the deadline passes, the call ends if it is still
     * ringing; otherwise the peer is only marked offline for onRemoteUserOffline.
     */
    private void handleTimerMessage(Message msg) {
        switch (msg.what) {
            case MSG_DIAL_TIMEOUT: {
                ABCCallSession session = (ABCCallSession) msg.obj;
                sendNoResponseMsg(session.getSendID(), session.getRecId(), session.getChannel(), session.getType());
            }
            break;
            case MSG_PING: {
                ALog.d("rec Ping");
                ABCCallSession session = (ABCCallSession) msg.obj;
                ABCPingMsg pingMsg = new ABCPingMsg();
                pingMsg.setChannelId(session.getChannel());
                pingMsg.setConversationType(session.getType());
                String peerUid = getPeerUid(session);
                sendControlMessage(ABCVOIPControlMessage.obtain(session.getSelfUid(), peerUid, pingMsg), pingMsg);

                Message message = new Message();
                message.what = MSG_PING_TIMEOUT;
                message.obj = session;
                // A heartbeat from the peer reaches startPing, which removes this deadline, so it
                // only fires when no ping came back for 20 seconds.
                handler.sendMessageDelayed(message, 20000);

            }
            break;
            case MSG_PING_TIMEOUT:
                ALog.d("对方可能不在线");
                //无响应
                if (ringing) uiListener.onCallDisconnected((ABCCallSession) msg.obj, ABCCallConnect.CallDisconnectedReason.REMOTE_ENGINE_UNSUPPORTED);
                else peerOffline = true;
                break;
        }
    }


    /**
     * Accepting only notifies the dialler. The dialler then joins the channel, sends a connect
     * message, and this side joins when that connect arrives.
     */
    public void sendAcceptMsg(ABCCallSession session) {
        ABCAcceptMsg acceptMsg = new ABCAcceptMsg();
        acceptMsg.setConversationType(session.getType());
        acceptMsg.setChannelId(session.getChannel());
        ALog.d(TAG,"sendAcceptCallMsg",acceptMsg.getChannelId());
        String peerUid = getPeerUid(session);
        sendControlMessage(ABCVOIPControlMessage.obtain(session.getSelfUid(), peerUid, acceptMsg), acceptMsg);
    }


    /**
     * sendControlMessage also reports a local HANGUP disconnect for the current session before the
     * message is serialized.
     */
    public void sendHandUpMsg(ABCCallSession session) {
        ABCHandUpMsg handUpMsg = new ABCHandUpMsg();
        handUpMsg.setConversationType(session.getType());
        handUpMsg.setChannelId(session.getChannel());
        ALog.d(TAG,"sendHandUpMsg",handUpMsg.getChannelId());
        sendControlMessage(ABCVOIPControlMessage.obtain(session.getSelfUid(), getPeerUid(session), handUpMsg), handUpMsg);
    }

    /**
     * Besides sending, sendControlMessage reports a CANCEL disconnect for the current session.
     */
    public void sendCancelMsg(ABCCallSession session, String pushTitle, String pushBody) {
        ABCCancelMsg cancelMsg = new ABCCancelMsg();
        cancelMsg.setConversationType(session.getType());
        cancelMsg.setPushData(pushTitle, pushBody);
        cancelMsg.setChannelId(session.getChannel());
        ALog.d(TAG,"sendCancelMsg",cancelMsg.getChannelId());
        sendControlMessage(ABCVOIPControlMessage.obtain(session.getSelfUid(), getPeerUid(session), cancelMsg), cancelMsg);
    }

    /**
     * Besides sending, sendControlMessage reports a REJECT disconnect for the current session.
     */
    public void sendRefusedMsg(ABCCallSession session) {
        ABCRefusedMsg busyMsg = new ABCRefusedMsg();
        busyMsg.setConversationType(session.getType());
        busyMsg.setChannelId(session.getChannel());
        ALog.d(TAG,"sendRefusedMsg",busyMsg.getChannelId());
        sendControlMessage(ABCVOIPControlMessage.obtain(session.getSelfUid(), getPeerUid(session), busyMsg), busyMsg);
    }

    /**
     * Addresses a reply to an incoming dial: from that dial's receiver back to its sender. It does
     * not read or change the current session.
     */
    private void sendBusyMsg(String self, String sender, String channelId, ConversationType type) {
        ABCBusyMsg busyMsg = new ABCBusyMsg();
        busyMsg.setChannelId(channelId);
        busyMsg.setConversationType(type);
        sendControlMessage(ABCVOIPControlMessage.obtain(self, sender, busyMsg), busyMsg);
    }

    /**
     * After this message is handed to the client, sendControlMessage reports REMOTE_NO_RESPONSE,
     * which ends the current call if the channels match.
     */
    private void sendNoResponseMsg(String self, String sender, String channelId, ConversationType type) {
        ABCNoResponseMsg busyMsg = new ABCNoResponseMsg();
        busyMsg.setChannelId(channelId);
        busyMsg.setConversationType(type);
        sendControlMessage(ABCVOIPControlMessage.obtain(self, sender, busyMsg), busyMsg);
    }


    /**
     * Sent by the dialler once it has joined the channel; it tells the peer to join the same
     * channel.
     */
    private void sendConnectMsg(ABCCallSession session, String channelId) {
        ABCConnectMsg connectMsg = new ABCConnectMsg();
        connectMsg.setConversationType(session.getType());
        connectMsg.setChannelId(channelId);
        sendControlMessage(ABCVOIPControlMessage.obtain(session.getSelfUid(), getPeerUid(session), connectMsg), connectMsg);
    }

    /**
     * 获取对方uid
     *
     * @param session
     * @return
     */
    private String getPeerUid(ABCCallSession session) {
        // In a private call where this user is the recipient, the peer is the sender. Example:
        // sendID A, recId B, selfUid B gives A, and selfUid A gives B. For other conversation
        // types recId is always returned.
        String peerUid = (session.getSelfUid().equals(session.getRecId()) && session.getType() == ConversationType.PRIVATE) ? session.getSendID() : session.getRecId();
        return peerUid;
    }

    /**
     * Besides sending, sendControlMessage raises onRemoteUserRinging with the current session's
     * recId.
     */
    public void sendTalkingMsg(ABCCallSession session) {
        ABCTalkingMsg talkingMsg = new ABCTalkingMsg();
        talkingMsg.setConversationType(session.getType());
        talkingMsg.setChannelId(session.getChannel());
        ALog.d(TAG,"sendTalkingMsg",talkingMsg.getChannelId());
        sendControlMessage(ABCVOIPControlMessage.obtain(session.getSelfUid(), getPeerUid(session), talkingMsg), talkingMsg);
    }


    /**
     * Posted to the manager thread so sends keep their order with incoming messages and timers.
     * With no IM connection the message is dropped, and NET_ERROR goes to this class's onError,
     * which only logs it.
     */
    private void sendControlMessage(final ABCVOIPControlMessage controlMessage, final ABCMessageContent msgContent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ABCIMClient.getInstance().getConnectState() != ABCConnectState.STATE_CONNECTED) {
                    CallSessionManager.this.onError(ABCErrorCode.NET_ERROR);
                    return;
                }

                // Content that is not an ABCVOIPContent is neither sent nor reported.
                if (msgContent instanceof ABCVOIPContent) {
                    ABCVOIPContent content = (ABCVOIPContent) msgContent;
                    content.setUserInfo(uiListener.getCallUser());
                    // Stamps extra data and the local user's info onto the current session. For a
                    // dial the session is replaced a few lines below, so the new one does not get
                    // them.
                    if (session != null) {
                        session.setExtra(content.getExtra());
                        session.setSelfUserInfo(content.getUserInfo());
                    }

                    if (msgContent instanceof ABCAcceptMsg) {

                    } else if (msgContent instanceof ABCHandUpMsg) {
                        uiListener.onCallDisconnected(session, ABCCallConnect.CallDisconnectedReason.HANGUP);
                    } else if (msgContent instanceof ABCDialCallMsg) {
                        // The outgoing dial becomes the current session, with the dialler as both
                        // sender and self.
                        session = new ABCCallSession();
                        session.setChannel(content.getChannelId());
                        session.setRecId(controlMessage.receiver);
                        session.setSendID(controlMessage.sender);
                        session.setSelfUid(controlMessage.sender);
                        session.setType(content.getConversationType());
                    } else if (msgContent instanceof ABCPingMsg) {

                    } else if (msgContent instanceof ABCCancelMsg) {
                        ALog.d(TAG, "send cancel", controlMessage);
                        uiListener.onCallDisconnected(session, ABCCallConnect.CallDisconnectedReason.CANCEL);
                    } else if (msgContent instanceof ABCRefusedMsg) {
                        ALog.d(TAG, "send Refused", controlMessage);
                        uiListener.onCallDisconnected(session, ABCCallConnect.CallDisconnectedReason.REJECT);
                    } else if (msgContent instanceof ABCTalkingMsg) {
                        ALog.d(TAG, "send TalkingMsg", controlMessage);
                        if (session != null) {
                            uiListener.onRemoteUserRinging(session.getRecId());
                        }
                    }

                    // The wire name comes from the content class's ABCMessageTag annotation, so
                    // every content type sent here must carry that annotation.
                    controlMessage.objName = ((ABCMessageTag) msgContent.getClass().getAnnotation(ABCMessageTag.class)).actionName();
                    controlMessage.raw = serializer.serializeContent(msgContent);
                    ABCIMClient.getInstance().sendVoipMessage(controlMessage, CallSessionManager.this);
                    // Reported after the send call, so the no-response message is already handed
                    // off before the session is cleared.
                    if (msgContent instanceof ABCNoResponseMsg)
                        uiListener.onCallDisconnected(session, ABCCallConnect.CallDisconnectedReason.REMOTE_NO_RESPONSE);
                }
            }
        });
    }

    /**
     * Clears any pending ping and deadline first, so at most one of each is queued. The session is
     * copied through a Parcel, so clearing or changing the field later does not affect the queued
     * ping.
     */
    private void startPing(ABCCallSession session) {
        ALog.d("startPing");
        handler.removeMessages(MSG_PING_TIMEOUT);
        handler.removeMessages(MSG_PING);

        Message message = new Message();
        message.what = MSG_PING;
        message.obj = copyParcelable(session);
        handler.sendMessageDelayed(message, 2000);
    }


    /**
     * Posted to the manager thread. Extra data and user info are copied only when the message's
     * channel matches the current session.
     */
    public void dispatchIncoming(final ABCVOIPControlMessage controlMessage, final ABCMessageContent msgContent) {
        ALog.d("ABCCallSessionManager", controlMessage, msgContent);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (msgContent instanceof ABCVOIPContent) {
                    ABCVOIPContent content = (ABCVOIPContent) msgContent;
                    if (session != null && session.getChannel().equals(content.getChannelId())) {
                        session.setExtra(content.getExtra());
                        session.setUserInfo(content.getUserInfo());
                    }
                    if (msgContent instanceof ABCDialCallMsg) {
                        if (session != null) {
                            // A dial that arrives during a call is answered with busy, and the UI
                            // is told through a separate session, so the current call keeps going.
                            sendBusyMsg(controlMessage.receiver, controlMessage.sender, content.getChannelId(), content.getConversationType());
                            notifyBusyLine(msgContent, content, controlMessage);
                            return;
                        }
                        handleIncomingInvite(content, controlMessage, msgContent);
                    } else {
                        // Apart from Dial, incoming messages are ignored when there is no current
                        // session or when they belong to another channel.
                        if (session == null || !session.getChannel().equals(content.getChannelId())) return;
                        if (msgContent instanceof ABCTalkingMsg) {
                            uiListener.onRemoteUserRinging(session.getRecId());
                        } else if (msgContent instanceof ABCPingMsg) {
                            // Each heartbeat from the peer restarts the cycle, removing the
                            // pending deadline and scheduling the next ping in 2 s.
                            if (session != null) startPing(session);
                        } else {
                            // Any other message on this channel means the peer answered in some
                            // way, so the unanswered-dial timer is dropped.
                            handler.removeMessages(MSG_DIAL_TIMEOUT);
                            handleInCallMessage(msgContent, content, session, controlMessage);
                        }

                    }
                }
            }
        });
    }

    /**
     * The throwaway session has the new dial's channel, so onCallDisconnected only informs the UI
     * and leaves the current session and timers untouched.
     */
    private void notifyBusyLine(ABCMessageContent msgContent, ABCVOIPContent content, ABCVOIPControlMessage controlMessage) {
        ABCCallSession busySession = new ABCCallSession();
        busySession.setChannel(content.getChannelId());
        busySession.setRecId(controlMessage.receiver);
        busySession.setSendID(controlMessage.sender);
        busySession.setUserInfo(msgContent.getUserInfo());
        busySession.setSelfUid(controlMessage.receiver);
        busySession.setType(content.getConversationType());
        uiListener.onCallDisconnected(busySession, ABCCallConnect.CallDisconnectedReason.BUSY_LINE);
    }


    /**
     * When an accept arrives at the dialler, heartbeats start and the dialler joins with its own
     * id, the message receiver. A connect makes the callee join the same way. Each remote end
     * reason is mapped to its REMOTE_ or NO_RESPONSE disconnect reason.
     */
    private void handleInCallMessage(ABCMessageContent msgContent, ABCVOIPContent content, ABCCallSession session, ABCVOIPControlMessage controlMessage) {
        if (msgContent instanceof ABCAcceptMsg) {
            startPing(session);
            joinChannel(content.getChannelId(), controlMessage.receiver);
        } else if (msgContent instanceof ABCConnectMsg) {
            joinChannel(content.getChannelId(), controlMessage.receiver);
        } else if (msgContent instanceof ABCHandUpMsg) {
            uiListener.onCallDisconnected(session, ABCCallConnect.CallDisconnectedReason.REMOTE_HANGUP);
        } else if (msgContent instanceof ABCPingMsg) {

        } else if (msgContent instanceof ABCCancelMsg) {
            uiListener.onCallDisconnected(session, ABCCallConnect.CallDisconnectedReason.REMOTE_CANCEL);
        } else if (msgContent instanceof ABCRefusedMsg) {
            uiListener.onCallDisconnected(session, ABCCallConnect.CallDisconnectedReason.REMOTE_REJECT);
        } else if (msgContent instanceof ABCBusyMsg) {
            uiListener.onCallDisconnected(session, ABCCallConnect.CallDisconnectedReason.REMOTE_BUSY_LINE);
        } else if (msgContent instanceof ABCNoResponseMsg) {
            uiListener.onCallDisconnected(session, ABCCallConnect.CallDisconnectedReason.NO_RESPONSE);
        }
    }

    @Nullable
    private void handleIncomingInvite(ABCVOIPContent content, ABCVOIPControlMessage controlMessage, ABCMessageContent msgContent) {
        ringing = true;
        session = new ABCCallSession();
        ALog.d("channelid",content.getChannelId());
        session.setChannel(content.getChannelId());
        session.setRecId(controlMessage.receiver);
        session.setSendID(controlMessage.sender);
        session.setUserInfo(msgContent.getUserInfo());
        session.setSelfUid(controlMessage.receiver);
        session.setType(content.getConversationType());
        uiListener.onRecUserInvite(session, controlMessage.sender);
        return;
    }

    public void setCallListener(IABCCallListener listener) {
        this.listener = listener;
    }


    /**
     * Assumes the client passes back the sent ABCVOIPControlMessage as the result; any other type
     * fails the cast.
     */
    @Override
    public void onSuccess(Object o) {
        handleSent((ABCVOIPControlMessage) o);
    }

    @Override
    public void onError(ABCErrorCode errorCode) {
        ALog.e("onError",errorCode);
    }

    public void handleSent(ABCVOIPControlMessage message) {
    }

    @Override
    public void onLocalCameraRendered() {
        uiListener.onRenderLocalCameraSuccess();
    }

    @Override
    public void onEngineError(ABCErrorCode error) {
        uiListener.onError(error);
    }

    @Override
    public void onCallError(ABCErrorCode error) {
        uiListener.onError(error);
    }

    @Override
    public void onRemoteUserAccepted(int uid) {
        ringing = false;
    }

    @Override
    public void onRemoteCameraStateChanged(int uid, boolean disabled) {
        uiListener.onRemoteCameraDisabled(callIdToUser.get(uid & 0xffffffffL), disabled);
    }

    @Override
    public void onRemoteVideoJoined(final int uid) {
        final long uidLong = uid & 0xffffffffL;
        ALog.d("call", "onRemoteVideoJoin" + uidLong);
        ABCIMClient.getInstance().getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                SurfaceView remoteSurface = RtcEngine.CreateRendererView(appContext);
                callEngine.setRemoteView(remoteSurface, uid);
                listener.onRemoteUserJoined(callIdToUser.get(uidLong), ABCCallConnect.CallMediaType.VIDEO, remoteSurface);
            }
        });

    }

    @Override
    public void onJoinChannelSuccess(final String channelId, int uid, int elapsed) {
        final long uidLong = uid & 0xffffffffL;
        handler.post(new Runnable() {
            @Override
            public void run() {
                final ABCCallSession current = session;
                if (current == null) return;
                ALog.d("join success",callIdToUser.get(uidLong));
                if (callIdToUser.get(uidLong) != null && callIdToUser.get(uidLong).equals(current.getSendID())) {
                    sendConnectMsg(current, channelId);
                    ringing = false;
                }

                ABCIMClient.getInstance().getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        SurfaceView localSurface = RtcEngine.CreateRendererView(appContext);
                        callEngine.enableLocalVideo(false);
                        callEngine.enableLocalAudio(false);
                        callEngine.setSpeakerOn(true);
                        callEngine.setLocalView(localSurface);
                        callEngine.startPreview();
                        listener.onCallConnected(current, localSurface);
                    }
                });
            }
        });

    }

    @Override
    public void onRemoteUserOffline(int uid, int reason) {
        ringing = true;

        long uidLong = uid & 0xffffffffL;
        if (peerOffline) uiListener.onCallDisconnected(session, ABCCallConnect.CallDisconnectedReason.REMOTE_ENGINE_UNSUPPORTED);
        handler.removeMessages(ringTimeout);
        uiListener.onRemoteUserLeft(callIdToUser.get(uidLong), ABCCallConnect.CallDisconnectedReason.REMOTE_ENGINE_UNSUPPORTED);
    }

    /**
     * The view is only handed to the engine; the session argument is not used.
     */
    public SurfaceView createLocalView(ABCCallSession session) {
        SurfaceView localSurface = RtcEngine.CreateRendererView(appContext);
        callEngine.setLocalView(localSurface);
        return localSurface;
    }

    /**
     * Binds to peerId.hashCode(), which has the same int bits as the uid the peer joined with in
     * joinChannel, so the view matches that user's stream.
     */
    public SurfaceView createRemoteView(ABCCallSession session) {
        SurfaceView remoteSurface = RtcEngine.CreateRendererView(appContext);
        String peerId = (session.getSelfUid().equals(session.getRecId()) && session.getType() == ConversationType.PRIVATE) ? session.getSendID() : session.getRecId();
        callEngine.setRemoteView(remoteSurface, peerId.hashCode());
        return remoteSurface;
    }


    public void setSerializer(VoipMessageConverter serializer) {
        this.serializer = serializer;
    }

    /**
     * Replays stored control messages in order. The first dial while idle becomes the session, and
     * later dials get busy replies. A cancel or no-response on the current channel clears the
     * session. A ping from another channel, or arriving while idle, stops the replay early. A
     * session that survives is reported as an invite.
     */
    public void restoreMessages(Collection<ABCVOIPControlMessage> collectionMessages) {
        for (ABCVOIPControlMessage message : collectionMessages) {
            ALog.d("zc", "recListControlMessage", message.objName, message.content);
            // Every message in the collection must carry ABCVOIPContent, or this cast throws.
            ABCVOIPContent content = (ABCVOIPContent) message.content;
            if (content instanceof ABCDialCallMsg) {
                if (session == null) {
                    session = new ABCCallSession();
                    session.setChannel(content.getChannelId());
                    session.setType(content.getConversationType());
                    session.setUserInfo(content.getUserInfo());
                    session.setRecId(message.receiver);
                    session.setSendID(message.sender);
                    session.setSelfUid(message.receiver);
                } else {
                    sendBusyMsg(message.receiver, message.sender, content.getChannelId(), content.getConversationType());
                }
            } else if (content instanceof ABCPingMsg) {
                // 心跳不属于当前会话时停止恢复
                if (session == null || !session.getChannel().equals(content.getChannelId()))
                    return;
            } else if (content instanceof ABCCancelMsg) {
                if (session != null && session.getChannel().equals(content.getChannelId()))
                    session = null;
            } else if (content instanceof ABCNoResponseMsg) {
                if (session != null && session.getChannel().equals(content.getChannelId()))
                    session = null;
            }
        }

        if (session != null) {
            uiListener.onRecUserInvite(session, session.getSendID());
        }
    }

    /**
     * Deep-copies via a Parcel: it writes the object, rewinds to position 0 and reads it back with
     * the runtime class's loader. The Parcel is recycled even if the read throws, and the result
     * is cast unchecked to the caller's type.
     */
    public static <T> T copyParcelable(Parcelable parcelable) {
        Parcel p = null;
        try {
            p = Parcel.obtain();
            p.writeParcelable(parcelable, 0);
            p.setDataPosition(0);
            return p.readParcelable(parcelable.getClass().getClassLoader());
        } finally {
            if (p != null) {
                p.recycle();
            }
        }
    }


}
