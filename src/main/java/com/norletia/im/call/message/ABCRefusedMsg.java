/*
 * Refusal signal for a call. The parent carries all parcel data, and the tag's action name is what
 * identifies it as a refusal.
 */
package com.norletia.im.call.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.annotation.ABCMessageTag;

/**
 * 通话信令：拒绝
 */
@ABCMessageTag(actionName = "ABC:VOIP:Refused")
public class ABCRefusedMsg extends ABCVOIPContent {

    public ABCRefusedMsg() {
    }

    /**
     * Reading and writing both go through the parent, so the field order on each side always
     * matches.
     */
    protected ABCRefusedMsg(Parcel in) {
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
     * Required static creator that Android uses to unparcel the message.
     */
    public static final Parcelable.Creator<ABCRefusedMsg> CREATOR = new Parcelable.Creator<ABCRefusedMsg>() {
        @Override
        public ABCRefusedMsg createFromParcel(Parcel source) {
            return new ABCRefusedMsg(source);
        }

        @Override
        public ABCRefusedMsg[] newArray(int size) {
            return new ABCRefusedMsg[size];
        }
    };
}
