/*
 * Base payload carried inside a message, shared by every concrete message type: it holds sender
 * profile, unique id, extra text, push title and body, and target. Subclasses write these common
 * fields through writeParentParcelable before their own data. They read them back through
 * readParentParcelable in their Parcel constructor, so the two calls must run in the same order.
 * getSearchableWord supplies the text to index, empty by default.
 */
package com.norletia.im.core.message.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.mo.ABCUserInfo;
import com.norletia.im.util.ABCParcelUtils;

public abstract class ABCMessageContent implements Parcelable {

    /**
     * 用户信息
     */
    private ABCUserInfo userInfo;

    /**
     * 消息唯一标识
     */
    private String uuid;

    /**
     * 扩展字段
     */
    private String extra;

    /**
     * 推送消息标题
     */
    private String pushTitle;

    /**
     * 推送消息内容
     */
    private String pushContent;

    /**
     * 目标
     */
    private String target;

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    /**
     * Sets both push fields in one call; ABCTextMessage.obtain uses this to attach notification
     * text.
     */
    public void setPushData(String title, String content) {
        this.pushTitle = title;
        this.pushContent = content;
    }

    public void setUserInfo(ABCUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public ABCUserInfo getUserInfo() {
        return userInfo;
    }

    public String getUuid() {
        return uuid;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Field order here must match writeParentParcelable exactly, because a Parcel is read by
     * position; a new field has to be added at the same place in both methods or every later field
     * is misread.
     */
    protected void readParentParcelable(Parcel in) {
        this.userInfo = ABCParcelUtils.readFromParcel(in, ABCUserInfo.class);
        this.uuid = ABCParcelUtils.readFromParcel(in);
        this.extra = ABCParcelUtils.readFromParcel(in);
        this.pushTitle = ABCParcelUtils.readFromParcel(in);
        this.pushContent = ABCParcelUtils.readFromParcel(in);
        this.target = ABCParcelUtils.readFromParcel(in);
    }


    protected void writeParentParcelable(Parcel dest) {
        ABCParcelUtils.writeToParcel(dest, this.userInfo);
        ABCParcelUtils.writeToParcel(dest, this.uuid);
        ABCParcelUtils.writeToParcel(dest, this.extra);
        ABCParcelUtils.writeToParcel(dest, this.pushTitle);
        ABCParcelUtils.writeToParcel(dest, this.pushContent);
        ABCParcelUtils.writeToParcel(dest, this.target);
    }

    /**
     * 获取可供搜索的文字
     */
    public String getSearchableWord() {
        // Default for content that has no text to index; subclasses such as ABCTextMessage
        // override it.
        return "";
    }


}
