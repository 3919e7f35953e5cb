/*
 * Forwards callbacks from the RTC engine to every registered ABCAGEventHandler, calling each
 * handler in registration order with the same arguments. setHostId records which remote uid counts
 * as the host and tells all current handlers. When the host's first remote frame is decoded,
 * handlers also get onVideoPlay. Nothing is buffered or replayed, so a handler registered late
 * misses earlier events.
 */
package com.norletia.meet;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 把 RTC 引擎的回调转给登记的 ABCAGEventHandler。hostId 为主播 uid，其画面开始播放时回调 onVideoPlay。
 */
public class ABCEngineEventHandler extends IRtcEngineEventHandler {
    /**
     * Copy-on-write list: each loop below walks a snapshot, so a handler added or removed during
     * dispatch, from a callback or another thread, cannot break the loop. Such a change takes
     * effect from the next event.
     */
    private final CopyOnWriteArrayList<ABCAGEventHandler> handlers = new CopyOnWriteArrayList<>();
    /**
     * Stays 0 until setHostId is called, so until then only uid 0 triggers onVideoPlay.
     */
    private int hostId;

    public void addEventHandler(ABCAGEventHandler handler) {
        // addIfAbsent keeps a handler from being registered twice, so each handler sees each event
        // once.
        handlers.addIfAbsent(handler);
    }

    public void removeEventHandler(ABCAGEventHandler handler) {
        handlers.remove(handler);
    }

    public void setHostId(int hostId) {
        this.hostId = hostId;
        // Only handlers registered at this moment are told of the new host; a handler added later
        // is not told.
        for (ABCAGEventHandler handler : handlers) {
            handler.onRemoteUidChanged(hostId);
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        for (ABCAGEventHandler handler : handlers) {
            handler.onJoinChannelSuccess(channel, uid, elapsed);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        for (ABCAGEventHandler handler : handlers) {
            // The engine's onUserJoined is delivered to handlers as onUserJoin.
            handler.onUserJoin(uid, elapsed);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        for (ABCAGEventHandler handler : handlers) {
            handler.onUserOffline(uid, reason);
        }
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        for (ABCAGEventHandler handler : handlers) {
            handler.onFirstLocalVideoFrame(width, height, elapsed);
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        for (ABCAGEventHandler handler : handlers) {
            // For each handler, onFirstRemoteVideoDecoded always comes before onVideoPlay.
            // Example: with hostId 1001, a first frame from uid 1001 gives both calls, while one
            // from uid 1002 gives only the decoded call.
            handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            if (uid == hostId) {
                handler.onVideoPlay(uid);
            }
        }
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        for (ABCAGEventHandler handler : handlers) {
            handler.onUserMuteVideo(uid, muted);
        }
    }

    @Override
    public void onLastmileQuality(int quality) {
        for (ABCAGEventHandler handler : handlers) {
            handler.onLastmileQuality(quality);
        }
    }

    @Override
    public void onError(int err) {
        for (ABCAGEventHandler handler : handlers) {
            handler.onError(err);
        }
    }

    @Override
    public void onWarning(int warn) {
        for (ABCAGEventHandler handler : handlers) {
            handler.onWarning(warn);
        }
    }
}
