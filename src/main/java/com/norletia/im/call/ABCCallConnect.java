/*
 * Keeps one process-wide bridge between the IM client's VOIP signalling and a CallSessionManager,
 * which holds the call state and the media engine. The private constructor registers the instance
 * as the IM client's VOIP listener, and init must then run before most other methods, because they
 * dereference callManager and only setTimeOut checks for it. Received control and push messages
 * pass through the VoipMessageConverter and are then dispatched to the manager. Synced push
 * batches are deduplicated by channel id and handed over for restoring, while the public call
 * commands are forwarded to the manager unchanged.
 */
package com.norletia.im.call;

import android.content.Context;
import android.view.SurfaceView;

import com.norletia.im.call.listener.IABCCallListener;
import com.norletia.im.call.manager.CallSessionManager;
import com.norletia.im.call.manager.VoipMessageConverter;
import com.norletia.im.call.message.ABCVOIPContent;
import com.norletia.im.call.model.ABCCallSession;
import com.norletia.im.core.im.ABCIMClient;
import com.norletia.im.core.listener.ABCOnVOIPMessageListener;
import com.norletia.im.core.message.system.ABCVOIPControlMessage;
import com.norletia.im.mo.ABCPushMessage;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ABCCallConnect  implements ABCOnVOIPMessageListener {

    private Context context;
    private CallSessionManager callManager;
    /**
     * One converter fills in the content of received messages, turns push messages into control
     * messages, and is installed as the manager's serializer in init.
     */
    private VoipMessageConverter signalHandler = new VoipMessageConverter();

    /**
     * Keyed by channel id and created on the first sync, then reused, so each later sync adds to
     * or overwrites the entries of earlier ones.
     */
    private ConcurrentHashMap<String, ABCVOIPControlMessage> pendingControlMessages;

    public Context getContext(){
        return this.context;
    }


    /**
     * 本地静音
     */
    public synchronized void muteLocalAudioStream(boolean mute) {
        // Like the other engine and view methods, this throws NullPointerException if init has not
        // run, because callManager is still null.
        callManager.getCallEngine().muteLocalAudioStream(mute);
    }

    /**
     * 开启关闭摄像头
     */
    public synchronized void muteLocalVideoStream(boolean mute){
        callManager.getCallEngine().muteLocalVideoStream(mute);
    }

    /**
     * 默认启动扬声器
     */
    public synchronized void setDefaultAudioRoutetoSpeakerphone(boolean enable){
        callManager.getCallEngine().setDefaultAudioRouteToSpeakerphone(enable);
    }

    /**
     * 配置引擎
     */
    public synchronized void configEngine(int mode, String secretKey, String recordFile){
        callManager.getCallEngine().configEngine(mode,secretKey,recordFile);
    }

    /**
     * 切换摄像头
     */
    public synchronized void switchCamera() {
        callManager.getCallEngine().switchCamera();
    }


    /**
     * 获取本地预览view
     */
    public synchronized SurfaceView getLocalSurfaceViewForSession(ABCCallSession session) {
        // The view comes from the manager for the given session; this class keeps no reference to
        // it.
        return  callManager.createLocalView(session);
    }

    /**
     * 获取远端view
     */
    public synchronized SurfaceView getRemoteSurfaceViewForSession(ABCCallSession session){
        return callManager.createRemoteView(session);
    }


    /**
     * Local reasons use codes 1 to 9 and remote ones 11 to 17; each remote code is its local
     * counterpart plus 10 (CANCEL 1 becomes REMOTE_CANCEL 11), and no reason uses 10.
     */
    public  enum CallDisconnectedReason {
        CANCEL(1),
        REJECT(2),
        HANGUP(3),
        BUSY_LINE(4),
        NO_RESPONSE(5),
        ENGINE_UNSUPPORTED(6),
        NETWORK_ERROR(7),
        INIT_VIDEO_ERROR(8),
        OTHER_DEVICE_HAD_ACCEPTED(9),


        REMOTE_CANCEL(11),
        REMOTE_REJECT(12),
        REMOTE_HANGUP(13),
        REMOTE_BUSY_LINE(14),
        REMOTE_NO_RESPONSE(15),
        REMOTE_ENGINE_UNSUPPORTED(16),
        REMOTE_NETWORK_ERROR(17);

        public int value;
        CallDisconnectedReason(int value) {
            this.value = value;
        }

    }


    public  enum CallErrorCode {
        NET_WORK_ERROR(0);
        public int value;
        CallErrorCode(int value) {
            this.value = value;
        }
    }


    public enum CallMediaType {
        VIDEO(0),
        AUDIO(1);

        public int value;
        CallMediaType(int value) {
            this.value = value;
        }
    }


    /**
     * The holder idiom creates the instance when ABCCallHolder is first loaded, which runs the
     * private constructor and registers the VOIP listener exactly once.
     */
    public static ABCCallConnect getInstance(){
        return ABCCallHolder.instance;
    }

    public void init(Context ctx){
        // The application context is stored rather than the one passed in, so the singleton does
        // not keep an activity alive; a repeated init replaces the context but keeps the existing
        // manager.
        this.context =   ctx.getApplicationContext();
        if (this.callManager == null){

            // The manager is built from the stored application context and gets the shared
            // converter as its serializer before any message is dispatched.
            callManager = new CallSessionManager(context);
            callManager.setSerializer(signalHandler);
        }
    }

    public synchronized void setTimeOut(int timOut){
        // This is the only method that checks for init and fails with a message instead of a
        // NullPointerException.
        if (this.callManager == null){
                throw  new RuntimeException("please call init");
        }
        this.callManager.setRingTimeout(timOut);
    }


    @Override
    public synchronized void initCall(String token){
            this.callManager.leaveChannel(token);
    }


    public  synchronized void setIABCCallListener(IABCCallListener listener){
        this.callManager.setCallListener(listener);
    }



    private ABCCallConnect(){
        ABCIMClient.getInstance().setVOIPListener(this);
    }

    public void release(){

    }


    @Override
    public void onRecMsg(ABCVOIPControlMessage message) {
        signalHandler.fillContent(message);
        dispatchControlMessage(message);
    }


    /**
     * Being synchronized, dispatch runs one message at a time and never overlaps the other
     * synchronized engine calls; messages whose content is still null are dropped silently.
     */
    private synchronized void dispatchControlMessage(ABCVOIPControlMessage message){
        if (message.content == null) return;
        callManager.dispatchIncoming(message, message.content);
    }

    @Override
    public void onRecPushMsg(ABCPushMessage message) {
        // Live push messages take the same path as control messages once converted, so a push with
        // no convertible content is dropped.
        dispatchControlMessage(signalHandler.toControlMessage(message));
    }

    @Override
    public void onSyncPushMsg(List<ABCPushMessage> messages) {
        if (pendingControlMessages == null)
            pendingControlMessages = new ConcurrentHashMap<>();

        for (ABCPushMessage message : messages) {
            ABCVOIPControlMessage controlMessage = signalHandler.toControlMessage(message);
            // The cast assumes the converter always produces ABCVOIPContent; a control message
            // with other content would throw ClassCastException here.
            ABCVOIPContent content = (ABCVOIPContent) controlMessage.content;
            if (content == null)
                continue;
            // Only the last message per channel survives: if a batch holds an invite and then a
            // cancel for channel "c1", only the cancel is restored.
            pendingControlMessages.put(content.getChannelId(), controlMessage);
        }
        // values() is a live view of the concurrent map, not a copy, so it reflects any later
        // changes to the map.
        Collection<ABCVOIPControlMessage> pendingMessages = pendingControlMessages.values();
        callManager.restoreMessages(pendingMessages);
    }


    /**
     * 打一个电话
     */
    public void startSingleCall(ABCCallSession conversationInfo, String callUserId, String desc, CallMediaType mediaType){
        // The call is placed from the session, callee id and description only.
        this.callManager.dial(conversationInfo,callUserId,desc);
    }

    /**
     * 发送接听命令
     */
    public void sendAcceptCall(ABCCallSession session){
        this.callManager.sendAcceptMsg(session);
    }

    /**
     * 发送挂断
     */
    public void sendHandUp(ABCCallSession session){
        this.callManager.sendHandUpMsg(session);
    }

    /**
     * 取消呼叫
     */
    public void sendCancelMsg(ABCCallSession session,String targetToken,String desc){
        this.callManager.sendCancelMsg(session,targetToken,desc);
    }

    /**
     *拒绝
     */
    public void sendRefusedMsg(ABCCallSession session){
        this.callManager.sendRefusedMsg(session);
    }

    /**
     * 发送响铃
     */
    public void sendRinging(ABCCallSession session){
        // Ringing is signalled by sending the manager's talking message for the session.
        this.callManager.sendTalkingMsg(session);
    }




    // 判断电话是否被占线
    public boolean getIsBusy(){
        // The line counts as busy whenever the manager reports an active call.
        return this.callManager.isInCall();
    }


    static class ABCCallHolder{
        static final ABCCallConnect instance = new ABCCallConnect();
    }



}
