/*
 * Holds a push-notice setting and message type, storing the on/off flag as an int.
 */
package com.ralvonia.diabete.model;

public class UserNoticeBean {
    /*
    是否开启消息推送 0，不开启 1.开启
     */
    private int isOpen;
    /*
    消息类型
     */
    private int msgType;

    /**
     * Only exactly 1 yields true; 0 and any other value, such as 2, yield false.
     */
    public boolean isOpen() {
        return isOpen ==1 ? true : false;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
