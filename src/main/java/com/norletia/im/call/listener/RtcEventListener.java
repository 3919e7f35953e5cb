/*
 * Lets an engine whose callbacks have low-level event names drive the call manager. The default
 * methods only rename: each forwards its arguments unchanged to one manager method, so the manager
 * implements only the small set of abstract methods.
 */
package com.norletia.im.call.listener;

import com.norletia.im.util.ABCErrorCode;

/**
 * RTC 引擎事件。通话管理实现前一组方法；引擎按自己的事件名回调后一组，它们转到对应的前一组方法。
 */
public interface RtcEventListener {

    void onLocalCameraRendered();

    void onEngineError(ABCErrorCode error);

    void onCallError(ABCErrorCode error);

    void onRemoteUserAccepted(int uid);

    void onRemoteCameraStateChanged(int uid, boolean disabled);

    void onRemoteVideoJoined(int uid);

    void onJoinChannelSuccess(String channelId, int uid, int elapsed);

    void onRemoteUserOffline(int uid, int reason);

    /**
     * 收到对方第一帧视频
     */
    default void onFirstRemoteVideoDecoded(int uid) {
        // The first decoded remote frame is treated as the remote video joining.
        onRemoteVideoJoined(uid);
    }

    default void onUserOffline(int uid, int reason) {
        onRemoteUserOffline(uid, reason);
    }

    default void onFirstLocalVideoFrame() {
        onLocalCameraRendered();
    }

    /**
     * Camera failures are reported as engine errors, while audio recording failures are reported
     * as call errors.
     */
    default void onOpenCameraFail(ABCErrorCode error) {
        onEngineError(error);
    }

    default void onRecordingAudioFail(ABCErrorCode error) {
        onCallError(error);
    }

    /**
     * 对方加入通道，即已接通
     */
    default void onUserJoined(int uid) {
        // A remote user entering the channel counts as acceptance, so the call connects on this
        // event.
        onRemoteUserAccepted(uid);
    }

    default void onUserMuteVideo(int uid, boolean muted) {
        // The engine's muted flag is passed on as the camera's disabled state.
        onRemoteCameraStateChanged(uid, muted);
    }
}
