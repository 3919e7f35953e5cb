/*
 * Push message payload. messageType names a constant of the nested enum, and bizContent stays an
 * unparsed JSON string, so whoever handles the message must decode it.
 */
package com.ralvonia.diabete.model;

/**
 * 推送消息的 extra：messageType 为 MessageType 的名字，bizContent 为业务 JSON（如 {"bizId":1}）。
 */
public class PushMessageBean {

    private String messageType;
    private String title;
    private String content;
    private String bizContent;

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBizContent() {
        return bizContent;
    }

    public void setBizContent(String bizContent) {
        this.bizContent = bizContent;
    }

    /**
     * Nested enum, separate from model.MessageType. Converting messageType with valueOf needs the
     * exact constant name and throws IllegalArgumentException for any other string.
     */
    public enum MessageType {
        //好友绑定
        FRIEND_BINDING,
        //好友确认
        FRIEND_CONFIRM,
        //健康建议
        HEALTH_ADVICE,
        //互动消息
        INTERACTIVE,
        //系统通知
        SYSTEM_NOTICE
    }
}
