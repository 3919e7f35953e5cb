/*
 * Voice message content tagged ABC:Audio, adding a duration to the inherited file fields. obtain
 * builds an outgoing message from a local file and push text. The Parcel constructor and
 * writeToParcel use the same field order: superclass fields first, then duration.
 */
package com.norletia.im.core.message.plug;

import android.os.Parcel;

import com.norletia.im.annotation.ABCMessageTag;
import com.norletia.im.core.message.content.ABCMediaContent;

@ABCMessageTag(actionName = "ABC:Audio")
public class ABCAudioMessage extends ABCMediaContent {

    /**
     * 时长，秒
     */
    public long duration;

    public ABCAudioMessage() {
    }

    //构造语音消息并设置推送标题与内容
    public static ABCAudioMessage obtain(int duration, String filePath, String title, String content) {
        ABCAudioMessage audioMessage = new ABCAudioMessage();
        // The int argument widens into the long field, so any int duration fits unchanged.
        audioMessage.duration = duration;
        audioMessage.setFilePath(filePath);
        audioMessage.setPushData(title, content);
        return audioMessage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeParentParcelable(dest);
        dest.writeLong(duration);
    }

    protected ABCAudioMessage(Parcel in) {
        readParentParcelable(in);
        // Must read the long at the same position writeToParcel wrote it, after the superclass
        // fields.
        duration = in.readLong();
    }

    public static final Creator<ABCAudioMessage> CREATOR = new Creator<ABCAudioMessage>() {
        @Override
        public ABCAudioMessage createFromParcel(Parcel source) {
            return new ABCAudioMessage(source);
        }

        @Override
        public ABCAudioMessage[] newArray(int size) {
            return new ABCAudioMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
