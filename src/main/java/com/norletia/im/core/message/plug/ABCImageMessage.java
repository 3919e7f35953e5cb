/*
 * Image message content tagged ABC:Image, carrying width and height on top of the inherited file
 * and thumbnail fields. obtain fills an outgoing message from a local file plus push title and
 * content. The parcel methods write the superclass fields, then width, then height.
 */
package com.norletia.im.core.message.plug;

import android.os.Parcel;

import com.norletia.im.annotation.ABCMessageTag;
import com.norletia.im.core.message.content.ABCMediaContent;

@ABCMessageTag(actionName = "ABC:Image")
public class ABCImageMessage extends ABCMediaContent {

    public int width;
    public int height;

    public ABCImageMessage() {
    }

    //构造图片消息并设置推送标题与内容
    public static ABCImageMessage obtain(int width, int height, String filePath, String title, String content) {
        ABCImageMessage imageMessage = new ABCImageMessage();
        imageMessage.width = width;
        imageMessage.height = height;
        imageMessage.setFilePath(filePath);
        imageMessage.setPushData(title, content);
        return imageMessage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeParentParcelable(dest);
        // Width is written before height, and the Parcel constructor reads them in this order;
        // swapping one side swaps the dimensions.
        dest.writeInt(width);
        dest.writeInt(height);
    }

    protected ABCImageMessage(Parcel in) {
        readParentParcelable(in);
        // Reads mirror writeToParcel exactly: superclass fields, then two ints.
        width = in.readInt();
        height = in.readInt();
    }

    public static final Creator<ABCImageMessage> CREATOR = new Creator<ABCImageMessage>() {
        @Override
        public ABCImageMessage createFromParcel(Parcel source) {
            return new ABCImageMessage(source);
        }

        @Override
        public ABCImageMessage[] newArray(int size) {
            return new ABCImageMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
