/*
 * Connect signal for a call. It carries only the parent ABCVOIPContent data; the action name in
 * the tag is what identifies it.
 */
package com.norletia.im.call.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.annotation.ABCMessageTag;

/**
 * 通话信令：主叫已加入通道，被叫加入
 */
@ABCMessageTag(actionName = "ABC:VOIP:Connect")
public class ABCConnectMsg extends ABCVOIPContent {

    public ABCConnectMsg() {
    }

    /**
     * Parcel constructor used by CREATOR; it reads back exactly what writeParentParcelable stored.
     */
    protected ABCConnectMsg(Parcel in) {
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
     * Android needs this static creator to unparcel the message and to size its arrays.
     */
    public static final Parcelable.Creator<ABCConnectMsg> CREATOR = new Parcelable.Creator<ABCConnectMsg>() {
        @Override
        public ABCConnectMsg createFromParcel(Parcel source) {
            return new ABCConnectMsg(source);
        }

        @Override
        public ABCConnectMsg[] newArray(int size) {
            return new ABCConnectMsg[size];
        }
    };
}
