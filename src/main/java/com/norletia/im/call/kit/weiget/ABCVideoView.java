/*
 * onFinishInflate finds the large and small video containers and the bottom bar, and routes their
 * clicks to a single handler that forwards them to the registered OnVideoItemClick. Each container
 * holds at most one SurfaceView, because adding a view first detaches it from any previous parent
 * and clears the container. Tapping the small window asks for a swap only when both windows hold a
 * video.
 */
package com.norletia.im.call.kit.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import im.norletia.com.callkit.R;

/**
 * 通话中的视频：大窗、小窗（点击互换）与底部的切换摄像头、收起、挂断按钮
 */
public class ABCVideoView extends FrameLayout implements View.OnClickListener {

    /**
     * Implemented by the call screen; clicks are ignored while no listener is set.
     */
    public interface OnVideoItemClick {
        void onSwitchCameraClick(View view);

        void onFoldClick(View view);

        void onSwitchUserPreview();

        void onChatHangUp(View view);
    }

    private FrameLayout matchLayout;
    private FrameLayout smallLayout;
    private View bottomView;
    private OnVideoItemClick onVideoItemClick;

    public ABCVideoView(Context context) {
        this(context, null);
    }

    public ABCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The lookups run here, after the XML children exist; the ids must be in the layout, or
        // the listener calls below fail on null.
        super.onFinishInflate();
        matchLayout = findViewById(R.id.fm_match_video);
        smallLayout = findViewById(R.id.fm_small_video);
        bottomView = findViewById(R.id.ll_video_bottom);
        smallLayout.setOnClickListener(this);
        findViewById(R.id.iv_switch_camera).setOnClickListener(this);
        findViewById(R.id.iv_chat_fold).setOnClickListener(this);
        findViewById(R.id.iv_chat_hang_up).setOnClickListener(this);
    }

    public void setOnVideoItemClick(OnVideoItemClick onVideoItemClick) {
        this.onVideoItemClick = onVideoItemClick;
    }

    public void setBottomViewVisibility(int visibility) {
        bottomView.setVisibility(visibility);
    }

    /**
     * 放入大窗，替换原有的画面
     */
    public void addMatchView(SurfaceView view) {
        // Detaching first lets the same SurfaceView move from the small window to the large one;
        // adding a view that still has a parent throws.
        detach(view);
        matchLayout.removeAllViews();
        matchLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Showing a large video also brings back the bottom bar, even if setBottomViewVisibility
        // hid it.
        bottomView.setVisibility(VISIBLE);
    }

    /**
     * 放入小窗，替换原有的画面
     */
    public void addSmallView(SurfaceView view) {
        detach(view);
        smallLayout.removeAllViews();
        smallLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SurfaceView getSurfaceMain() {
        // Returns the first child cast to SurfaceView, or null when the window is empty.
        return matchLayout.getChildCount() > 0 ? (SurfaceView) matchLayout.getChildAt(0) : null;
    }

    public SurfaceView getSurfaceSmall() {
        return smallLayout.getChildCount() > 0 ? (SurfaceView) smallLayout.getChildAt(0) : null;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void removeAllViews() {
        matchLayout.removeAllViews();
        smallLayout.removeAllViews();
    }

    @Override
    public void onClick(View v) {
        if (onVideoItemClick == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.fm_small_video) {
            if (getSurfaceMain() != null && getSurfaceSmall() != null) {
                onVideoItemClick.onSwitchUserPreview();
            }
        } else if (id == R.id.iv_switch_camera) {
            onVideoItemClick.onSwitchCameraClick(v);
        } else if (id == R.id.iv_chat_fold) {
            onVideoItemClick.onFoldClick(v);
        } else if (id == R.id.iv_chat_hang_up) {
            onVideoItemClick.onChatHangUp(v);
        }
    }
}
