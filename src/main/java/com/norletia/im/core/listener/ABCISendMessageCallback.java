/*
 * Per-message send callback covering the steps before and after local storage, then the final
 * success or an ABCErrorCode failure.
 */
package com.norletia.im.core.listener;

import com.norletia.im.core.message.system.ABCMessage;
import com.norletia.im.util.ABCErrorCode;

/**
 * 单条消息的发送回调：入库前、入库后、成功、失败
 */
public interface ABCISendMessageCallback {
    void onReadyAttached(ABCMessage message);

    void onAttached(ABCMessage message);

    void onSuccess(ABCMessage message);

    void onError(ABCMessage message, ABCErrorCode errorCode);
}
