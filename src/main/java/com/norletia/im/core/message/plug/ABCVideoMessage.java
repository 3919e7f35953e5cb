/*
 * Video message content tagged ABC:Video, with float dimensions and a duration in seconds added to
 * the inherited file fields. obtain sets both the video file path and the cover thumbnail path in
 * the ABCMediaContent fields. Parceling writes the superclass fields, then width, height and
 * duration.
 */
package com.norletia.im.core.message.plug;

import android.os.Parcel;

import com.norletia.im.annotation.ABCMessageTag;
import com.norletia.im.core.message.content.ABCMediaContent;

@ABCMessageTag(actionName = "ABC:Video")
public class ABCVideoMessage extends ABCMediaContent {

    /**
     * These are floats, unlike the int dimensions in ABCImageMessage, so the parcel uses
     * writeFloat and readFloat for them.
     */
    public float width;
    public float height;
    /**
     * 时长，秒
     */
    public long duration;

    public ABCVideoMessage() {
    }

    //构造视频消息：视频文件、封面文件、宽高与时长
    public static ABCVideoMessage obtain(String filePath, String thumbPath, float width, float height, long duration, String title, String content) {
        ABCVideoMessage videoMessage = new ABCVideoMessage();
        videoMessage.setFilePath(filePath);
        videoMessage.setThumbPath(thumbPath);
        videoMessage.width = width;
        videoMessage.height = height;
        videoMessage.duration = duration;
        videoMessage.setPushData(title, content);
        return videoMessage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeParentParcelable(dest);
        dest.writeFloat(width);
        dest.writeFloat(height);
        dest.writeLong(duration);
    }

    protected ABCVideoMessage(Parcel in) {
        readParentParcelable(in);
        // The order must match writeToParcel: two floats, then a long; a mismatch reads the
        // duration from the wrong bytes.
        width = in.readFloat();
        height = in.readFloat();
        duration = in.readLong();
    }

    public static final Creator<ABCVideoMessage> CREATOR = new Creator<ABCVideoMessage>() {
        @Override
        public ABCVideoMessage createFromParcel(Parcel source) {
            return new ABCVideoMessage(source);
        }

        @Override
        public ABCVideoMessage[] newArray(int size) {
            return new ABCVideoMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
