/*
 * Busy signal for a call. It adds no data, so only its tag's action name sets it apart from the
 * other ABCVOIPContent messages.
 */
package com.norletia.im.call.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.annotation.ABCMessageTag;

/**
 * 通话信令：占线
 */
@ABCMessageTag(actionName = "ABC:VOIP:Busy")
public class ABCBusyMsg extends ABCVOIPContent {

    public ABCBusyMsg() {
    }

    /**
     * Restores only the parent's fields, mirroring writeParentParcelable in writeToParcel.
     */
    protected ABCBusyMsg(Parcel in) {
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
     * This is the factory Android looks up when it recreates the message from a Parcel or builds
     * an array of it.
     */
    public static final Parcelable.Creator<ABCBusyMsg> CREATOR = new Parcelable.Creator<ABCBusyMsg>() {
        @Override
        public ABCBusyMsg createFromParcel(Parcel source) {
            return new ABCBusyMsg(source);
        }

        @Override
        public ABCBusyMsg[] newArray(int size) {
            return new ABCBusyMsg[size];
        }
    };
}
