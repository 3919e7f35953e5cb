/*
 * Holds process-wide state for voice-message playback in a single eager instance. Views register
 * their animated speaker icon under a message id, and setLastPlayId records which id played last
 * and whether it was sent. notifyAnimStop uses that record to reset every registered icon to the
 * static image set by setDrawable. Replay and release go to a ReplayVoiceListener that the
 * playback side installs.
 */
package com.jk.imlib.utils;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 语音消息播放的全局状态：最后播放的消息、各条语音的动画视图，以及当前的语音 provider
 */
public class ViewHolderController {
    private static final ViewHolderController INSTANCE = new ViewHolderController();

    public interface ReplayVoiceListener {
        void replayVoice();

        void release();
    }

    /**
     * Keyed by message id, so a later addView for the same id replaces the earlier view.
     */
    private final Map<String, ImageView> animViews = new LinkedHashMap<>();
    /**
     * Remembers the direction of every id that has been played. release does not clear it.
     */
    private final Map<String, Boolean> sendIds = new HashMap<>();
    private String lastPlayId;
    /**
     * An opaque message slot that this class only stores and returns.
     */
    private Object message;
    /**
     * Resource ids for the idle icons. The default 0 means "not set", and notifyAnimStop then
     * leaves the view's image alone.
     */
    private int sendDrawable;
    private int receiveDrawable;
    private ReplayVoiceListener replayVoiceListener;

    public static ViewHolderController getInstance() {
        return INSTANCE;
    }

    public void setReplayVoiceListener(ReplayVoiceListener listener) {
        this.replayVoiceListener = listener;
    }

    public void setDrawable(int sendDrawable, int receiveDrawable) {
        this.sendDrawable = sendDrawable;
        this.receiveDrawable = receiveDrawable;
    }

    public void setLastPlayId(String id, boolean isSend) {
        lastPlayId = id;
        // Recording the direction here lets notifyAnimStop pick the right idle icon later.
        sendIds.put(id, isSend);
    }

    public String getLastPlayId() {
        return lastPlayId;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public Object getMessage() {
        return message;
    }

    public void addView(String id, ImageView view) {
        animViews.put(id, view);
    }

    /**
     * 停止所有语音动画，换回静止的喇叭图标
     */
    public void notifyAnimStop() {
        for (Map.Entry<String, ImageView> entry : animViews.entrySet()) {
            ImageView view = entry.getValue();
            Drawable drawable = view.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
            Boolean isSend = sendIds.get(entry.getKey());
            // An id that was never played has no entry and is treated as received.
            int icon = isSend != null && isSend ? sendDrawable : receiveDrawable;
            if (icon != 0) {
                view.setImageResource(icon);
            }
        }
    }

    /**
     * 从头重播最后一条语音（切换到听筒时）
     */
    public void replayVoice() {
        // Does nothing until both a listener and at least one played id exist.
        if (replayVoiceListener != null && lastPlayId != null) {
            replayVoiceListener.replayVoice();
        }
    }

    /**
     * 停止播放并忘掉已登记的视图
     */
    public void release() {
        if (replayVoiceListener != null) {
            replayVoiceListener.release();
        }
        // Drops the view references, but lastPlayId and the recorded directions stay.
        animViews.clear();
    }
}
