/*
 * Holds one reminder time as text, set through the no-argument constructor and the setter.
 */
package com.ralvonia.diabete.model;

/**
 * 新消息通知类
 */
public class NewMessageTip
{
    private String remindTime;

    public NewMessageTip() {}

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }
}
