/*
 * Group notification content that keeps the server's text unparsed in one field. Its annotation
 * routes conversion through ABCGroupNotificationSerializationMsg, which stores and restores the
 * raw string as-is. The same text is what getSearchableWord returns for search.
 */
package com.norletia.im.core.message.plug;

import android.os.Parcel;

import com.norletia.im.annotation.ABCMessageTag;
import com.norletia.im.core.message.content.ABCMessageContent;

/**
 * 群通知（cmd 7 的内容），raw 原样保存在 notification
 */
@ABCMessageTag(actionName = "ABC:GroupNotification", serializationMessage = ABCGroupNotificationSerializationMsg.class)
public class ABCGroupNotification extends ABCMessageContent {

    public String notification;

    public ABCGroupNotification() {
    }

    @Override
    public String getSearchableWord() {
        return notification;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeParentParcelable(dest);
        // The parcel order is the superclass fields, then this one string; the Parcel constructor
        // reads them in that order.
        dest.writeString(notification);
    }

    protected ABCGroupNotification(Parcel in) {
        readParentParcelable(in);
        notification = in.readString();
    }

    public static final Creator<ABCGroupNotification> CREATOR = new Creator<ABCGroupNotification>() {
        @Override
        public ABCGroupNotification createFromParcel(Parcel source) {
            return new ABCGroupNotification(source);
        }

        @Override
        public ABCGroupNotification[] newArray(int size) {
            return new ABCGroupNotification[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
