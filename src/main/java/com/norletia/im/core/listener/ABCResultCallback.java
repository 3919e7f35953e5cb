/*
 * Generic async result: a success carries a T, and a failure carries only an ABCErrorCode.
 */
package com.norletia.im.core.listener;

import com.norletia.im.util.ABCErrorCode;

/**
 * 异步结果回调
 */
public interface ABCResultCallback<T> {
    void onSuccess(T data);

    void onError(ABCErrorCode errorCode);
}
