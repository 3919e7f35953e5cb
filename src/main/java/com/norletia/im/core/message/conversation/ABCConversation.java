/*
 * Conversation list entry: it holds identity, latest message, title, portrait, time, sender, pin
 * state, unread count and type, and can be passed between Android components as a Parcel.
 * writeToParcel and the Parcel constructor encode the fields in one fixed order, with the type
 * stored as its ordinal or -1 for null. compareTo sorts pinned conversations ahead of the others
 * and then newer ones first. obtain builds a minimal entry from id, type, portrait and title.
 */
package com.norletia.im.core.message.conversation;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.core.message.system.ABCMessage;
import com.norletia.im.core.message.system.ConversationType;

/**
 * 会话
 */
public class ABCConversation implements Parcelable, Comparable<ABCConversation> {

    private String id;
    private String conversationId;

    private long messageId;
    private ABCMessage message;
    private String portraitUrl;
    private String conversationTitle;
    private long time;
    private String senderUserId;
    private String senderUserName;
    private boolean isTop;
    public ConversationType conversationType;
    /**
     * Starts as an empty string for instances made with new, but the full constructor and the
     * Parcel constructor can overwrite it with null.
     */
    private String target = "";
    private int unreadMessageCount;
    private String extra;


    public ABCConversation() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; a change to one side must be
     * mirrored on the other, or later fields are read from the wrong bytes.
     */
    protected ABCConversation(Parcel in) {
        id = in.readString();
        conversationId = in.readString();
        messageId = in.readLong();
        message = in.readParcelable(ABCMessage.class.getClassLoader());
        portraitUrl = in.readString();
        conversationTitle = in.readString();
        time = in.readLong();
        senderUserId = in.readString();
        senderUserName = in.readString();
        isTop = in.readByte() != 0;
        unreadMessageCount = in.readInt();
        extra = in.readString();
        target = in.readString();
        int tmpConversationType = in.readInt();
        // -1 marks a null type; any other value indexes ConversationType.values(), so writer and
        // reader need the same enum order.
        conversationType = tmpConversationType == -1 ? null : ConversationType.values()[tmpConversationType];
    }

    /**
     * Leaves message and unreadMessageCount at their defaults, null and 0; callers set them
     * separately.
     */
    public ABCConversation(String id, String conversationId, long messageId, String portraitUrl, String conversationTitle, long time, String senderUserId, String senderUserName, boolean isTop, String extra,String target, ConversationType conversationType) {
        this.id = id;
        this.conversationId = conversationId;
        this.messageId = messageId;
        this.portraitUrl = portraitUrl;
        this.conversationTitle = conversationTitle;
        this.time = time;
        this.senderUserId = senderUserId;
        this.senderUserName = senderUserName;
        this.isTop = isTop;
        this.extra = extra;
        this.target = target;
        this.conversationType = conversationType;
    }

    /**
     * Orders a list with pinned entries first, then by descending time. With both unpinned, time
     * 200 against 100 returns -1, so the newer entry sorts ahead; equal pin state and equal time
     * give 0.
     */
    @Override
    public int compareTo(ABCConversation o) {

        // A pinned receiver against an unpinned one returns -1 before time is compared.
        if (this.isTop && !o.isTop)
            return -1;
        if (o.isTop && !this.isTop)
            return 1;
        if (time > o.getTime()) {
            return -1;
        }
        if (o.getTime() > time) {
            return 1;
        }
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public ABCMessage getMessage() {
        return message;
    }

    public void setMessage(ABCMessage message) {
        this.message = message;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getSenderUserName() {
        return senderUserName;
    }

    public void setSenderUserName(String senderUserName) {
        this.senderUserName = senderUserName;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    /**
     * Reads and writes the same isTop field as isTop() and setTop.
     */
    public boolean getIsTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    //构造会话
    public static ABCConversation obtain(String conversationId, ConversationType type, String portraitUrl, String title) {
        // id, messageId, time and sender fields stay unset, so compareTo treats such an entry as
        // time 0 and places it after any timed entry with the same pin state.
        ABCConversation conversation = new ABCConversation();
        conversation.conversationId = conversationId;
        conversation.conversationType = type;
        conversation.portraitUrl = portraitUrl;
        conversation.conversationTitle = title;
        return conversation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(conversationId);
        dest.writeLong(messageId);
        dest.writeParcelable(message, flags);
        dest.writeString(portraitUrl);
        dest.writeString(conversationTitle);
        dest.writeLong(time);
        dest.writeString(senderUserId);
        dest.writeString(senderUserName);
        // The boolean is stored as one byte, 1 for true; the Parcel constructor treats any nonzero
        // byte as true.
        dest.writeByte(isTop ? (byte) 1 : (byte) 0);
        dest.writeInt(unreadMessageCount);
        dest.writeString(extra);
        dest.writeString(target);
        // A null type is written as -1, matching the check in the Parcel constructor.
        dest.writeInt(conversationType == null ? -1 : conversationType.ordinal());
    }

    public static final Creator<ABCConversation> CREATOR = new Creator<ABCConversation>() {
        @Override
        public ABCConversation createFromParcel(Parcel in) {
            return new ABCConversation(in);
        }

        @Override
        public ABCConversation[] newArray(int size) {
            return new ABCConversation[size];
        }
    };

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
