/*
 * Defines a content-free message type used as a time divider in chat; it carries only the base
 * content's fields, which it parcels through the parent's write and read helpers.
 */
package com.jk.imlib.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.annotation.ABCMessageTag;
import com.norletia.im.core.message.content.ABCMessageContent;

/**
 * 聊天中的时间分隔，显示所在消息的时间；只保存，不计入未读
 */
@ABCMessageTag(actionName = "JK:SHOWTIME", flag = ABCMessageTag.ISPERSISTED)
public class ShowTimeMessage extends ABCMessageContent {

    public ShowTimeMessage() {
    }

    /**
     * Factory equivalent to the public constructor; each call returns a new instance.
     */
    public static ShowTimeMessage obtain() {
        return new ShowTimeMessage();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeParentParcelable(dest);
    }

    /**
     * Must read exactly what writeToParcel wrote, in the same order; here that is only the parent
     * part.
     */
    protected ShowTimeMessage(Parcel in) {
        readParentParcelable(in);
    }

    public static final Parcelable.Creator<ShowTimeMessage> CREATOR = new Parcelable.Creator<ShowTimeMessage>() {
        @Override
        public ShowTimeMessage createFromParcel(Parcel source) {
            return new ShowTimeMessage(source);
        }

        @Override
        public ShowTimeMessage[] newArray(int size) {
            return new ShowTimeMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
