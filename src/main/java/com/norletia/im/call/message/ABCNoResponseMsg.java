/*
 * No-answer signal for a call. It holds only the parent ABCVOIPContent data, and its tag's action
 * name is what gives it this meaning.
 */
package com.norletia.im.call.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.annotation.ABCMessageTag;

/**
 * 通话信令：无人接听
 */
@ABCMessageTag(actionName = "ABC:VOIP:NoResponse")
public class ABCNoResponseMsg extends ABCVOIPContent {

    public ABCNoResponseMsg() {
    }

    /**
     * Restores exactly the parent fields that writeToParcel stores, in the same order.
     */
    protected ABCNoResponseMsg(Parcel in) {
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
     * This is the factory that Parcelable requires to recreate the message.
     */
    public static final Parcelable.Creator<ABCNoResponseMsg> CREATOR = new Parcelable.Creator<ABCNoResponseMsg>() {
        @Override
        public ABCNoResponseMsg createFromParcel(Parcel source) {
            return new ABCNoResponseMsg(source);
        }

        @Override
        public ABCNoResponseMsg[] newArray(int size) {
            return new ABCNoResponseMsg[size];
        }
    };
}
