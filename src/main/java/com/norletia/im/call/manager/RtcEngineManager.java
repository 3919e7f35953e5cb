/*
 * Keeps one process-wide manager that runs a call's RTC engine on a worker thread and relays
 * engine events to one registered listener. Call setUid, then startEngine, which decodes the
 * token, starts the worker, waits until it is ready, turns on audio and video, and registers this
 * object for engine callbacks. The control methods after that reach the engine through the worker
 * thread, so they need startEngine first and no release in between. Callbacks log and forward to
 * the listener, and onUserJoin records the remote uid that leaveChannel later uses.
 */
package com.norletia.im.call.manager;

import android.content.Context;
import android.util.Base64;
import android.view.SurfaceView;

import com.norletia.im.call.listener.RtcEngineWrapper;
import com.norletia.im.call.listener.RtcEventListener;
import com.norletia.im.core.im.ABCIMClient;
import com.norletia.im.util.ABCErrorCode;
import com.norletia.im.util.ALog;
import com.norletia.meet.ABCAGEventHandler;
import com.norletia.meet.ABCWorkerThread;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * RTC 引擎控制类，确保一个进程只有一个 RTC Egine
 *
 */
public class RtcEngineManager implements RtcEngineWrapper, ABCAGEventHandler {

  private final static String TAG = "ABCRtcInteractiveCore";


  private Context context;

  /**
   * Volatile so that the double-checked locking in getInstance hands other threads a fully built
   * instance.
   */
  private static volatile RtcEngineManager instance;

  private RtcEventListener listener;

  /**
   * Local user id, passed to the worker thread in startEngine and reused for the local canvas and
   * for stopping the local preview.
   */
  private int uid;
  /**
   * Set by onUserJoin and read by leaveChannel to stop that user's preview; it stays 0 until
   * someone joins.
   */
  private int remoteUid;
  private ABCWorkerThread workerThread;

  public static RtcEngineManager getInstance(Context context) {
    if (instance == null) {
      synchronized (RtcEngineManager.class) {
        if (instance == null) {
          // Only the first caller's context is used, and only its application context is kept, so
          // the singleton does not hold on to an Activity.
          instance = new RtcEngineManager(context.getApplicationContext());
        }
      }
    }
    return instance;
  }

  private RtcEngineManager(Context context) {

    this.context = context;

  }

  @Override
  public void startEngine(String channelId) {
    // 对token 进行解密
    String token = decryptToken(channelId, ABCIMClient.getInstance().getToken());

    workerThread = new ABCWorkerThread(context, uid, token);
    workerThread.start();

    // Blocks here so that the engine calls below run only after the worker thread reports ready.
    workerThread.waitForReady();
    workerThread.getRtcEngine().enableAudio();
    workerThread.getRtcEngine().enableVideo();

    // Registered only once the engine is up, so engine callbacks from this point on reach this
    // manager.
    workerThread.eventHandler().addEventHandler(this);

  }

  @Override
  public boolean isReady() {
    // True from startEngine until release clears the thread.
    return getWorkerThread() != null;
  }

  public void setUid(int uid) {
    this.uid = uid;
  }


  private RtcEngine getEngine() {
    return getWorkerThread().getRtcEngine();
  }

  public synchronized ABCWorkerThread getWorkerThread() {
    return workerThread;
  }

  public synchronized void release() {
    // Asks the thread to exit and then joins it. An interrupt during the join is swallowed and the
    // field is still cleared.
    workerThread.exit();
    try {

      workerThread.join();
    } catch (InterruptedException e) {
    }
    workerThread = null;
  }

  @Override
  public void muteLocalAudio(boolean success) {
    getEngine().muteLocalAudioStream(success);

  }

  @Override
  public void switchCamera() {
    getEngine().switchCamera();
  }

  @Override
  public void muteLocalVideo(boolean success) {
    getEngine().muteLocalVideoStream(success);
    // Muting also stops local capture, and unmuting (false) enables capture again.
    getEngine().enableLocalVideo(!success);
  }

  @Override
  public void startPreview() {
    getEngine().startPreview();
  }

  @Override
  public void setSpeakerphone(boolean success) {
    getEngine().setDefaultAudioRoutetoSpeakerphone(success);
  }

  @Override
  public void configEngine(int callType, String dimension, String frameRate) {
    getWorkerThread().configEngine(callType, dimension, frameRate);
  }

  @Override
  public void joinChannel(String channelName, int currentUid) {
    ALog.d("zc", "joinChannel", channelName, currentUid);


    getWorkerThread().joinChannel(channelName, currentUid);
  }

  @Override
  public void stopPreview() {
    getEngine().stopPreview();
  }

  @Override
  public void preview(boolean start, SurfaceView view, int uid) {
    getWorkerThread().preview(start, view, uid);
  }

  @Override
  public void setupRemoteVideo(SurfaceView remoteView, int uid) {
    getEngine().setupRemoteVideo(new VideoCanvas(remoteView, 1, uid));
  }

  @Override
  public void leaveChannel(String channelId) {
    ALog.d(TAG, "leaveChannel", channelId);
    // After release this does nothing. Otherwise it stops the local and remote previews before
    // leaving the channel.
    if (getWorkerThread() != null) {
      getWorkerThread().preview(false, null, uid);
      getWorkerThread().preview(false, null, remoteUid);
      getWorkerThread().leaveChannel(channelId);
    }
  }

  @Override
  public void setupLocalVideo(SurfaceView view) {
    getEngine().setupLocalVideo(new VideoCanvas(view, 1, uid));


  }


  @Override
  public void clearListener() {
    this.listener = null;
  }


  @Override
  public void muteRemoteAudio(int uid, boolean success) {
    getEngine().muteRemoteAudioStream(uid, success);
  }

  @Override
  public void muteRemoteVideo(int uid, boolean success) {
    getEngine().muteRemoteVideoStream(uid, success);

  }

  @Override
  public void setListener(RtcEventListener listener) {
    this.listener = listener;
  }

  @Override
  public void enableWebSdkInteroperability(boolean enableWebSdkInteroperability) {
    getWorkerThread().getRtcEngine().enableWebSdkInteroperability(enableWebSdkInteroperability);
  }

  @Override
  public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    ALog.d(TAG, "onFirstRemoteVideoDecoded", uid, width, height, elapsed);
    listener.onFirstRemoteVideoDecoded(uid);
  }

  @Override
  public void onJoinChannelSuccess(String channel, int uid, int elapsed) {

    ALog.d(TAG, "onJoinChannelSuccess" + channel + " uid" + uid + " elapsed" + elapsed);
    listener.onJoinChannelSuccess(channel, uid, elapsed);
  }

  @Override
  public void onUserOffline(int uid, int reason) {

    ALog.d(TAG, "onUserOffline", uid, reason);
    listener.onUserOffline(uid, reason);
  }

  @Override
  public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
    if (listener != null) {
      listener.onFirstLocalVideoFrame();
    }
  }

  @Override
  public void onVideoPlay(int uid) {

  }

  @Override
  public void onLastmileQuality(int quality) {
  }

  @Override
  public void onRemoteUidChanged(int uid) {
  }

  @Override
  public void onError(int code) {
    ALog.e(TAG, "error", code);
    // Only codes 1003, 1002 and 1011 are passed to the listener; code 103 and every other code are
    // only logged.
    switch (code) {
      case 1003:
        ALog.e(TAG, "开启相机失败 无权限");
        listener.onOpenCameraFail(ABCErrorCode.OPEN_CAMERA_FAIL);
        break;
      case 103:
        ALog.e(TAG, "异地登录 rtc");
        break;
      case 1002:
      case 1011:
        ALog.e(TAG, "开启录音失败");
        listener.onRecordingAudioFail(ABCErrorCode.RECORDING_AUDIO_FAIL);
        break;
    }
  }

  @Override
  public void onUserJoin(int uid, int elapsed) {
    ALog.d(TAG, "onUserJoin", uid);
    // Only the latest joiner is kept, so a second remote user replaces the first.
    this.remoteUid = uid;
    listener.onUserJoined(uid);
  }

  @Override
  public void onWarning(int warn) {
    ALog.w(TAG, "onWarning", warn);
  }

  private String decryptToken(String key, String token) {

    try {
      // DESKeySpec takes the first 8 key bytes and throws if there are fewer. A 3-byte channel id
      // such as "abc" therefore fails here and the raw token is returned.
      DESKeySpec e = new DESKeySpec(key.getBytes("UTF-8"));
      javax.crypto.SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(e);
      byte[] tokenByte = Base64.decode(token, Base64.DEFAULT);
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(Cipher.DECRYPT_MODE, secretKey);
      byte[] resultBytes = cipher.doFinal(tokenByte);
      // The decrypted bytes are turned into a string with the platform default charset.
      return new String(resultBytes);
    } catch (Exception ignore) {
      // Any failure here (bad Base64, short key, wrong padding or key) makes the method return the
      // input token as it is.
      return token;
    }

  }

  public void setHostId2(int broadcasterId) {
    getWorkerThread().eventHandler().setHostId(broadcasterId);
  }


  public void removeEventHandler2(
      ABCAGEventHandler handler) {
    getWorkerThread().eventHandler().removeEventHandler(handler);

  }

  @Override
  public void onUserMuteVideo(int uid, boolean success) {
    ALog.w(TAG, "onUserMuteVideo", uid, success);
    listener.onUserMuteVideo(uid, success);
  }
}
