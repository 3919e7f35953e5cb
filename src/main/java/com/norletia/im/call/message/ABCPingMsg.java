/*
 * Heartbeat signal sent during a call. It has no fields of its own, so the tag's action name is
 * its only content beyond the parent's data.
 */
package com.norletia.im.call.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.annotation.ABCMessageTag;

/**
 * 通话信令：通话心跳
 */
@ABCMessageTag(actionName = "ABC:VOIP:Ping")
public class ABCPingMsg extends ABCVOIPContent {

    public ABCPingMsg() {
    }

    /**
     * Reads back what writeParentParcelable wrote, in the same order.
     */
    protected ABCPingMsg(Parcel in) {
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
     * Android calls this creator to rebuild the ping from a Parcel.
     */
    public static final Parcelable.Creator<ABCPingMsg> CREATOR = new Parcelable.Creator<ABCPingMsg>() {
        @Override
        public ABCPingMsg createFromParcel(Parcel source) {
            return new ABCPingMsg(source);
        }

        @Override
        public ABCPingMsg[] newArray(int size) {
            return new ABCPingMsg[size];
        }
    };
}
