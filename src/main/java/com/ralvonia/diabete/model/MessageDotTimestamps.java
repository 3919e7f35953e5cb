package com.ralvonia.diabete.model;

import android.text.TextUtils;

import java.util.List;

/**
 * A non-empty timestamp for a message kind means its red dot should show; null or empty means no
 * dot.
 */
public class MessageDotTimestamps {
    //如果某一个消息的时间戳不为空，则说明这个消息收到了新数据，需要显示小红点了，否则不显示
    private String systemMessageTimestamp;
    private String healthMessageTimestamp;
    private String articleMessageTimestamp;
    private String friendMessageTimestamp;

    public String getSystemMessageTimestamp() {
        return systemMessageTimestamp;
    }

    public void setSystemMessageTimestamp(String systemMessageTimestamp) {
        this.systemMessageTimestamp = systemMessageTimestamp;
    }

    public String getHealthMessageTimestamp() {
        return healthMessageTimestamp;
    }

    public void setHealthMessageTimestamp(String healthMessageTimestamp) {
        this.healthMessageTimestamp = healthMessageTimestamp;
    }

    public String getArticleMessageTimestamp() {
        return articleMessageTimestamp;
    }

    public void setArticleMessageTimestamp(String articleMessageTimestamp) {
        this.articleMessageTimestamp = articleMessageTimestamp;
    }

    public String getFriendMessageTimestamp() {
        return friendMessageTimestamp;
    }

    public void setFriendMessageTimestamp(String friendMessageTimestamp) {
        this.friendMessageTimestamp = friendMessageTimestamp;
    }

  /**
     * 显示消息中心消息提示条
     */
    public boolean isShowMessageCenterDot(){
        // Friend messages are left out here; they count only toward isShowMainDot.
        return isShowSystemMessageDot() || isShowHealthMessageDot() || isShowArticleMessageDot();
    }

    public boolean isShowSystemMessageDot(){
        return !TextUtils.isEmpty(systemMessageTimestamp);
    }

    public boolean isShowHealthMessageDot(){
        return !TextUtils.isEmpty(healthMessageTimestamp);
    }

    public boolean isShowArticleMessageDot(){
        return !TextUtils.isEmpty(articleMessageTimestamp);
    }

    public boolean isShowFriendDot() {
        return !TextUtils.isEmpty(friendMessageTimestamp);
    }

    /**
     * True when any of the four kinds has a timestamp.
     */
    public boolean isShowMainDot() {
        return isShowMessageCenterDot() || isShowFriendDot();
    }

    /**
     * Builds dot state from message box entries by msgType: 1 friend, 2 system, 3 health, 4
     * article. Other types are ignored, a later entry of the same type overwrites an earlier one,
     * and boxData must not be null.
     */
    public static MessageDotTimestamps valueOf(List<ResponseMessageBoxBody> boxData) {
        MessageDotTimestamps messageDotTimestamps = new MessageDotTimestamps();
        for (ResponseMessageBoxBody body : boxData) {
            switch (body.getMsgType()){
                case 1:
                    messageDotTimestamps.friendMessageTimestamp = body.getRemindTime();
                    break;
                case 2:
                    messageDotTimestamps.systemMessageTimestamp = body.getRemindTime();
                    break;
                case 3:
                    messageDotTimestamps.healthMessageTimestamp = body.getRemindTime();
                    break;
                case 4:
                    messageDotTimestamps.articleMessageTimestamp = body.getRemindTime();
                    break;
            }
        }
        return messageDotTimestamps;
    }
}
