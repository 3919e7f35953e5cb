/*
 * Records a given View into numbered MP4 segments through an ABCRecorderImplForL client and
 * reports progress to an ABCOnPanelListener. The public startRecord picks the mode: the first call
 * clears the tempVideo save directory and starts at segment 0, and later calls append the next
 * segment. Once the client reports a start, a background thread adds 1000 ms to duration each
 * second while isStarted stays true and posts the total through timeHandler to the listener's
 * onTimerTick. stopRecord clears the flag, shows a KProgressHUD spinner and stops the client. The
 * stop callback then notifies the listener and hides the spinner on the UI thread when a listener
 * is set.
 */
package com.norletia.livemeeting.sdk.wbui.sketch.viewutil.provider;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.norletia.livemeeting.sdk.wbui.sketch.ABCOnPanelListener;
import com.norletia.livemeeting.sdk.wbui.sketch.viewutil.clip.ABCRecorderClient;
import com.norletia.livemeeting.sdk.wbui.sketch.viewutil.clip.ABCRecorderImplForL;
import com.norletia.util.ABCFileUtils;
import com.norletia.util.ABCVideoSaveFileUtil;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * 录制实现类
 */

public class ABCRecorderProviderImpl implements ABCRecorderClient.OnRecordListener {

    private ABCRecorderClient mClipClient;
    private Activity activity;
    private ABCOnPanelListener onPanelListener;
    /**
     * True only until the first public startRecord call, which uses it to choose fresh mode over
     * append mode.
     */
    boolean isFirstRecord = true;
    /**
     * Volatile because the timer thread reads it while the caller's thread sets it in startRecord
     * and stopRecord.
     */
    private volatile boolean isStarted = false;
    /**
     * Non-null while a timer thread runs, so onRecordStarted does not start a second one; the
     * thread clears it when it exits.
     */
    public volatile MyThreadRunnable timeThread;
    /**
     * Milliseconds; it only grows, so it keeps adding up across appended segments for the life of
     * this object.
     */
    private long duration = 0;
    private KProgressHUD defaultLoadingDialog;
    private final View recordView;
    private boolean mAppend = false;
    private int currentVideoIndex = 0;

    public ABCRecorderProviderImpl(Activity activity, ABCOnPanelListener onPanelListener, View recordView) {
        this.activity = activity;
        setOnPanelListener(onPanelListener);
        this.recordView = recordView;
    }

    public boolean setOnPanelListener(ABCOnPanelListener onPanelListener) {
        this.onPanelListener = onPanelListener;
        return true;
    }

    public boolean isRecording() {
        return isStarted;
    }

    /**
     * Each start builds a new client bound to recordView and this listener; a stop reuses the
     * client from the last start.
     */
    private void doRecord(boolean start, final String filePath) {
        if (start) {
            mClipClient = new ABCRecorderImplForL(this.activity);
            mClipClient.setOnRecordListener(this);
            mClipClient.setRecordedView(this.recordView);
            if (null != filePath) {
                mClipClient.startRecording(filePath);
            }
        } else {
            setLoading(true);
            if (null != onPanelListener) {
                onPanelListener.onShowProgress();
            }
            mClipClient.stopRecording();
        }
    }

    @Override
    public void onRecordStarted() {
        if (timeThread == null) {
            timeThread = new MyThreadRunnable();
            new Thread(timeThread).start();
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != onPanelListener) {
                    onPanelListener.onPanelMediaStart();
                }
            }
        });
    }

    @Override
    public void onRecordPaused() {
    }

    @Override
    public void onRecordResumed() {
    }

    @Override
    public void onRecordStopped(String filePath, long duration) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != onPanelListener) {
                    onPanelListener.onPanelMediaStop();
                    onPanelListener.onDissmissProgress();
                    setLoading(false);
                }
            }
        });
    }

    @Override
    public void onRecordError() {

    }

    @Override
    public Bitmap onCreateVideoWatermark(Bitmap srcBitmap) {
        return null;
    }

    public long getTimerDuration(){
        return duration;
    }


    /**
     * Builds the spinner on first use; showing dismisses any current instance before show, and
     * hiding always ends with dismiss.
     */
    public boolean setLoading(boolean loading) {
        if (loading) {
            if (defaultLoadingDialog != null) {
                defaultLoadingDialog.dismiss();
            } else {
                defaultLoadingDialog = getDefaultLoadingDialog(activity, true, "");
            }
            defaultLoadingDialog.show();
        } else {
            if (defaultLoadingDialog != null) {
                defaultLoadingDialog.dismiss();
            } else {
                defaultLoadingDialog = getDefaultLoadingDialog(activity, true, "");
            }
            defaultLoadingDialog.dismiss();
        }

        return true;
    }

    /**
     * An empty or null msg leaves the spinner without a label.
     */
    public static KProgressHUD getDefaultLoadingDialog(final Context context, boolean isCanBeCanceled, String msg) {
        final KProgressHUD progressHUD = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(isCanBeCanceled)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        if (!TextUtils.isEmpty(msg)) {
            progressHUD.setLabel(msg);
        }
        return progressHUD;
    }


    public class MyThreadRunnable implements Runnable {
        @Override
        public void run() {
            // Rechecking after the sleep keeps a tick from being counted after stopRecord; the
            // loop ends within about a second of it.
            while (isRecording()) {
                try {
                    Thread.sleep(1000);
                    if (isRecording()) {
                        duration = duration + 1000L;
                        // The total is boxed as a Long in msg.obj, which the handler casts back.
                        Message.obtain(timeHandler, 0, duration).sendToTarget();
                    }
                } catch (Exception e) {
                    timeThread = null;
                }
            }
            timeThread = null;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * ticks arrive on that thread. The listener receives the same total as both arguments.
     */
    public Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != onPanelListener) {
                onPanelListener.onTimerTick((Long) msg.obj, (Long) msg.obj);
            }
        }
    };


    private void startRecord(boolean append) {
        isStarted = true;
        this.mAppend = append;
        if (!this.mAppend) {
            currentVideoIndex = 0;
            // Fresh mode deletes segments left over from earlier sessions.
            ABCFileUtils.deleteDir(ABCVideoSaveFileUtil.getSaveDirectory(this.activity, "tempVideo", false));
        } else {
            currentVideoIndex = currentVideoIndex + 1;
        }
        // For example, the first call writes segment 0.mp4 and the third call writes 2.mp4 in the
        // tempVideo directory.
        doRecord(true, ABCVideoSaveFileUtil.getSaveDirectory(this.activity, "tempVideo", false) + currentVideoIndex + ".mp4");
    }

    public boolean stopRecord() {
        isStarted = false;
        doRecord(false, null);
        return true;
    }



    public boolean startRecord() {
        if (isFirstRecord) {
            isFirstRecord = false;
            startRecord(false);
        } else {
            startRecord(true);
        }
        return true;
    }

    public void release() {
        if (isRecording()) {
            stopRecord();
        }
        if (null != timeHandler) {
            // Drops queued ticks so none reach the listener after release.
            timeHandler.removeCallbacksAndMessages(null);
        }
        this.activity = null;
    }
}
