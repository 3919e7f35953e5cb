// Stand-in for the Agora RTC SDK (io.agora.rtc), which is not served: called members only.
package io.agora.rtc;

/**
 * Engine callbacks; each does nothing unless overridden.
 */
public abstract class IRtcEngineEventHandler {
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel() {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }

    public void onError(int err) {
    }

    public void onWarning(int warn) {
    }

    public void onLastmileQuality(int quality) {
    }
}
