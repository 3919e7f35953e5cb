/*
 * Chat message content that carries a single text string. obtain creates it for sending, and
 * CREATOR rebuilds it from a Parcel. The parent's data is written and read before the text, and
 * writeToParcel and the Parcel constructor must keep that order in step.
 */
package com.jk.imlib.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.annotation.ABCMessageTag;
import com.norletia.im.core.message.content.ABCMessageContent;

@ABCMessageTag(actionName = "JK:SYSTEM")
public class SystemMessage extends ABCMessageContent {
    private String content;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first to match readParentParcelable, which is the first call in
        // the Parcel constructor.
        writeParentParcelable(dest);
        dest.writeString(this.content);
    }

    public SystemMessage() {
    }

    protected SystemMessage(Parcel in) {
        // Reads the parent data and then the content string. Reading them the other way round
        // would misread both.
        readParentParcelable(in);
        this.content = in.readString();
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Only the text is set. The parent's state stays as the no-arg constructor leaves it.
     */
    public static SystemMessage obtain(String content) {

        SystemMessage addDiagnoseMessage = new SystemMessage();
        addDiagnoseMessage.setContent(content);
        return addDiagnoseMessage;
    }

    public static final Parcelable.Creator<SystemMessage> CREATOR = new Parcelable.Creator<SystemMessage>() {
        @Override
        public SystemMessage createFromParcel(Parcel source) {
            return new SystemMessage(source);
        }

        @Override
        public SystemMessage[] newArray(int size) {
            return new SystemMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
