/*
 * Polls a MediaRecorder every 50 ms on its own thread while a recording runs. It converts each
 * peak amplitude to a rough decibel figure and buckets it into one of five Volume levels. The
 * level goes through a main-looper Handler, so the UI listener always runs on the main thread. The
 * loop ends only when stopRecord clears the running flag or the recorder is null.
 */
package com.jk.imlib;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.ralvonia.api.utils.LogUtils;

import com.jk.imlib.bean.Volume;
import com.jk.imlib.ui.view.JKRecordView;

/**
 * description: 录音时获取录音显示的线程
 */
public class AmplitudeThread extends Thread {

    private MediaRecorder recorder;
    private JKRecordView.RecordVoiceUIListener uiListener;

    /**
     * Volatile so that stopRecord, called from another thread, is seen by the polling loop on its
     * next check.
     */
    private volatile boolean running = true;
    public AmplitudeThread(MediaRecorder recorder, JKRecordView.RecordVoiceUIListener uiListener) {
        this.recorder = recorder;
        this.uiListener = uiListener;
    }

    public void stopRecord() {
        running = false;
    }


    @Override
    public void run() {
        int maxAmplitude;
        while (running) {
            try {
                // An interrupt only cuts this sleep short and is logged, so stopping the thread
                // still needs stopRecord.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (recorder == null || !running) {
                break;
            }
            try {
                // MediaRecorder returns the peak since the previous call, so each reading covers
                // roughly the last 50 ms window.
                maxAmplitude=recorder.getMaxAmplitude();//振幅范围 0-32767
                // A zero reading is skipped, because log(0) is negative infinity.
                if (maxAmplitude != 0) {
                    // This is 10·log10(amplitude), truncated. For example 1000 gives 30
                    // (VOLUME_3), 50 gives 16 (VOLUME_1), and 32767 gives 45 (VOLUME_5).
                    int ratio = (int) ((10 * Math.log(maxAmplitude)) / Math.log(10));
                    LogUtils.i("Amplitude:--->" +ratio);
                    if (ratio < 20) {
                        volumeHandler.sendEmptyMessage(Volume.VOLUME_1.value);
                    }else if (ratio < 26 ) {
                        volumeHandler.sendEmptyMessage(Volume.VOLUME_2.value);
                    }else if (ratio < 32) {
                        volumeHandler.sendEmptyMessage(Volume.VOLUME_3.value);
                    }else if (ratio < 38 ) {
                        volumeHandler.sendEmptyMessage(Volume.VOLUME_4.value);
                    } else {
                        volumeHandler.sendEmptyMessage(Volume.VOLUME_5.value);
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
    private Handler volumeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (uiListener != null) {
                uiListener.updateAnimateUI(Volume.valueOf(msg.what));
            }
        }
    };

}
