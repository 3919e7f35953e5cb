/*
 * Timeout queries for a message: by string id with a timeout, or by numeric id.
 */
package com.norletia.im.core.handler;

public interface TimeoutChecker {
    /**
     * 是否过期
     *
     * @param messageId 消息id
     */
    boolean isTimedOutFor(String messageId, long timeout);

    boolean isTimedOut(long messageId);
}
