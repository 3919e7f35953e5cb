/*
 * Cancels a call. It adds no fields of its own, so its meaning comes only from the tag's action
 * name, and the parent handles all parcelling.
 */
package com.norletia.im.call.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.annotation.ABCMessageTag;

/**
 * 通话信令：取消呼叫
 */
@ABCMessageTag(actionName = "ABC:VOIP:Cancel")
public class ABCCancelMsg extends ABCVOIPContent {

    public ABCCancelMsg() {
    }

    /**
     * Any field the parent writes must be read back here in the same order; both sides delegate,
     * which keeps them matched.
     */
    protected ABCCancelMsg(Parcel in) {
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
     * Creator required by Parcelable for unmarshalling.
     */
    public static final Parcelable.Creator<ABCCancelMsg> CREATOR = new Parcelable.Creator<ABCCancelMsg>() {
        @Override
        public ABCCancelMsg createFromParcel(Parcel source) {
            return new ABCCancelMsg(source);
        }

        @Override
        public ABCCancelMsg[] newArray(int size) {
            return new ABCCancelMsg[size];
        }
    };
}
