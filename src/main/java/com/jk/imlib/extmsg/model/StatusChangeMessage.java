/*
 * Defines the message type that carries a consultation status code. The tag routes serialization
 * through StatusChangeMsgSerizlization, while parcelling writes the parent fields first and then
 * the status int.
 */
package com.jk.imlib.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.annotation.ABCMessageTag;
import com.norletia.im.core.message.content.ABCMessageContent;

/**
 * 问诊状态变化（服务器下发），extra 中带 conversationStatus；聊天中不显示，只保存，不计入未读
 */
@ABCMessageTag(actionName = "JK:STATUSCHANGE", flag = ABCMessageTag.ISPERSISTED, serializationMessage = StatusChangeMsgSerizlization.class)
public class StatusChangeMessage extends ABCMessageContent {

    /**
     * Raw integer code, 0 until set; no range check is made here.
     */
    private int conversationStatus;

    public StatusChangeMessage() {
    }

    public int getConversationStatus() {
        return conversationStatus;
    }

    public void setConversationStatus(int conversationStatus) {
        this.conversationStatus = conversationStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeParentParcelable(dest);
        // Written after the parent fields, and the Parcel constructor reads it back in that same
        // position; changing the order on only one side would make the status be read from the
        // wrong bytes.
        dest.writeInt(conversationStatus);
    }

    protected StatusChangeMessage(Parcel in) {
        readParentParcelable(in);
        conversationStatus = in.readInt();
    }

    public static final Parcelable.Creator<StatusChangeMessage> CREATOR = new Parcelable.Creator<StatusChangeMessage>() {
        @Override
        public StatusChangeMessage createFromParcel(Parcel source) {
            return new StatusChangeMessage(source);
        }

        @Override
        public StatusChangeMessage[] newArray(int size) {
            return new StatusChangeMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
