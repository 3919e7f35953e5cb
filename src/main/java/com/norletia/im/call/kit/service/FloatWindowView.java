/*
 * Draws the small floating video window for a running call, holding a large and a small video
 * frame and reacting to drags, taps and call disconnection. The constructor inflates the layout,
 * registers the view as a call kit listener and places the local and remote surfaces. setParams
 * must supply the window layout params before any touch arrives, because onTouchEvent moves the
 * window through them. A drag moves the window and, on release, snaps it to the nearer screen
 * edge; a short tap on the video or a quick second tap opens the full call activity. That tap path
 * and a disconnect on this session both end the snap animation, unregister the listener and stop
 * the owning service, and a disconnect may first send a call-end message.
 */
package com.norletia.im.call.kit.service;

import android.animation.ValueAnimator;
import android.app.Service;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norletia.im.call.ABCCallConnect;
import com.norletia.im.call.kit.ABCCallKit;
import com.norletia.im.call.kit.listener.ABCCallKitListener;
import com.norletia.im.call.kit.message.CallEndMessage;
import com.norletia.im.call.kit.ui.ABCCallActivity;
import com.norletia.im.call.model.ABCCallSession;
import com.norletia.im.core.im.ABCIMClient;
import com.norletia.im.core.message.system.ABCMessage;
import com.norletia.im.util.ALog;

import im.norletia.com.callkit.R;

public class FloatWindowView extends LinearLayout implements ABCCallKitListener {
    private static final String TAG = "FloatWindowView";
    /**
     * The owning service is the view's context; it is passed to the call activity and stopped when
     * the window should go away.
     */
    private Service service;
    /**
     * 记录当前手机位置的宽度
     */
    private int screenWidth;
    /**
     * 记录当前手机位置的高度
     */
    private int screenHeight;
    /**
     * 记录系统状态栏的高度
     */
    private int statusBarHeight;
    /**
     * 用于更新小悬浮窗的位置
     */
    private WindowManager windowManager;
    /**
     * 小悬浮窗的参数
     */
    private WindowManager.LayoutParams mParams;
    private View view;
    /**
     * 自己是发起方还是接受方
     */
    private boolean isSend;
    /**
     * When true, the local surface fills the large frame and the remote one the small frame,
     * otherwise the reverse; the value is passed to the call activity unchanged.
     */
    private boolean isSwitch;

    private String username;

    public FloatWindowView(Service service, boolean isSend, boolean isSwitch, ABCCallSession mABCCallSession) {
        super(service);
        this.mCallSession = mABCCallSession;
        this.service = service;
        this.isSwitch = isSwitch;
        this.isSend = isSend;
        initView(service);
    }

    FrameLayout fmMatchLayout;
    FrameLayout fmSmallLayout;
    ImageView ivMatchVideo;
    private ABCCallSession mCallSession;

    private void initView(Service service) {
        windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        view = LayoutInflater.from(service).inflate(R.layout.layout_float_window, this);
        fmMatchLayout = view.findViewById(R.id.fm_match_video);
        fmSmallLayout = view.findViewById(R.id.fm_small_video);
        ivMatchVideo = view.findViewById(R.id.iv_match_video);
        // These read the large frame's layout params, so they hold whatever the layout declares,
        // which may be a MATCH_PARENT or WRAP_CONTENT constant rather than pixels.
        viewWidth = fmMatchLayout.getLayoutParams().width;
        viewHeight = fmMatchLayout.getLayoutParams().height;
        statusBarHeight = getStatusBarHeight();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        // Usable height leaves out the status bar, so getStatusBarHeight has to run first.
        screenHeight = metrics.heightPixels - statusBarHeight;
        // This registration is undone in switchToMatch and in onCallDisconnected.
        ABCCallKit.getInstance().addABCCallKitListener(this);
        SurfaceView localSurface = ABCCallKit.getInstance().getLocalSurfaceViewForSession(mCallSession);
        SurfaceView remoteSurface = ABCCallKit.getInstance().getRemoteSurfaceViewForSession(mCallSession);
        if (isSwitch) {
            fmMatchLayout.addView(localSurface);
            // The surface in the small frame is marked as a media overlay so it draws above the
            // surface in the large frame.
            remoteSurface.setZOrderMediaOverlay(true);
            fmSmallLayout.addView(remoteSurface);
        } else {
            fmMatchLayout.addView(remoteSurface);
            localSurface.setZOrderMediaOverlay(true);
            fmSmallLayout.addView(localSurface);

        }

        // Filled on each ACTION_DOWN with the video image's on-screen position; the tap hit test
        // on ACTION_UP reads it.
        location = new int[2];

    }

    /**
     * Static, so they can be read without an instance; each new window overwrites them.
     */
    public static int viewWidth;
    public static int viewHeight;

    /**
     * 用于获取状态栏的高度。
     *
     * @return 返回状态栏高度的像素值。
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the framework's status bar dimension; a missing resource gives id 0, and the
        // height then stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Offset between the finger and the window origin at press time, kept so a drag moves the
     * window without it jumping to the finger.
     */
    int marginx;
    int marginy;
    int[] location;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ivMatchVideo.getLocationOnScreen(location);
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                // Raw screen coordinates are used because the window itself moves under the
                // finger; mParams must already be set.
                marginx = startX - mParams.x;
                marginy = startY - mParams.y;
                // A down that follows a recorded down and up within the double-tap limits opens
                // the full call screen. Otherwise this down is copied for the next check, because
                // the framework may reuse the event object.
                if (mPreviousUpEvent != null && mCurrentDownEvent != null && isConsideredDoubleTap(mCurrentDownEvent, mPreviousUpEvent, event)) {
                    switchToMatch();
                } else {
                    mCurrentDownEvent = MotionEvent.obtain(event);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                mParams.x = (int) (event.getRawX() - marginx);
                mParams.y = (int) (event.getRawY() - marginy);
                // Each move repositions the window at once through the window manager.
                windowManager.updateViewLayout(this, mParams);
                break;
            case MotionEvent.ACTION_UP:

                endX = (int) event.getRawX();
                endY = (int) event.getRawY();
                // A release within 6 px to the right of and below the press counts as a tap.
                // rangeInDefined needs min ≤ current, so a release even 1 px left of or above the
                // press is treated as a drag.
                if (rangeInDefined(endX, startX, startX + 6) && rangeInDefined(endY, startY, startY + 6)) {
                    // 点击落在视频区域内时切回全屏
                    if (rangeInDefined(endY, location[1] - 20, location[1] + ivMatchVideo.getHeight() + 20) && rangeInDefined(endX, location[0], location[0] + getWidth())) {
                        // The hit band reaches 20 px above and below the video image and,
                        // horizontally, spans the whole window width from the image's left edge.
                        switchToMatch();
                        break;
                    }
                } else {
                    // Compares the window's centre with the screen's centre: on a 1080 px screen,
                    // a 300 px window at x 300 has its centre at 450, which is below 540, so it
                    // snaps left.
                    if (mParams.x + getWidth() / 2 < screenWidth / 2) {
                        startScroll(mParams.x, screenWidth / 2, true);
                    } else {
                        startScroll(mParams.x, screenWidth / 2, false);
                    }
                }
                // Copied on every release, drags included, so that the next down can be tested as
                // a double tap.
                mPreviousUpEvent = MotionEvent.obtain(event);
                break;
        }
        // Always consuming the event is what keeps MOVE and UP events arriving after DOWN.
        return true;
    }

    private void switchToMatch() {
        if (this.service != null) {
            // The update listeners are removed before end() because end() applies a final frame,
            // which would otherwise update the layout of a window that is being torn down.
            if (valueAnimator != null) {
                valueAnimator.removeAllUpdateListeners();
                valueAnimator.end();
            }
            ABCCallKit.getInstance().removeABCCallKitListener(this);
            ABCCallActivity.startCallActivityForService(this.service,isSend,isSwitch,mCallSession);
            this.service.stopSelf();
        }
    }

    private final int DOUBLE_TAP_TIMEOUT = 200;

    private int startX;
    private int startY;
    private int endX;
    private int endY;

    public static boolean rangeInDefined(int current, int min, int max) {
        // True exactly when min ≤ current ≤ max, given min ≤ max: with bounds 0 and 10, current 5
        // gives 5 == 5, while current 12 compares 12 with 10 and fails.
        return Math.max(min, current) == Math.min(current, max);
    }

    private MotionEvent mCurrentDownEvent;
    private MotionEvent mPreviousUpEvent;

    private boolean isConsideredDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown) {
        // The second press must come within 200 ms of the previous release.
        if (secondDown.getEventTime() - firstUp.getEventTime() > DOUBLE_TAP_TIMEOUT) {
            return false;
        }
        int deltaX = (int) firstUp.getX() - (int) secondDown.getX();
        int deltaY = (int) firstUp.getY() - (int) secondDown.getY();
        // A squared distance below 10000 means the taps are under 100 px apart in view
        // coordinates; deltas of 60 and 80 give exactly 10000 and fail.
        return (deltaX * deltaX + deltaY * deltaY < 10000);
    }

    private ValueAnimator valueAnimator;

    /**
     * scroll直接左右贴边
     *
     * @param start
     * @param end
     * @param b
     */
    public void startScroll(int start, int end, final boolean b) {

        // Only the animated fraction is read below, so the start and end values given here do not
        // set the position; the snap lasts 100 ms.
        valueAnimator = ValueAnimator.ofFloat(start, end).setDuration(100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Frames are skipped once the view is detached, since the window manager rejects
                // updates for a view it no longer holds.
                if (!isAttachedToWindow()) {
                    return;
                }
                if (b) {
                    // A left snap moves x linearly to 0; starting from 300, the halfway frame
                    // gives 150.
                    mParams.x = (int) (start * (1f - animation.getAnimatedFraction()));
                } else {
                    // A right snap moves x to the screen width minus the window width; with 1080,
                    // 300 and a start of 600, it ends at 780.
                    mParams.x = (int) (start + (screenWidth - start - getWidth()) * animation.getAnimatedFraction());
                }
                windowManager.updateViewLayout(FloatWindowView.this, mParams);
            }
        });
        valueAnimator.start();
    }

    /**
     * 将小悬浮窗的参数传入，用于更新小悬浮窗的位置。
     *
     * @param params 小悬浮窗的参数
     */
    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
    }

    private OnClickListener onClickListener;


    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // The listener is stored rather than passed to View, so no framework click handling is set
        // up; taps are handled in onTouchEvent.
        this.onClickListener = onClickListener;
    }

    @Override
    public void onCallDisconnected(ABCCallSession session, final ABCCallConnect.CallDisconnectedReason reason) {
        // Disconnects of other sessions, matched by channel, are ignored, and the window stays up.
        if (!session.getChannel().equals(mCallSession.getChannel())) {
            return;
        }

        // Only the cases that break early skip the call-end message: no response, remote reject,
        // network error, unsupported engine, remote cancel, and hangups where the != test between
        // send ID and self uid is true. Busy line and every other reason fall through to default
        // and send it.
        switch (reason) {
            case NO_RESPONSE:
                break;
            case REMOTE_REJECT:
                ALog.d(TAG, "对方拒绝");
                break;
            case REMOTE_NETWORK_ERROR:
                ALog.d(TAG, "网络问题");
                break;
            case REMOTE_ENGINE_UNSUPPORTED:
                break;
            case REMOTE_CANCEL:
                ALog.d(TAG, "对方已取消");
                break;
            case HANGUP:
            case REMOTE_HANGUP:
                ALog.d(TAG ,"对方已挂断");
                if (session.getSendID() != session.getSelfUid()) {
                    break;
                }
            case REMOTE_BUSY_LINE:
                ALog.d(TAG ,"对方正忙 一般情况是对方在和其他人语音 视频 聊天中...");
            default:
                CallEndMessage callEndMsgContent = new CallEndMessage();
                // The reason's value becomes the message's call type, and the duration comes from
                // the call kit.
                callEndMsgContent.callType = reason.value;
                callEndMsgContent.duration = ABCCallKit.getInstance().getCallDuration();
                //通话结束时候 添加到 callEnd 到 消息列表中
                ABCMessage message = isSend ? ABCMessage.obtain(mCallSession.getRecId(), mCallSession.getType(), callEndMsgContent) : ABCMessage.obtain(mCallSession.getSendID(), mCallSession.getType(), callEndMsgContent);
                // The message goes to the other party, which is the receiver ID when this side
                // started the call and the sender ID otherwise; it is sent with a null callback.
                ABCIMClient.getInstance().sendMessage(message, null);
                break;

        }
        // The window is torn down for every reason handled here, including those that send no
        // message.
        if (this.service != null) {
            if (valueAnimator != null) {
                valueAnimator.removeAllUpdateListeners();
                valueAnimator.end();
            }
            this.service.stopSelf();
        }
        ABCCallKit.getInstance().removeABCCallKitListener(this);
    }

    /**
     * The remaining callbacks are empty, so this view reacts only to disconnection.
     */
    @Override
    public void onCallOutgoing() {

    }

    @Override
    public void onRemoteUserRinging(String recUid) {

    }

    @Override
    public void onRecUserInvite() {

    }

    @Override
    public void onRemoteUserJoined(String recUId, ABCCallConnect.CallMediaType type, SurfaceView renderView) {

    }

    @Override
    public void onUserLeave(String recUId, ABCCallConnect.CallDisconnectedReason reason) {

    }

    @Override
    public void onCallConnected(ABCCallSession session, final SurfaceView localSurface) {


    }

    @Override
    public void onRenderLocalCameraSuccess() {

    }
}
