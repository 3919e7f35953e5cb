/*
 * Runs the full-screen screen for a one-to-one video call, started either fresh from the call kit
 * or from the floating video service. onCreate reads the session and flags from the intent. Coming
 * back from the service, it rebuilds the video layout at once from the kit's existing surfaces.
 * Otherwise the caller sees a waiting view and sends the invitation, while the callee gets
 * vibration, a looping ringtone, an accept/decline view and a ringing notice sent back. Kit
 * callbacks then bring in the video view when the local camera renders or a remote user joins, and
 * onCallDisconnected sends an end message and closes the screen.
 */
package com.norletia.im.call.kit.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.norletia.im.call.ABCCallConnect;
import com.norletia.im.call.kit.ABCCallKit;
import com.norletia.im.call.kit.message.CallEndMessage;
import com.norletia.im.call.kit.service.VideoFloatService;
import com.norletia.im.call.kit.weiget.ABCVideoView;
import com.norletia.im.call.kit.weiget.ABCWaitingUserJoinView;
import com.norletia.im.call.kit.weiget.RecipientVideoCallView;
import com.norletia.im.call.model.ABCCallSession;
import com.norletia.im.core.im.ABCIMClient;
import com.norletia.im.core.message.system.ABCMessage;
import com.norletia.im.mo.ABCUserInfo;
import com.norletia.im.util.ALog;
import com.bumptech.glide.Glide;

import im.norletia.com.callkit.R;

/**
 * Chat视频通话 Activity
 * 流程 发起 -》 接听 -》 结束
 */
public class ABCCallActivity extends BaseCallVideoActivity implements ABCVideoView.OnVideoItemClick, ABCWaitingUserJoinView.onWaitingDeclineClickListener, RecipientVideoCallView.OnWaitingStatusChangeListener {


    private static final String TAG = "ABCCallActivity";

    /**
     * 从 CallKit 启动通话界面（非 FloatingService）
     *
     * @param context
     * @param callSession
     */

    public static void startCallActivityForABCKIT(Context context, ABCCallSession callSession, boolean isSend) {

        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as a service or the application context, so the flag is added only in that
        // case.
        Intent calIntent = new Intent(context, ABCCallActivity.class);
        // These extra keys, including the spelling "is_form_service", must match the keys onCreate
        // reads back.
        calIntent.putExtra("is_form_service", false);
        calIntent.putExtra("intent_is_send", isSend);
        if (!(context instanceof Activity)) {
            calIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        calIntent.putExtra("intent_key_data", callSession);

        context.startActivity(calIntent);
    }


    /***
     * VideoFloatingService start
     * @param context
     * @param isSwitch
     * @param callSession
     */
    public static void startCallActivityForService(Context context, boolean isSend, boolean isSwitch, ABCCallSession callSession) {


        // isSwitch records whether the local preview sat in the large slot, so onCreate can
        // restore the same arrangement. NEW_TASK is always added because this path is started from
        // a service context.
        Intent calIntent = new Intent(context, ABCCallActivity.class);
        calIntent.putExtra("intent_key_data", callSession);
        calIntent.putExtra("intent_is_switch", isSwitch);
        calIntent.putExtra("intent_is_send", isSend);
        calIntent.putExtra("is_form_service", true);
        calIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(calIntent);
    }


    private ABCVideoView mVideoView;
    private boolean isFromService = false;
    private boolean isToService = false;
    private boolean haveRemoteVideo = false;
    private SurfaceView localSurfaceView;
    private ABCWaitingUserJoinView waitingUserJoinView;

    private static final int OVERLAY_PERMISSION_REQ_CODE = 10001;
    private int resultCode = 0;


    private RecipientVideoCallView recipientVideoCall;

    private ABCUserInfo mUserInfo;

    private ABCUserInfo otherUserInfo;

    private Vibrator vibrator;

    private boolean isLoadSuccess = false;
    private boolean isSend = false;
    private boolean isSwitch = false;

    /**
     * Runs on the main thread and receives one message once the ringtone has loaded. It plays the
     * sound looping (-1) at a volume scaled from the music stream: for example, 6 of a maximum 15
     * gives 0.4 on both channels.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mSoundPool != null) {

                AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//采集最大音量
                float volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);// 采集当前音量
                float volumnRatio = volumnCurrent / audioMaxVolumn;
                mSoundPool.play(soundId, volumnRatio, volumnRatio, 0, -1, 1);
            }
        }
    };

    /**
     * Sample id returned by SoundPool.load and later passed to play, stop and unload.
     */
    private int soundId;

    private SoundPool mSoundPool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so they are set here ahead of
        // the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // The session must be present: it is dereferenced on the next lines and in every send
        // helper without a null check.
        mCallSession = getIntent().getParcelableExtra("intent_key_data");
        isSend = getIntent().getBooleanExtra("intent_is_send", false);
        isSwitch = getIntent().getBooleanExtra("intent_is_switch", false);
        isFromService = getIntent().getBooleanExtra("is_form_service", false);
        setContentView(R.layout.ac_video_call);
        mUserInfo = mCallSession.getSelfUserInfo();
        otherUserInfo = mCallSession.getUserInfo();

        // From the service the call is already connected. isSwitch false puts the remote surface
        // full size with the local one overlaid small, and true swaps them. The overlay flag goes
        // on whichever surface is small so it draws above the full-size one.
        if (isFromService) { //调用服务跳转
            initVideo();
            localSurfaceView = ABCCallKit.getInstance().getLocalSurfaceViewForSession(mCallSession);
            SurfaceView remoteSurfaceView = ABCCallKit.getInstance().getRemoteSurfaceViewForSession(mCallSession);
            if (!isSwitch) {
                mVideoView.addMatchView(remoteSurfaceView);
                localSurfaceView.setZOrderMediaOverlay(true);
                mVideoView.addSmallView(localSurfaceView);
            } else {
                mVideoView.addMatchView(localSurfaceView);
                remoteSurfaceView.setZOrderMediaOverlay(true);
                mVideoView.addSmallView(remoteSurfaceView);
            }

        } else {

            if (isSend) {   //发起方

                initWaitingView();

            } else {        // 接收方

                initRecipientView();
            }
        }
    }


    /**
     * Caller side: shows the waiting view and then sends the invitation. A ViewStub can be
     * inflated only once, so this must run at most once per activity.
     */
    private void initWaitingView() {
        ViewStub mWaitingStub = findViewById(R.id.waiting_stub);
        waitingUserJoinView = (ABCWaitingUserJoinView) mWaitingStub.inflate();
        mWaitingStub.setVisibility(View.VISIBLE);
        waitingUserJoinView.setOnWaitingDeclineClick(this);
        if (otherUserInfo != null) { //获取用户信息
            waitingUserJoinView.setUserData(otherUserInfo.getDisplayName(), otherUserInfo.getAvatarUrl());
        }
        // 发送通话邀请消息
        startSingVideoCall();
    }

    /**
     * Callee side. With repeat index 0 the pattern loops from the start (1 s off, 2 s on) until
     * cancel in onChatAcceptClick or onDestroy.
     */
    private void initRecipientView() {
        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = {1000, 2000, 1000, 2000}; // OFF/ON/OFF/ON
        vibrator.vibrate(pattern, 0);

        if (mSoundPool == null) {
            // The pool allows at most two simultaneous streams on the voice-call stream.
            mSoundPool = new SoundPool(2, AudioManager.STREAM_VOICE_CALL, 0);
        }

        // The listener is set before load so completion cannot be missed. Status 0 means success,
        // and only then is mHandler messaged to start playback.
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (status == 0) {
                    isLoadSuccess = true;
                    Message msg = Message.obtain(mHandler); // 声明消息
                    msg.sendToTarget();
                }
            }
        });

        soundId = mSoundPool.load(this, R.raw.video, 1);

        ViewStub mWaitingStub = findViewById(R.id.recipient_stub);
        recipientVideoCall = (RecipientVideoCallView) mWaitingStub.inflate();
        recipientVideoCall.setOnWaitingStatusChangeListener(this);
        if (otherUserInfo != null) { //获取用户信息
            // The avatar URL is passed for both image arguments.
            recipientVideoCall.setUserData(otherUserInfo.getDisplayName(), otherUserInfo.getAvatarUrl(), otherUserInfo.getAvatarUrl());
        }
        mWaitingStub.setVisibility(View.VISIBLE);
        // Tells the caller's side that this device is ringing.
        sendRingingMsg();
    }


    /**
     * Inflates the video stub. Callers other than onCreate guard with mVideoView == null because
     * the stub can be inflated only once. The bottom controls are made visible here only on the
     * service path.
     */
    private void initVideo() {
        ViewStub mVideoStub = findViewById(R.id.video_stub);
        mVideoView = (ABCVideoView) mVideoStub.inflate();
        mVideoStub.setVisibility(View.VISIBLE);
        mVideoView.setOnVideoItemClick(this);
        if (isFromService) {
            mVideoView.setBottomViewVisibility(View.VISIBLE);
            if (waitingUserJoinView != null)
                waitingUserJoinView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops vibration and releases the ringtone pool before the base class unregisters the kit
     * listener.
     */
    @Override
    protected void onDestroy() {
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (mSoundPool != null) {
            mSoundPool.setOnLoadCompleteListener(null);
            mSoundPool.unload(soundId);
            mSoundPool.release();
        }
        localSurfaceView = null;
        if (mVideoView != null) {
            mVideoView.removeAllViews();
        }
        super.onDestroy();
    }

    /**
     * Returns from the overlay settings page opened by onFoldClick. If permission is now granted,
     * it clicks the fold button again so onFoldClick takes the service path. canDrawOverlays needs
     * API 23, hence TargetApi.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE && Settings.canDrawOverlays(this)) {
            findViewById(R.id.iv_chat_fold).performClick();
        }

    }

    /**
     * Back is ignored, so the screen can be left only by hanging up, declining, cancelling,
     * folding or a disconnect.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onSwitchCameraClick(View view) {
        switchCamera();
    }

    /**
     * On API 23+ the floating window needs overlay permission. Without it, the system settings
     * page for this package opens and the result arrives in onActivityResult. Otherwise the
     * session and layout state go to VideoFloatService and this screen finishes.
     */
    @Override
    public void onFoldClick(View view) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
            } else {
                VideoFloatService.startVideoFloatService(this, isSend, isSwitch, mCallSession);
                finish();
            }
        } else {
            VideoFloatService.startVideoFloatService(this, isSend, isSwitch, mCallSession);
            finish();
        }

    }


    @Override
    public void onCallOutgoing() {
        /**
         * 我给对方打电话
         */

    }

    @Override
    public void onRecUserInvite() {

    }


    /**
     * Swaps the large and small surfaces. isSwitch is toggled so a later fold passes the current
     * arrangement. Each view is removed from its parent before being re-added, because a view may
     * have only one parent. The overlay flag moves to the view going into the small slot.
     */
    @Override
    public void onSwitchUserPreview() {
        isSwitch = !isSwitch;
        SurfaceView matchView = mVideoView.getSurfaceMain();
        SurfaceView smallView = mVideoView.getSurfaceSmall();

        smallView.setZOrderMediaOverlay(false);
        matchView.setZOrderMediaOverlay(true);

        ((ViewGroup) matchView.getParent()).removeView(matchView);
        ((ViewGroup) smallView.getParent()).removeView(smallView);

        mVideoView.addSmallView(matchView);

        mVideoView.addMatchView(smallView);

    }


    /**
     * 接听开始通话
     */
    @Override
    public void onChatAcceptClick() {
        // Stops and frees the ringtone before accepting. onDestroy still checks the same non-null
        // field afterwards.
        if (mSoundPool!=null){
            mSoundPool.stop(soundId);
            mSoundPool.unload(soundId);
            mSoundPool.release();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }

        // Marks the recipient view as waiting for the media to start. onRenderLocalCameraSuccess
        // clears it once the local camera renders.
        recipientVideoCall.setWaitAccept(true);
        sendAcceptCall();
    }

    /**
     * 通话中挂断
     */
    @Override
    public void onChatHangUp(View view) {
        // Sends the hang-up and closes the screen right away rather than waiting for a disconnect
        // callback.
        sendHandUp();
        finish();
    }

    /**
     * 拒绝接听
     */
    @Override
    public void onChatDeclineClick() {
        // Only sends the refusal. The screen itself closes when onCallDisconnected arrives for
        // this channel.
        sendRefusedMsg();
    }

    @Override
    public void onWaitingDeclineClick(View view) {
        // Caller cancels while still waiting. As with decline, closing is left to
        // onCallDisconnected.
        sendCancelMsg();
    }

    @Override
    public void onImageLoader(String uri, ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(uri)
                .into(imageView);
    }

    /**
     * Keeps the local surface so onRenderLocalCameraSuccess can place it in the small slot.
     */
    @Override
    public void onCallConnected(ABCCallSession callSession, SurfaceView localSurfaceView) {
        this.localSurfaceView = localSurfaceView;
    }

    @Override
    public void onCallDisconnected(ABCCallSession callSession, ABCCallConnect.CallDisconnectedReason callDisconnectedReason) {


        // Ignores sessions on another channel. Every reason for this channel ends in finish().
        if (callSession != null && callSession.getChannel().equals(mCallSession.getChannel())) {
            switch (callDisconnectedReason) {
                case REMOTE_CANCEL:
                    // 对方已取消
                    ALog.d(TAG, "对方已取消");
                    break;
                case REMOTE_NETWORK_ERROR:
                    // 对方网络问题
                    ALog.d(TAG, "网络问题");
                    break;
                case REMOTE_REJECT://对方拒绝
                    ALog.d(TAG, "对方拒绝");
                    break;
                // REMOTE_HANGUP falls through to HANGUP. In both cases only the caller sends the
                // end message, addressed to recId, so one end record per call comes from the
                // caller's side.
                case REMOTE_HANGUP://对方已挂断
                    ALog.d(TAG, "对方已挂断");
                case HANGUP://自己已挂断
                    ALog.d(TAG, "自己挂断");
                    if (isSend) {
                        CallEndMessage endMessage = new CallEndMessage();
                        // The end message carries the disconnect reason's value as its type, plus
                        // the kit's measured call duration.
                        endMessage.callType = callDisconnectedReason.value;
                        endMessage.duration = ABCCallKit.getInstance().getCallDuration();
                        ABCMessage abcMessage = ABCMessage.obtain(mCallSession.getRecId(), mCallSession.getType(), endMessage);
                        ABCIMClient.getInstance().sendMessage(abcMessage, null);
                    }
                    break;
                case REMOTE_ENGINE_UNSUPPORTED://连接中断 一般情况是另外一方异常退出 比如直接杀进程
                    ALog.d(TAG, "连接中断 一般情况是另外一方异常退出 比如直接杀进程");
                    break;
                case NO_RESPONSE://对方不理你
                    break;
                // REMOTE_BUSY_LINE falls through to default. Default sends an end message from
                // either side to the other party: recId when this side called, sendID when it
                // received. REMOTE_CANCEL, REMOTE_NETWORK_ERROR, REMOTE_REJECT,
                // REMOTE_ENGINE_UNSUPPORTED and NO_RESPONSE send nothing.
                case REMOTE_BUSY_LINE: //对方正忙 一般情况是对方在和其他人语音 视频 聊天中
                    ALog.d(TAG, "对方正忙 一般情况是对方在和其他人语音 视频 聊天中...");
                default:
                    CallEndMessage endMessage = new CallEndMessage();
                    endMessage.callType = callDisconnectedReason.value;
                    endMessage.duration = ABCCallKit.getInstance().getCallDuration();
                    ABCMessage abcMessage = isSend ? ABCMessage.obtain(mCallSession.getRecId(), mCallSession.getType(), endMessage)
                            : ABCMessage.obtain(mCallSession.getSendID(), mCallSession.getType(), endMessage);
                    ABCIMClient.getInstance().sendMessage(abcMessage, null);
                    break;
            }
            finish();
        }
    }

    @Override
    public void onRemoteUserRinging(String recUserId) {
        ALog.d("onRemoteUserRinging", recUserId);
    }


    /**
     * The video view may not exist yet on the caller or callee path, so it is created lazily. The
     * remote surface always goes into the full-size slot.
     */
    @Override
    public void onRemoteUserJoined(String recUserId, ABCCallConnect.CallMediaType callMediaType, SurfaceView surfaceView) {
        ALog.d("onRemoteUserJoined", recUserId);
        if (mVideoView == null) {
            initVideo();
        }
        mVideoView.addMatchView(surfaceView);
    }

    @Override
    public void onUserLeave(String recUserId, ABCCallConnect.CallDisconnectedReason state) {
        ALog.d("onUserLeave", mCallSession, state);
    }

    /**
     * Switches from the waiting or ringing view to live video. The local surface is added only if
     * it has no parent yet, so a surface already placed by onCreate's service path is not added
     * twice. setZOrderOnTop keeps it above the full-size remote surface.
     */
    @Override
    public void onRenderLocalCameraSuccess() {
        ALog.d("zc", "onRenderLocalCameraSuccess");
        if (waitingUserJoinView != null)
            waitingUserJoinView.setVisibility(View.GONE);

        if (recipientVideoCall != null) {
            recipientVideoCall.setWaitAccept(false);
        }
        if (mVideoView == null) {
            initVideo();
        }
        if (localSurfaceView != null && localSurfaceView.getParent() == null) {
            localSurfaceView.setZOrderMediaOverlay(true);
            localSurfaceView.setZOrderOnTop(true);
            mVideoView.addSmallView(localSurfaceView);
        }
    }


}
