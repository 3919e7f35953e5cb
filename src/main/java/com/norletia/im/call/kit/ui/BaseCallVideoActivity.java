/*
 * Provides the common base for call screens: it registers itself as the call-kit listener from
 * onCreate to onDestroy and wraps ABCCallConnect calls on the shared mCallSession, which
 * subclasses must set before any send helper runs. Half a second after onPostCreate it asks for
 * microphone, camera and storage permissions one at a time. Each grant in
 * onRequestPermissionsResult requests the next one, and any denial finishes the activity.
 */
package com.norletia.im.call.kit.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.norletia.im.call.ABCCallConnect;
import com.norletia.im.call.kit.ABCCallKit;
import com.norletia.im.call.kit.listener.ABCCallKitListener;
import com.norletia.im.call.model.ABCCallSession;

/**
 * Base Call Video Activity
 * 公共方法
 */
public abstract class BaseCallVideoActivity extends Activity implements ABCCallKitListener {

    private static final String TAG = "BaseCallVideoActivity";

    /**
     * 挂断提示
     */
    private static final String HAN_PUSH_TITLE = "挂断";
    /**
     * 通道数据
     */

    protected ABCCallSession mCallSession;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and removed in onDestroy, so kit callbacks reach this screen only while
        // it exists.
        ABCCallKit.getInstance().addABCCallKitListener(this);

    }

    /**
     * 检测权限
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The 500 ms delay runs on the main looper. The check is skipped if the screen is already
        // finishing, for example after an immediate hang-up.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing())
                    return;
                checkSelfPermissions();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {


                }
            }
        }, 500);
    }


    /**
     * 权限检测（请求码：麦克风 2，相机 3，存储 4）
     *
     * @return
     */
    private boolean checkSelfPermissions() {

        // The && chain short-circuits at the first missing permission and requests only that one.
        // Request codes 2, 3 and 4 must match the cases in onRequestPermissionsResult, which
        // continues the chain.
        return checkSelfPermission(Manifest.permission.RECORD_AUDIO, 2)
                && checkSelfPermission(Manifest.permission.CAMERA,
                3)
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                4);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ABCCallKit.getInstance().removeABCCallKitListener(this);

    }

    /**
     * 权限检测
     *
     * @param permission
     * @param requestCode
     * @return
     */
    protected boolean checkSelfPermission(String permission, int requestCode) {
        // Returns true only when the permission is already granted. Otherwise it starts an
        // asynchronous request whose answer comes back through onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            return false;
        }
        return true;
    }


    /**
     * 通道发起单项视频通话
     */

    protected void startSingVideoCall() {
        // Sends a video invitation carrying the caller's display name, or an empty name when the
        // session has no self user info.
        ABCCallConnect.getInstance().startSingleCall(
                mCallSession,
                mCallSession.getSelfUserInfo() != null ? mCallSession.getSelfUserInfo().getDisplayName() : "",
                "请求视频聊天",
                ABCCallConnect.CallMediaType.VIDEO);
    }

    /**
     * 发送挂断
     */
    protected void sendHandUp() {
        ABCCallConnect.getInstance().sendHandUp(mCallSession);

    }

    /**
     * 发送接收
     */
    protected void sendAcceptCall() {

        ABCCallConnect.getInstance().sendAcceptCall(mCallSession);

    }

    /**
     * 发送取消消息
     */
    protected void sendCancelMsg() {

        // The cancel notice carries the same display name fallback as the invitation.
        ABCCallConnect.getInstance().sendCancelMsg(mCallSession,
                mCallSession.getSelfUserInfo() != null ? mCallSession.getSelfUserInfo().getDisplayName() : "",
                "取消了视频聊天");
    }


    /**
     * 发送响铃
     */
    protected void sendRingingMsg() {
        ABCCallConnect.getInstance().sendRinging(mCallSession);
    }

    /**
     * 拒绝聊天消息
     *
     */
    protected void sendRefusedMsg() {
        ABCCallConnect.getInstance().sendRefusedMsg(mCallSession);
    }


    /**
     * Posts to the UI thread, so it may be called from kit callbacks on any thread.
     */
    protected final void showLongToast(final String err) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), err, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * 请求权限回调
     *
     * @param requestCode  requestCode
     * @param permissions  permissions
     * @param grantResults grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // An empty grantResults array, such as from an interrupted request, counts as a denial and
        // finishes the screen. A grant for code 4 ends the chain.
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkSelfPermission(Manifest.permission.CAMERA,
                            3);
                } else {
                    finish();
                }
                break;
            }
            case 3: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            4);
                } else {
                    finish();
                }
                break;
            }
            case 4: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    finish();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Each helper from here down forwards directly to the ABCCallConnect singleton without using
     * the session.
     */
    protected void muteLocalAudioStream(boolean mute) {
        ABCCallConnect.getInstance().muteLocalAudioStream(mute);
    }

    protected void muteLocalVideoStream(boolean mute) {
        ABCCallConnect.getInstance().muteLocalVideoStream(mute);
    }

    protected void setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {

        ABCCallConnect.getInstance().setDefaultAudioRoutetoSpeakerphone(defaultToSpeaker);
    }

    protected void configEngine(int cropFactor, String resolution, String audioProfile) {
        ABCCallConnect.getInstance().configEngine(cropFactor, resolution, audioProfile);

    }

    protected void switchCamera() {
        ABCCallConnect.getInstance().switchCamera();
    }
}
