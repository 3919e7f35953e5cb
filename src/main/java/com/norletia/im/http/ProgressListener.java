/*
 * Receives upload progress from the file request body as bytes are written. what identifies which
 * upload is reporting.
 */
package com.norletia.im.http;

/**
 * 上传进度，progress 为 0~100
 */
public interface ProgressListener {
    void onProgress(int what, int progress);
}
