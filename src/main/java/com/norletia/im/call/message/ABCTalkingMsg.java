/*
 * Ringing signal for a call, carried by the action name "Talking" as it stands. There is no extra
 * data beyond ABCVOIPContent.
 */
package com.norletia.im.call.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.annotation.ABCMessageTag;

/**
 * 通话信令：被叫响铃
 */
@ABCMessageTag(actionName = "ABC:VOIP:Talking")
public class ABCTalkingMsg extends ABCVOIPContent {

    public ABCTalkingMsg() {
    }

    /**
     * Reads only the parent's fields, which is exactly what writeToParcel writes.
     */
    protected ABCTalkingMsg(Parcel in) {
        readParentParcelable(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeParentParcelable(dest);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android needs this creator to recreate the message from a Parcel.
     */
    public static final Parcelable.Creator<ABCTalkingMsg> CREATOR = new Parcelable.Creator<ABCTalkingMsg>() {
        @Override
        public ABCTalkingMsg createFromParcel(Parcel source) {
            return new ABCTalkingMsg(source);
        }

        @Override
        public ABCTalkingMsg[] newArray(int size) {
            return new ABCTalkingMsg[size];
        }
    };
}
