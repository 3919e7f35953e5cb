/*
 * Recall message content that names the withdrawn message by uuid and carries replacement text.
 * obtain sets both fields directly. Parceling writes the superclass fields first, then recallUuid,
 * then defaultText, and the Parcel constructor reads them back in the same order.
 */
package com.norletia.im.core.message.plug;

import android.os.Parcel;

import com.norletia.im.annotation.ABCMessageTag;
import com.norletia.im.core.message.content.ABCMessageContent;

/**
 * 撤回消息：recallUuid 为被撤回消息的 uuid，defaultText 为替换原消息后显示的文字
 */
@ABCMessageTag(actionName = "ABC:Recall")
public class ABCRecallMessage extends ABCMessageContent {

    public String recallUuid;
    public String defaultText;

    public ABCRecallMessage() {
    }

    /**
     * No checks here: a null recallUuid or defaultText is stored as given, and Parcel writes a
     * null string back as null.
     */
    public static ABCRecallMessage obtain(String recallUuid, String defaultText) {
        ABCRecallMessage recallMessage = new ABCRecallMessage();
        recallMessage.recallUuid = recallUuid;
        recallMessage.defaultText = defaultText;
        return recallMessage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeParentParcelable(dest);
        dest.writeString(recallUuid);
        dest.writeString(defaultText);
    }

    protected ABCRecallMessage(Parcel in) {
        readParentParcelable(in);
        // The read order must match writeToParcel, or the two strings come back swapped.
        recallUuid = in.readString();
        defaultText = in.readString();
    }

    public static final Creator<ABCRecallMessage> CREATOR = new Creator<ABCRecallMessage>() {
        @Override
        public ABCRecallMessage createFromParcel(Parcel source) {
            return new ABCRecallMessage(source);
        }

        @Override
        public ABCRecallMessage[] newArray(int size) {
            return new ABCRecallMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
