/*
 * Wraps a basic engine API into the call-level operations the call manager uses. join sets the uid
 * first and starts the engine only when it is not ready, and destroyChannel leaves before it
 * releases. Every media and view setter is guarded by isReady, so calls made before the engine
 * starts are dropped silently rather than queued.
 */
package com.norletia.im.call.listener;

import android.view.SurfaceView;

/**
 * 通话用的 RTC 引擎。RtcEngineManager 实现前一组引擎操作；通话管理按后一组方法调用，它们由前一组组成。
 */
public interface RtcEngineWrapper {

    void startEngine(String channelId);

    boolean isReady();

    void setUid(int uid);

    void release();

    void muteLocalAudio(boolean mute);

    void switchCamera();

    void muteLocalVideo(boolean mute);

    void startPreview();

    void setSpeakerphone(boolean speaker);

    void configEngine(int callType, String dimension, String frameRate);

    void joinChannel(String channelName, int currentUid);

    void stopPreview();

    void preview(boolean start, SurfaceView view, int uid);

    void setupRemoteVideo(SurfaceView remoteView, int uid);

    void leaveChannel(String channelId);

    void setupLocalVideo(SurfaceView view);

    void clearListener();

    void muteRemoteAudio(int uid, boolean mute);

    void muteRemoteVideo(int uid, boolean mute);

    void setListener(RtcEventListener listener);

    void enableWebSdkInteroperability(boolean enableWebSdkInteroperability);

    /**
     * Another name for setListener, so callers that use event-listener naming reach the same
     * engine.
     */
    default void setEventListener(RtcEventListener listener) {
        setListener(listener);
    }

    /**
     * 以 uid 加入通道，引擎未启动时先启动
     */
    default void join(String channelId, int uid) {
        // The uid is stored before the engine starts, so a fresh start already knows it. A ready
        // engine is not restarted on a second join.
        setUid(uid);
        if (!isReady()) {
            startEngine(channelId);
        }
        joinChannel(channelId, uid);
    }

    default void leave(String channelId) {
        leaveChannel(channelId);
    }

    /**
     * 离开通道并停止引擎
     */
    default void destroyChannel(String channelId) {
        // Leave is always attempted, but release only runs on a ready engine, so calling this
        // twice does not release twice.
        leaveChannel(channelId);
        if (isReady()) {
            release();
        }
    }

    /**
     * 通话管理接通时以 false、false、true 调用 enableLocalVideo、enableLocalAudio、setSpeakerOn，
     * 即 RtcEngineManager 的 muteLocalVideo、muteLocalAudio、setSpeakerphone 的同一参数：开画面、开声音、外放
     */
    default void enableLocalVideo(boolean mute) {
        // The flag goes through unchanged. If the engine is not ready, the call is lost and must
        // be repeated after join.
        if (isReady()) {
            muteLocalVideo(mute);
        }
    }

    default void enableLocalAudio(boolean mute) {
        if (isReady()) {
            muteLocalAudio(mute);
        }
    }

    default void setSpeakerOn(boolean on) {
        if (isReady()) {
            setSpeakerphone(on);
        }
    }

    default void setLocalView(SurfaceView view) {
        if (isReady()) {
            setupLocalVideo(view);
        }
    }

    default void setRemoteView(SurfaceView view, int uid) {
        if (isReady()) {
            setupRemoteVideo(view, uid);
        }
    }

    /**
     * Has the same effect as enableLocalAudio; both forward the flag to muteLocalAudio.
     */
    default void muteLocalAudioStream(boolean mute) {
        if (isReady()) {
            muteLocalAudio(mute);
        }
    }

    /**
     * Has the same effect as enableLocalVideo; both forward the flag to muteLocalVideo.
     */
    default void muteLocalVideoStream(boolean mute) {
        if (isReady()) {
            muteLocalVideo(mute);
        }
    }

    /**
     * Goes through setSpeakerOn, so it is also ignored before the engine is ready.
     */
    default void setDefaultAudioRouteToSpeakerphone(boolean speaker) {
        setSpeakerOn(speaker);
    }
}
