package com.norletia.im.core.handler;

import com.norletia.im.core.listener.ABCResultUploadCallback;
import com.norletia.im.core.message.system.ABCMessage;

/**
 * 消息包处理类
 *
 */

public interface MessageHandler {

    /**
     * 是否处理此消息
     *
     * @param message 消息实体
     */
    boolean acceptsMessage(ABCMessage message);

    /**
     * 返回是否需要return ack
     *
     * @param message
     * @param ack
     */
    boolean needsAck(ABCMessage message, boolean ack);

    /**
     * Reports the processed message through an ABCResultUploadCallback rather than a return value.
     */
    void processMessage(ABCMessage msg, ABCResultUploadCallback<ABCMessage> callback);

    void reset();

    /**
     * 是否重复消息
     * @param message
     */
    boolean isDuplicate(ABCMessage message);

    /**
     * 消息是否已经进过handler
     */
    boolean checkDuplicate(ABCMessage message, boolean isAddQueue);

    /**
     * 是否过期消息
     * @param message
     */
    boolean isExpired(ABCMessage message);

    /**
     * 分发消息
     * @param message
     */
    void dispatchMessage(ABCMessage message);

}
