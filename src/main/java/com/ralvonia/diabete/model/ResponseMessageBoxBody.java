/*
 * One message-box entry pairing a numeric category with a reminder time; the codes 2 and 3 are the
 * same as those in model.MessageType.
 */
package com.ralvonia.diabete.model;

/**
 * 消息盒子的一项：msgType 1 好友，2 系统，3 健康，4 文章；remindTime 非空表示有新消息。
 */
public class ResponseMessageBoxBody {

    private int msgType;
    private String remindTime;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }
}
