/*
 * Sits above ABCCallConnect as a process-wide singleton that receives its call events, tracks the
 * current session and the call timing, and forwards events to the registered ABCCallKitListeners.
 * init wires everything in order: it starts the connect layer, becomes its listener, sets the ring
 * timeout, registers the call-end message type and its provider, and subscribes to connection
 * status. An incoming invite also opens ABCCallActivity. The call duration is worked out from a
 * start time taken on connect and an end time taken on hang-up.
 */
package com.norletia.im.call.kit;

import android.content.Context;
import android.view.SurfaceView;

import com.norletia.im.call.ABCCallConnect;
import com.norletia.im.call.kit.listener.ABCCallKitListener;
import com.norletia.im.call.kit.message.CallEndMessage;
import com.norletia.im.call.kit.message.CallMsgProvider;
import com.norletia.im.call.kit.ui.ABCCallActivity;
import com.norletia.im.call.listener.IABCCallListener;
import com.norletia.im.call.model.ABCCallSession;
import com.norletia.im.core.im.ABCIMClient;
import com.norletia.im.core.listener.ABCConnectionStatusListener;
import com.norletia.im.mo.ABCConnectState;
import com.norletia.im.mo.ABCUserInfo;
import com.norletia.im.util.ABCErrorCode;
import com.norletia.im.util.ALog;
import com.norletia.imkit.FenleLioKit;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

public class ABCCallKit implements IABCCallListener ,ABCConnectionStatusListener {

    private Context appContext;
    /**
     * Both are reset to 0 at each outgoing call or invite; startTime is set on connect and endTime
     * only on a local or remote hang-up.
     */
    private long startTime, endTime;
    /**
     * 30 * 1000 = 30000, handed to ABCCallConnect as the ring timeout in init.
     */
    private static final int TIME_OUT = 30 * 1000;
    /**
     * Set on outgoing, connected and invite events; cleared on disconnect and in onImFail.
     */
    private ABCCallSession callSession;

    public SurfaceView getLocalSurfaceViewForSession(ABCCallSession session){
        return   ABCCallConnect.getInstance().getLocalSurfaceViewForSession(session);
    }


    public SurfaceView getRemoteSurfaceViewForSession(ABCCallSession session){
       return ABCCallConnect.getInstance().getRemoteSurfaceViewForSession(session);
    }


    @Override
    public void onFail(int code) {
        // Every failure code is handled the same way.
        onImFail();
    }


    private void onImFail() {
        // If a session is active, a hang-up is sent for it; clearing it afterwards means a
        // repeated failure sends nothing.
        if (callSession!= null){
            ABCCallConnect.getInstance().sendHandUp(callSession);
        }
        callSession = null;
    }

    public static ABCCallKit getInstance() {
        return ABCCallKitHolder.instance;
    }

    static class ABCCallKitHolder {
        static final ABCCallKit instance = new ABCCallKit();
    }

    /**
     * A listener may remove itself from inside a callback (the float window does on disconnect).
     * Null entries are skipped.
     */
    private List<ABCCallKitListener> listeners = new CopyOnWriteArrayList<>();

    public void addABCCallKitListener(ABCCallKitListener listener) {
        listeners.add(listener);
    }

    public void removeABCCallKitListener(ABCCallKitListener listener) {
        listeners.remove(listener);
    }

    /**
     * Stays null until setUserInfo is called, and is returned to the call layer through
     * getCallUser.
     */
    private ABCUserInfo userInfo;

    public void setUserInfo(ABCUserInfo info) {
        this.userInfo = info;
    }

    private static final String TAG = "ABCCallKit";

    public void init(Context appCtx) {
        appContext = appCtx;
        // This must come before the next two calls, because both use the connect layer's manager,
        // and setTimeOut throws if it does not exist yet.
        ABCCallConnect.getInstance().init(appCtx);
        ABCCallConnect.getInstance().setIABCCallListener(this);
        ABCCallConnect.getInstance().setTimeOut(TIME_OUT);
        ABCIMClient.registerMessageType(CallEndMessage.class);
        // 初始化 UI 模块
        FenleLioKit.getInstance();
        FenleLioKit.registerProvider(CallMsgProvider.class);

        ABCIMClient.getInstance().registerOnConnectListener(this);
    }

    @Override
    public ABCUserInfo getCallUser() {
        return this.userInfo;
    }



    @Override
    public void onCallOutgoing(ABCCallSession session, SurfaceView localSurfaceView) {
        ALog.d(TAG, "onCallOutgoing", session);
        // Zeroing both times stops a new call from reporting the duration of the previous one.
        startTime = 0;
        endTime = 0;

        this.callSession = session;
        for (ABCCallKitListener listener : listeners) {
            if (listener == null) continue;
            listener.onCallOutgoing();
        }
    }

    @Override
    public void onCallConnected(ABCCallSession session, SurfaceView localSurfaceView) {
        ALog.d(TAG, "onCallConnected", session);
        startTime = System.currentTimeMillis();
        this.callSession = session;
        for (ABCCallKitListener listener : listeners) {
            if (listener == null) continue;
            listener.onCallConnected(session, localSurfaceView);
        }
    }

    @Override
    public void onCallDisconnected(ABCCallSession session, ABCCallConnect.CallDisconnectedReason reason) {
        ALog.d(TAG, "onCallDisconnected", session);
        // Only HANGUP and REMOTE_HANGUP record an end time; with REMOTE_REJECT, for example,
        // endTime stays 0 and getCallDuration returns 0.
        if (reason == ABCCallConnect.CallDisconnectedReason.HANGUP ||
                reason == ABCCallConnect.CallDisconnectedReason.REMOTE_HANGUP)
            endTime = System.currentTimeMillis();
        // The session is cleared before listeners run, so they must use the session parameter, not
        // the kit's state.
        callSession = null;
        for (ABCCallKitListener listener : listeners) {
            if (listener == null) continue;
            listener.onCallDisconnected(session, reason);
        }
    }

    @Override
    public void onRemoteUserRinging(String regId) {
        ALog.d(TAG, "onRemoteUserRinging", regId);
        for (ABCCallKitListener listener : listeners) {
            if (listener == null) continue;
            listener.onRemoteUserRinging(regId);
        }
    }


    @Override
    public void onRecUserInvite(ABCCallSession session, String regId) {
        ALog.d(TAG, "onRecUserInvite", regId);
        startTime = 0;
        endTime = 0;
        callSession = session;
        // The activity is started before any listener hears about the invite.
        ABCCallActivity.startCallActivityForABCKIT(appContext, session, false);
        for (ABCCallKitListener listener : listeners) {
            if (listener == null) continue;
            listener.onRecUserInvite();
        }
    }

    @Override
    public void onRemoteUserJoined(String userId, ABCCallConnect.CallMediaType mediaType, SurfaceView remoteSurfaceView) {
        ALog.d(TAG, "onRemoteUserJoined", userId);
        for (ABCCallKitListener listener : listeners) {
            if (listener == null) continue;
            listener.onRemoteUserJoined(userId, mediaType, remoteSurfaceView);
        }
    }

    @Override
    public void onRemoteUserInvited(String userId, ABCCallConnect.CallMediaType mediaType) {
        ALog.d(TAG, "onRemoteUserInvited", userId);
    }

    @Override
    public void onRemoteUserLeft(String userId, ABCCallConnect.CallDisconnectedReason reason) {
        ALog.d(TAG, "onRemoteUserLeft", userId, reason.value);
        // A remote user leaving also sends a hang-up for the current session and clears it, before
        // listeners receive onUserLeave.
        onImFail();
        for (ABCCallKitListener listener : listeners) {
            if (listener == null) continue;
            listener.onUserLeave(userId, reason);
        }
    }


    @Override
    public void onMediaTypeChanged(String userId, ABCCallConnect.CallMediaType mediaType, SurfaceView videoView) {
        ALog.d(TAG, "onMediaTypeChanged", userId, mediaType);
    }

    @Override
    public void onError(ABCErrorCode errorCode) {
        ALog.e(TAG, errorCode);
    }

    @Override
    public void onRemoteCameraDisabled(String userId, boolean disabled) {
        ALog.d(TAG, userId, disabled);
    }

    @Override
    public void onRenderLocalCameraSuccess() {
        for (ABCCallKitListener listener : listeners) {
            if (listener == null) continue;
            listener.onRenderLocalCameraSuccess();
        }
    }


    public boolean IsBusy() {
        return ABCCallConnect.getInstance().getIsBusy();
    }

    public long getCallDuration() {
        // Integer division truncates: a start of 10000 and an end of 75500 give 65500 / 1000 = 65
        // seconds, and if either time is 0 the result is 0.
        return startTime == 0 || endTime == 0 ? 0 : (endTime - startTime) / 1000;
    }

    @Override
    public void onConnectStatusChange(ABCConnectState state) {

    }
}
