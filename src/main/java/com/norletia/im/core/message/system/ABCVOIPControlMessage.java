/*
 * Mutable holder for one call signalling message between two string-addressed parties.
 */
package com.norletia.im.core.message.system;

import com.norletia.im.core.message.content.ABCMessageContent;

/**
 * 音视频通话信令（cmd 64）：objName 为信令名称，raw 为内容，content 为解析后的内容
 */
public class ABCVOIPControlMessage {
    public String sender;
    public String receiver;
    public String objName;
    public String raw;
    public ABCMessageContent content;

    /**
     * Sets only sender, receiver and content; objName and raw stay null until assigned.
     */
    public static ABCVOIPControlMessage obtain(String sender, String receiver, ABCMessageContent content) {
        ABCVOIPControlMessage message = new ABCVOIPControlMessage();
        message.sender = sender;
        message.receiver = receiver;
        message.content = content;
        return message;
    }
}
