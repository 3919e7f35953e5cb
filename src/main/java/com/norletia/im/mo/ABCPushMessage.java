/*
 * Carries one push message: the payload delivered by a vendor push channel together with the
 * fields a local notification needs, exposed through plain getters and setters. It is Parcelable
 * so it can travel inside an Intent. writeToParcel and the Parcel constructor must write and read
 * the same fields in the same order, and Android rebuilds instances through the static CREATOR
 * field.
 */
package com.norletia.im.mo;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.core.message.system.ConversationType;

/**
 * 推送消息：厂商通道送达的内容与本地通知所需字段
 */
public class ABCPushMessage implements Parcelable {
    private String conversationId;
    private ConversationType conversationType;
    private String objectName;
    private String senderId;
    private String senderName;
    private String senderPortrait;
    private String pushTitle;
    private String pushContent;
    private String extra;
    private String target;
    private String channel_id;

    public ABCPushMessage() {
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderPortrait() {
        return senderPortrait;
    }

    public void setSenderPortrait(String senderPortrait) {
        this.senderPortrait = senderPortrait;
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

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationId);
        // The enum travels as its ordinal, with -1 standing for null; for example, a type at
        // ordinal 2 is written as 2 and read back as values()[2], so reordering the
        // ConversationType constants changes what existing parcels decode to.
        dest.writeInt(conversationType == null ? -1 : conversationType.ordinal());
        dest.writeString(objectName);
        dest.writeString(senderId);
        dest.writeString(senderName);
        dest.writeString(senderPortrait);
        dest.writeString(pushTitle);
        dest.writeString(pushContent);
        dest.writeString(extra);
        dest.writeString(target);
        dest.writeString(channel_id);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a new field must be added at the
     * same position in both, otherwise every later field shifts by one.
     */
    protected ABCPushMessage(Parcel in) {
        conversationId = in.readString();
        int type = in.readInt();
        // -1 maps back to null; any other value indexes values(), so an ordinal outside the enum's
        // range throws ArrayIndexOutOfBoundsException.
        conversationType = type == -1 ? null : ConversationType.values()[type];
        objectName = in.readString();
        senderId = in.readString();
        senderName = in.readString();
        senderPortrait = in.readString();
        pushTitle = in.readString();
        pushContent = in.readString();
        extra = in.readString();
        target = in.readString();
        channel_id = in.readString();
    }

    /**
     * Android looks up this static field by name to unparcel instances; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<ABCPushMessage> CREATOR = new Creator<ABCPushMessage>() {
        @Override
        public ABCPushMessage createFromParcel(Parcel source) {
            return new ABCPushMessage(source);
        }

        @Override
        public ABCPushMessage[] newArray(int size) {
            return new ABCPushMessage[size];
        }
    };
}
