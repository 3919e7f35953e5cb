/*
 * Hosts the floating video window for a running call. startVideoFloatService packs the session and
 * the two flags into the start intent, and onStartCommand reads them back under the same keys and
 * creates the window through FloatWindowManager. onDestroy clears the shared flag and removes the
 * window if it is showing.
 */
package com.norletia.im.call.kit.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.norletia.im.call.model.ABCCallSession;

public class VideoFloatService extends Service {

    //是否以悬浮窗形式展示视频对话页面
    public static boolean isFloatVideo = false;
    private ABCCallSession videoMo;

    public static void startVideoFloatService(Context context, boolean isSend, boolean isSwitch, ABCCallSession mABCCallSession) {
        Intent intent = new Intent(context, VideoFloatService.class);
        intent.putExtra("INTENT_MO", mABCCallSession);
        intent.putExtra("intent_is_switch", isSwitch);
        intent.putExtra("intent_is_send", isSend);
        context.startService(intent);
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        isFloatVideo = false;
        if (FloatWindowManager.isWindowShowing()) {
            //移除悬浮窗
            FloatWindowManager.removeFloatWindow(this);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The flag is true from the first start command until onDestroy; a repeated start calls
        // createFloatWindow again with the new extras.
        isFloatVideo = true;
        // The session is read back with getParcelableExtra under the key used in
        // startVideoFloatService, and missing boolean extras default to false.
        videoMo = intent.getParcelableExtra("INTENT_MO");
        //开启悬浮窗
        FloatWindowManager.createFloatWindow(this, intent.getBooleanExtra("intent_is_send", false), intent.getBooleanExtra("intent_is_switch", false), videoMo);
        // The call dies with the process, so the system is not to restart this with a null intent.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means that binding to this service yields no interface, so it is used
        // only by starting it.
        return null;
    }

}
