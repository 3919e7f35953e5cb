/*
 * Room message payload that ABCMessageParse sends and receives under command 20, and that Android
 * can pass between components as a Parcelable.
 */
package com.norletia.im.core.message.system;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.core.message.content.ABCMessageContent;

public class ABCRoomMessage extends ABCMessageContent {

    public long sender;

    public long receiver;

    public int timestamp;

    public String raw;        //内容

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(sender);
        dest.writeLong(receiver);
        dest.writeInt(timestamp);
        dest.writeString(raw);
    }

    public ABCRoomMessage() {

    }

    protected ABCRoomMessage(Parcel in) {
        sender = in.readLong();
        receiver = in.readLong();
        timestamp = in.readInt();
        raw = in.readString();
    }

    /**
     * Android uses this to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ABCRoomMessage> CREATOR = new Parcelable.Creator<ABCRoomMessage>() {
        @Override
        public ABCRoomMessage createFromParcel(Parcel source) {
            return new ABCRoomMessage(source);
        }

        @Override
        public ABCRoomMessage[] newArray(int size) {
            return new ABCRoomMessage[size];
        }
    };
}
