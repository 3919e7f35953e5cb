/*
 * Upload callback that passes the item being uploaded with every event, including errors and
 * progress.
 */
package com.norletia.im.core.listener;

import com.norletia.im.util.ABCErrorCode;

/**
 * 上传结果回调，progress 为 0~100
 */
public interface ABCResultUploadCallback<T> {
    void onSuccess(T data);

    void onError(ABCErrorCode errorCode, T data);

    void onProgress(int progress, T data);
}
