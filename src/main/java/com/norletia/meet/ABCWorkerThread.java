/*
 * Owns a looper thread on which the RTC engine is created and all engine calls run. run builds the
 * engine and a Handler under the monitor and sets ready; post waits for that flag, then queues the
 * work, so join, leave, preview and exit execute one at a time in call order. The thread must be
 * started before any of these are called, or post keeps waiting. exit destroys the engine and
 * stops the looper, which ends run.
 */
package com.norletia.meet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.norletia.im.util.ALog;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * RTC 引擎所在的线程：引擎在此线程创建，进出通道与预览都在此线程执行
 */
public class ABCWorkerThread extends Thread {
    private static final String TAG = "ABCWorkerThread";
    private static final String APP_ID = "";

    private final Context context;
    private final int uid;
    private final String token;
    private final ABCEngineEventHandler engineEventHandler = new ABCEngineEventHandler();
    private RtcEngine rtcEngine;
    private Handler handler;
    private boolean ready;

    public ABCWorkerThread(Context context, int uid, String token) {
        super("ABCWorkerThread");
        // Keeping the application context avoids holding an Activity alive for as long as the
        // thread lives.
        this.context = context.getApplicationContext();
        this.uid = uid;
        this.token = token;
    }

    @Override
    public void run() {
        // Looper.prepare must come before new Handler(), which binds to the calling thread's
        // looper, so the handler delivers posted work to this thread.
        Looper.prepare();
        synchronized (this) {
            rtcEngine = RtcEngine.create(context, APP_ID, engineEventHandler);
            handler = new Handler();
            ready = true;
            // Wakes any caller blocked in waitForReady.
            notifyAll();
        }
        // Blocks here running posted tasks until exit quits the looper.
        Looper.loop();
    }

    /**
     * 等到引擎创建完成
     */
    public synchronized void waitForReady() {
        while (!ready) {
            try {
                // The timed wait rechecks ready every 50 ms as well as on notifyAll.
                wait(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Synchronized so the caller sees the engine assigned inside run's synchronized block.
     */
    public synchronized RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    public ABCEngineEventHandler eventHandler() {
        return engineEventHandler;
    }

    public void configEngine(final int callType, final String dimension, final String frameRate) {
        ALog.d(TAG, "configEngine", callType, dimension, frameRate);
    }

    public void joinChannel(final String channel, final int joinUid) {
        post(new Runnable() {
            @Override
            public void run() {
                rtcEngine.joinChannel(token, channel, "", joinUid);
            }
        });
    }

    public void leaveChannel(final String channel) {
        post(new Runnable() {
            @Override
            public void run() {
                ALog.d(TAG, "leaveChannel", channel);
                rtcEngine.leaveChannel();
            }
        });
    }

    public void preview(final boolean start, final SurfaceView view, final int previewUid) {
        post(new Runnable() {
            @Override
            public void run() {
                if (start) {
                    rtcEngine.setupLocalVideo(new VideoCanvas(view, 1, previewUid));
                    rtcEngine.startPreview();
                } else {
                    rtcEngine.stopPreview();
                }
            }
        });
    }

    /**
     * 离开通道，销毁引擎并结束线程
     */
    public void exit() {
        post(new Runnable() {
            @Override
            public void run() {
                RtcEngine.destroy(rtcEngine);
                Looper.myLooper().quit();
            }
        });
    }

    private void post(Runnable runnable) {
        waitForReady();
        handler.post(runnable);
    }
}
