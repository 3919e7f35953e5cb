/*
 * Callback contract that ABCEngineEventHandler fans out to; it takes the engine's user-joined
 * event as onUserJoin and adds onVideoPlay and onRemoteUidChanged, which come from host tracking
 * rather than from the engine itself.
 */
package com.norletia.meet;

/**
 * RTC 引擎事件（由 ABCEngineEventHandler 分发）
 */
public interface ABCAGEventHandler {
    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onFirstLocalVideoFrame(int width, int height, int elapsed);

    void onVideoPlay(int uid);

    void onLastmileQuality(int quality);

    void onRemoteUidChanged(int uid);

    void onError(int code);

    void onUserJoin(int uid, int elapsed);

    void onWarning(int warn);

    void onUserMuteVideo(int uid, boolean muted);
}
