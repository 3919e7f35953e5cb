// Stand-in for the Agora RTC SDK (io.agora.rtc), which is not served: called members only.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An engine joins named channels. Engines of this process in the same channel see each other:
 * joining reports onJoinChannelSuccess to the joiner and onUserJoined / onFirstRemoteVideoDecoded
 * both ways; leaving reports onUserOffline to the others. Media is not captured or sent; the local
 * preview reports its first frame once started.
 */
public class RtcEngine {
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();

    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private boolean videoEnabled;
    private boolean localVideoEnabled = true;
    private boolean localVideoMuted;
    private boolean localAudioMuted;
    private boolean speakerphone;
    private boolean previewing;
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public static void destroy(RtcEngine engine) {
        if (engine != null) {
            engine.leaveChannel();
        }
    }

    public int enableAudio() {
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        synchronized (CHANNELS) {
            for (RtcEngine other : others()) {
                other.handler.onUserMuteVideo(uid, muted);
            }
        }
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        speakerphone = defaultToSpeaker;
        return 0;
    }

    public int enableWebSdkInteroperability(boolean enabled) {
        return 0;
    }

    /**
     * The canvas is only kept; nothing is ever drawn into its view, where the real engine renders
     * video.
     */
    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvases.put(canvas.uid, canvas);
        return 0;
    }

    public int startPreview() {
        if (!previewing && videoEnabled && localVideoEnabled) {
            previewing = true;
            // Reports a fixed 640x360 frame at once; the real engine reports the actual frame
            // size.
            handler.onFirstLocalVideoFrame(640, 360, 0);
        }
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        List<RtcEngine> others;
        synchronized (CHANNELS) {
            if (channel != null) {
                return -17;
            }
            channel = channelName;
            // A uid of 0 stays 0 here; the real engine assigns a uid and reports it in
            // onJoinChannelSuccess.
            uid = optionalUid;
            List<RtcEngine> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelName, members);
            }
            others = new ArrayList<>(members);
            members.add(this);
        }
        // These callbacks run at once on the caller's thread, inside joinChannel; the real engine
        // calls them later on its own thread.
        handler.onJoinChannelSuccess(channelName, optionalUid, 0);
        for (RtcEngine other : others) {
            other.handler.onUserJoined(optionalUid, 0);
            handler.onUserJoined(other.uid, 0);
            if (videoEnabled) {
                other.handler.onFirstRemoteVideoDecoded(optionalUid, 640, 360, 0);
            }
            if (other.videoEnabled) {
                handler.onFirstRemoteVideoDecoded(other.uid, 640, 360, 0);
            }
        }
        return 0;
    }

    public int leaveChannel() {
        List<RtcEngine> others;
        synchronized (CHANNELS) {
            if (channel == null) {
                return 0;
            }
            others = others();
            List<RtcEngine> members = CHANNELS.get(channel);
            members.remove(this);
            if (members.isEmpty()) {
                CHANNELS.remove(channel);
            }
            channel = null;
        }
        for (RtcEngine other : others) {
            other.handler.onUserOffline(uid, 0);
        }
        handler.onLeaveChannel();
        return 0;
    }

    private List<RtcEngine> others() {
        List<RtcEngine> list = new ArrayList<>();
        List<RtcEngine> members = channel == null ? null : CHANNELS.get(channel);
        if (members != null) {
            for (RtcEngine engine : members) {
                if (engine != this) {
                    list.add(engine);
                }
            }
        }
        return list;
    }
}
