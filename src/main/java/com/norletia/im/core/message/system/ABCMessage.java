/*
 * Message envelope: it stores ids, sender and receiver, send and receive timestamps, raw payload,
 * object name, conversation link, read state, flag, search fields, send status, typed content and
 * conversation type. obtain builds an outgoing message for the current user from a receiver, a
 * type and content. The long constructor fills every field except content. writeToParcel and the
 * Parcel constructor share one field order, with enums as ordinals or -1 for null, and the content
 * written as a nested Parcelable of its concrete subclass.
 */
package com.norletia.im.core.message.system;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.core.im.ABCIMClient;
import com.norletia.im.core.message.content.ABCMessageContent;
import com.norletia.im.core.message.type.ABCSendStatus;

public class ABCMessage implements Parcelable {


    public static final String SELECT_INDEX = "SELECT_INDEX";

    /**
     * Boxed so it can be null before an id is assigned, which is why it is parceled with
     * writeValue and readValue rather than writeLong.
     */
    private Long messageId;

    private String uuid;


    private String sender;


    private String receiver;


    private long timestamp;


    private long recTimestamp;


    private String raw;


    private String objName;


    private String conversationId;


    private boolean isRead;


    /**
     * Stays 0 for messages made with the no-arg constructor or obtain.
     */
    private int flag = 0;


    private String selectIndex;


    private String searchableWord;

    private String target;


    private ABCSendStatus sendStatus;


    private ABCMessageContent messageContent;

    private ConversationType conversationType;


    public ABCMessage() {

    }

    /**
     * The snippet argument becomes searchableWord and targetUserId becomes target; messageContent
     * is not a parameter and stays null.
     */
    public ABCMessage(Long messageId, String uuid, String sender, String receiver, long timestamp, long recTimestamp, String raw, String objName, String conversationId, boolean isRead, int flag, String selectIndex, String snippet, String targetUserId, ABCSendStatus sendStatus, ConversationType conversationType) {
        this.messageId = messageId;
        this.uuid = uuid;
        this.sender = sender;
        this.receiver = receiver;
        this.timestamp = timestamp;
        this.recTimestamp = recTimestamp;
        this.raw = raw;
        this.objName = objName;
        this.conversationId = conversationId;
        this.isRead = isRead;
        this.flag = flag;
        this.selectIndex = selectIndex;
        this.searchableWord = snippet;
        this.target = targetUserId;
        this.sendStatus = sendStatus;
        this.conversationType = conversationType;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getSearchableWord() {
        return searchableWord;
    }

    public void setSearchableWord(String searchableWord) {
        this.searchableWord = searchableWord;
    }

    @Override
    public String toString() {
        // A null conversationType is passed as null instead of calling getValue, so toString does
        // not throw for messages without a type.
        return String.format("conversationId:%s\tobjName:%s\tconversationType:%d\ttarget:%s", conversationId, objName, conversationType == null ? null : conversationType.getValue(), target);
    }

    /**
     * The sender comes from ABCIMClient's current uid and the timestamp from the clock at call
     * time. target is taken from the content, or set to an empty string when content is null.
     * messageId, uuid, conversationId, sendStatus and the remaining fields stay unset.
     */
    public static ABCMessage obtain(String receiver, ConversationType conversationType, ABCMessageContent content) {

        ABCMessage message = new ABCMessage();
        message.setSender(ABCIMClient.getInstance().getCurUid());
        message.setTarget(content != null ? content.getTarget() : "");
        message.setReceiver(receiver);
        message.setConversationType(conversationType);
        message.setMessageContent(content);
        message.setTimestamp(System.currentTimeMillis());
        return message;
    }

    /**
     * Reads in exactly the order writeToParcel writes; a mismatch at any position shifts every
     * later field.
     */
    protected ABCMessage(Parcel in) {
        // readValue restores a null id that writeValue wrote.
        this.messageId = (Long) in.readValue(Long.class.getClassLoader());
        this.uuid = in.readString();
        this.sender = in.readString();
        this.receiver = in.readString();
        this.timestamp = in.readLong();
        this.recTimestamp = in.readLong();
        this.raw = in.readString();
        this.objName = in.readString();
        this.conversationId = in.readString();
        this.isRead = in.readByte() != 0;
        this.flag = in.readInt();
        this.selectIndex = in.readString();
        this.searchableWord = in.readString();
        this.target = in.readString();
        int tmpSendStatus = in.readInt();
        // -1 means null; other values index ABCSendStatus.values(), so both sides need the same
        // enum order.
        this.sendStatus = tmpSendStatus == -1 ? null : ABCSendStatus.values()[tmpSendStatus];
        // writeParcelable records the concrete class, so this rebuilds the subclass, such as
        // ABCTextMessage, through its own CREATOR, using the class loader that loaded
        // ABCMessageContent.
        this.messageContent = in.readParcelable(ABCMessageContent.class.getClassLoader());
        int tmpConversationType = in.readInt();
        this.conversationType = tmpConversationType == -1 ? null : ConversationType.values()[tmpConversationType];
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }


    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setSendStatus(ABCSendStatus sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setMessageContent(ABCMessageContent messageContent) {
        this.messageContent = messageContent;
    }

    public void setConversationType(ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public Long getMessageId() {
        return messageId;
    }


    public long getTimestamp() {
        return timestamp;
    }


    public String getRaw() {
        return raw;
    }


    public String getObjName() {
        return objName;
    }


    public String getConversationId() {
        return conversationId;
    }


    public boolean isRead() {
        return isRead;
    }


    public int getFlag() {
        return flag;
    }


    public ABCSendStatus getSendStatus() {
        return sendStatus;
    }


    public ABCMessageContent getMessageContent() {
        return messageContent;
    }


    public ConversationType getConversationType() {
        return conversationType;
    }

    public long getRecTimestamp() {
        return recTimestamp;
    }

    public void setRecTimestamp(long recTimestamp) {
        this.recTimestamp = recTimestamp;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    /**
     * Same field as isRead(); setIsRead and setRead both write it as well.
     */
    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean read) {
        isRead = read;
    }

    public String getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(String selectIndex) {
        this.selectIndex = selectIndex;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue puts a type tag before the value, so a null id survives the round trip.
        dest.writeValue(this.messageId);
        dest.writeString(this.uuid);
        dest.writeString(this.sender);
        dest.writeString(this.receiver);
        dest.writeLong(this.timestamp);
        dest.writeLong(this.recTimestamp);
        dest.writeString(this.raw);
        dest.writeString(this.objName);
        dest.writeString(this.conversationId);
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
        dest.writeInt(this.flag);
        dest.writeString(this.selectIndex);
        dest.writeString(this.searchableWord);
        dest.writeString(this.target);
        dest.writeInt(this.sendStatus == null ? -1 : this.sendStatus.ordinal());
        // Null content is accepted here and reads back as null.
        dest.writeParcelable(this.messageContent, flags);
        // Written last, after the content, and the Parcel constructor reads it last in the same
        // position.
        dest.writeInt(this.conversationType == null ? -1 : this.conversationType.ordinal());
    }

    public static final Parcelable.Creator<ABCMessage> CREATOR = new Parcelable.Creator<ABCMessage>() {
        @Override
        public ABCMessage createFromParcel(Parcel source) {
            return new ABCMessage(source);
        }

        @Override
        public ABCMessage[] newArray(int size) {
            return new ABCMessage[size];
        }
    };
}
