/*
 * Callback pair reporting a recording's start and its finished file.
 */
package com.jk.imlib.listener;

import java.io.File;

/**
 * 录音开始与完成（recordTime 为秒）
 */
public interface JKRecordVoiceListener {
    void onStartRecord();

    void onFinishRecord(File file, int recordTime);
}
