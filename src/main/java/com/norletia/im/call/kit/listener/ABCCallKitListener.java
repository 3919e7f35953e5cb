/*
 * Callback interface through which a call screen follows a call from start to disconnect. The
 * connect and remote-join callbacks hand over the SurfaceView to place on screen, and the
 * disconnect and leave callbacks carry a CallDisconnectedReason.
 */
package com.norletia.im.call.kit.listener;

import android.view.SurfaceView;

import com.norletia.im.call.ABCCallConnect;
import com.norletia.im.call.model.ABCCallSession;

/**
 * 通话界面关心的通话事件（ABCCallKit 转发）
 */
public interface ABCCallKitListener {
    void onCallOutgoing();

    void onRecUserInvite();

    void onRenderLocalCameraSuccess();

    void onCallConnected(ABCCallSession callSession, SurfaceView localView);

    void onRemoteUserJoined(String uid, ABCCallConnect.CallMediaType callMediaType, SurfaceView remoteView);

    void onCallDisconnected(ABCCallSession callSession, ABCCallConnect.CallDisconnectedReason reason);

    void onRemoteUserRinging(String uid);

    void onUserLeave(String uid, ABCCallConnect.CallDisconnectedReason reason);
}
