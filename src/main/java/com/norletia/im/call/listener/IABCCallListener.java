/*
 * Callbacks the call manager sends while a call runs. They cover the session's own start, connect
 * and end, the remote party's ringing, invitation, joining, leaving and media changes, camera
 * state, errors, and the first local frame. Callbacks that carry a SurfaceView hand the UI the
 * view to place on screen.
 */
package com.norletia.im.call.listener;

import android.view.SurfaceView;

import com.norletia.im.call.ABCCallConnect;
import com.norletia.im.call.model.ABCCallSession;
import com.norletia.im.mo.ABCUserInfo;
import com.norletia.im.util.ABCErrorCode;

/**
 * 通话过程回调（CallSessionManager 在主线程回调）
 */
public interface IABCCallListener {
    /**
     * 随信令发出的本方用户信息
     */
    ABCUserInfo getCallUser();

    /**
     * The local video view arrives here and again on connect, so the UI can show the preview
     * before the other side answers.
     */
    void onCallOutgoing(ABCCallSession session, SurfaceView localVideo);

    void onCallConnected(ABCCallSession session, SurfaceView localVideo);

    void onCallDisconnected(ABCCallSession session, ABCCallConnect.CallDisconnectedReason reason);

    void onRemoteUserRinging(String peerId);

    void onRecUserInvite(ABCCallSession session, String sendID);

    void onRemoteUserJoined(String peerId, ABCCallConnect.CallMediaType mediaType, SurfaceView remoteVideo);

    void onRemoteUserInvited(String peerId, ABCCallConnect.CallMediaType mediaType);

    /**
     * Both leaving and disconnecting carry a reason, so the UI can tell, for example, a refusal
     * from a hang-up.
     */
    void onRemoteUserLeft(String peerId, ABCCallConnect.CallDisconnectedReason reason);

    void onMediaTypeChanged(String peerId, ABCCallConnect.CallMediaType mediaType, SurfaceView remoteVideo);

    void onError(ABCErrorCode error);

    void onRemoteCameraDisabled(String peerId, boolean disabled);

    void onRenderLocalCameraSuccess();
}
