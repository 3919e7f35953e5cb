/*
 * Dial signal that starts a call. It has no fields of its own: the parent carries the data and the
 * tag names the action.
 */
package com.norletia.im.call.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.annotation.ABCMessageTag;

/**
 * 通话信令：发起呼叫
 */
@ABCMessageTag(actionName = "ABC:VOIP:Dial")
public class ABCDialCallMsg extends ABCVOIPContent {

    public ABCDialCallMsg() {
    }

    /**
     * Mirrors writeToParcel, which writes only the parent, so the read and write order cannot
     * drift apart.
     */
    protected ABCDialCallMsg(Parcel in) {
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
     * Creator that Android looks up when it rebuilds the message from a Parcel.
     */
    public static final Parcelable.Creator<ABCDialCallMsg> CREATOR = new Parcelable.Creator<ABCDialCallMsg>() {
        @Override
        public ABCDialCallMsg createFromParcel(Parcel source) {
            return new ABCDialCallMsg(source);
        }

        @Override
        public ABCDialCallMsg[] newArray(int size) {
            return new ABCDialCallMsg[size];
        }
    };
}
