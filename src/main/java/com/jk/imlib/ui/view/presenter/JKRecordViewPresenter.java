/*
 * Presenter for press-and-hold voice recording. actionDown checks storage, sets the recording flag
 * and posts a start message, and the handler starts MediaRecorder only if the press is still held.
 * While recording, the handler enforces a time limit. actionUp cancels that limit, stops the
 * recorder and either deletes the file or, through finishRecord, measures the duration and passes
 * it to the listener. setVoiceFilePath must be called first, since startRecording writes to
 * voiceFile.
 */
package com.jk.imlib.ui.view.presenter;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.ralvonia.api.utils.ShowMessage;
import cn.ralvonia.api.utils.WeakHandler;

import com.norletia.im.R;
import com.jk.imlib.AmplitudeThread;
import com.jk.imlib.listener.JKRecordVoiceListener;
import com.jk.imlib.ui.view.JKRecordView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 语音录音Presenter
 */

public class JKRecordViewPresenter {

    /**
     * Static, so one flag is shared by every instance; clearing it on release makes a still-queued
     * start message be skipped.
     */
    private static boolean recording;
    private final int startCode = 1;
    private final int stopCode = 2;
    private Context context;
    private MediaRecorder mediaRecorder;
    private AmplitudeThread amplitudeThread;
    private JKRecordView.RecordVoiceUIListener recordVoiceUIListener;
    private JKRecordVoiceListener recordVoiceListener;
    private File voiceFile;
    private String voicePath;
    private long recordStartTime;
    private JKRecordView recordView;
    private static final int MSG_START_RECORD = 7;

    /**
     * Example of the time limit: startCode fires 50 s after recording starts and shows 10.
     * stopCode messages then show 9, 8 and on down to 0, one second apart, reaching 0 at 60 s. The
     * view is told to stop 500 ms later.
     */
    private WeakHandler weakHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case startCode: {
                    Message countDownMessage = Message.obtain();
                    countDownMessage.what = stopCode;
                    countDownMessage.obj = 9;
                    weakHandler.sendMessageDelayed(countDownMessage, COUNT_INTERVAL_MS);
                    recordView.countDown(10);
                }
                break;
                case stopCode: {
                    // obj carries the remaining seconds as a boxed Integer.
                    int countDown = (int) msg.obj;
                    recordView.countDown(countDown);
                    if (countDown > 0) {
                        Message countDownMessage = Message.obtain();
                        countDownMessage.what = stopCode;
                        countDownMessage.obj = --countDown;
                        weakHandler.sendMessageDelayed(countDownMessage, COUNT_INTERVAL_MS);
                    } else {
                        weakHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                recordView.stopRecord();
                            }
                        }, 500);
                    }
                }
                break;
                case MSG_START_RECORD:
                    if (recording) {
                        startRecording();
                    }
                    break;
                default:break;
            }
            return false;
        }
    });

    public JKRecordViewPresenter(Context context,JKRecordView recordView) {
        this.context = context;
        this.recordView = recordView;
    }

    /**
     * 方法描述: ACTION_DOWN
     *
     */
    public boolean actionDown() {

        // Without mounted external storage the press is refused and the flag cleared, so nothing
        // is recorded.
        if (!isSdCardExist()) {
            ShowMessage.showToast(context, "sdcard不存在");
            recording = false;
            return false;
        }
        recording = true;

        if (null != recordVoiceListener)
            recordVoiceListener.onStartRecord();

        // Recording starts asynchronously through the handler rather than here.
        Message message = Message.obtain();
        message.what = MSG_START_RECORD;
        weakHandler.sendMessage(message);
        return true;
    }
    /**
     * 方法描述: ACTION_UP
     *
     */
    public void actionUp(boolean mCancelSend) {
        recording = false;
        // Pending countdown messages are removed so the time limit cannot fire after this
        // recording ends.
        weakHandler.removeMessages(startCode);
        weakHandler.removeMessages(stopCode);
        stopRecord();

        if (mCancelSend) {
            ShowMessage.showToast(context, "取消发送");
            deleteVoiceFile();
            return;
        }

        // Presses under 500 ms are discarded silently. Presses of 500 to 999 ms reach
        // finishRecord, which rejects them with a too-short toast. Presses of 1000 ms or more are
        // sent.
        long recordInterval = System.currentTimeMillis() - recordStartTime;
        if (recordInterval < 500) {
            deleteVoiceFile();
        } else {
            finishRecord();
        }
    }

    public void stopRecord() {
        stopMediaRecorder();
    }

    /**
     * 删除录制的语音文件
     */
    void deleteVoiceFile() {
        if (null != voiceFile) {
            voiceFile.delete();
        }
    }

    /**
     * 完成录制
     */
    public void finishRecord() {
        // Stopping here lets finishRecord work when called directly; after actionUp mediaRecorder
        // is already null and the recorder step is skipped.
        stopMediaRecorder();
        long recordInterval = System.currentTimeMillis() - recordStartTime;
        if (recordInterval < 1000) {
            ShowMessage.showToast(context, context.getString(R.string.time_too_short));
            deleteVoiceFile();
            return;
        }

        if (null == voiceFile) {
            return;
        }

        if (!voiceFile.exists()) {
            return;
        }

        // The duration is read back by preparing a MediaPlayer on the file; an IOException is only
        // logged.
        int duration = 1;
        FileInputStream fis;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            fis = new FileInputStream(voiceFile);
            mediaPlayer.setDataSource(fis.getFD());
            mediaPlayer.prepare();
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (null != mediaPlayer) {
            // Milliseconds are truncated to whole seconds and clamped to at least 1, so 800 ms
            // gives 1 and 2600 ms gives 2.
            duration = mediaPlayer.getDuration() / 1000;
            mediaPlayer.release();
            if(duration < 1){
                duration = 1;
            }
            if (null != recordVoiceListener) {
                recordVoiceListener.onFinishRecord(voiceFile, duration);
            }

        } else {
            ShowMessage.showToast(context, context.getString(R.string.record_voice_permission_request));
        }
    }

    /**
     * An empty or null dir falls back to a voice folder under the app cache directory, which is
     * created if missing.
     */
    public void setVoicePath(String dir) {
        if (TextUtils.isEmpty(dir)) {
            this.voicePath = context.getCacheDir() + "/voice";
        } else {
            this.voicePath = dir;
        }

        File folder = new File(this.voicePath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /**
     * Both parts must be non-empty; the folder is created if missing and .wav is appended to
     * fileName.
     */
    public void setVoiceFilePath(String folder, String fileName) {
        if (folder == null || TextUtils.isEmpty(folder) || fileName == null || TextUtils.isEmpty(fileName)) {
            throw new IllegalArgumentException("File path and file name must be set");
        }

        File folderFile = new File(folder);
        if (!folderFile.exists()) {
            folderFile.mkdirs();
        }

        voiceFile = new File(folder, fileName + ".wav");
    }

    public String getVoicePath() {
        return voicePath;
    }

    public boolean isSdCardExist() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Configures an AMR narrowband microphone recorder writing to voiceFile and starts it. It then
     * schedules the 50 s limit message, notes the start time and launches the AmplitudeThread that
     * feeds recordVoiceUIListener. Any exception, including one from a null voiceFile, ends in
     * abortRecording.
     */
    private void startRecording() {
        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(voiceFile.getAbsolutePath());

            voiceFile.createNewFile();
            mediaRecorder.prepare();
            mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    Log.i("RecordVoiceController", "recorder prepare failed!");
                }

            });
            mediaRecorder.start();

            //开始录制计时
            Message message = Message.obtain();
            message.what = startCode;
            weakHandler.sendMessageDelayed(message, 50000L);
            // Set only after start() succeeds, so actionUp and finishRecord measure from the real
            // start.
            recordStartTime = System.currentTimeMillis();

            amplitudeThread = new AmplitudeThread(mediaRecorder, recordVoiceUIListener);
            amplitudeThread.start();
        } catch (Exception e) {
            e.printStackTrace();
            abortRecording();
        }
    }

    /**
     * Undoes a failed start: stops the amplitude thread, deletes the partial file and releases the
     * recorder.
     */
    private void abortRecording() {
        if (amplitudeThread != null) {
            amplitudeThread.stopRecord();
        }
        if (voiceFile != null) {
            voiceFile.delete();
        }
        mediaRecorder.release();
        mediaRecorder = null;
    }

    /**
     * stop() can throw, for example when it is called just after start; the recorder is still
     * released and nulled in finally, so later calls skip it.
     */
    private void stopMediaRecorder() {
        if (amplitudeThread != null) {
            amplitudeThread.stopRecord();
        }
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (Exception ex) {
                Log.d("RecordVoice", "Catch exception: stop recorder failed!");
            } finally {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }
    }

    private static final int COUNT_INTERVAL_MS = 1000;

    /**
     * Receives onStartRecord on an accepted press and onFinishRecord with the file and its
     * duration in whole seconds.
     */
    public void setRecordVoiceListener(JKRecordVoiceListener recordVoiceListener) {
        this.recordVoiceListener = recordVoiceListener;
    }

    public void setRecordVoiceUIListener(JKRecordView.RecordVoiceUIListener recordVoiceUIListener) {
        this.recordVoiceUIListener = recordVoiceUIListener;
    }
}
