/*
 * Hang-up signal for a call, tagged with the action name "HandUp" as it stands; all serialised
 * content belongs to ABCVOIPContent.
 */
package com.norletia.im.call.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.annotation.ABCMessageTag;

/**
 * 通话信令：挂断
 */
@ABCMessageTag(actionName = "ABC:VOIP:HandUp")
public class ABCHandUpMsg extends ABCVOIPContent {

    public ABCHandUpMsg() {
    }

    /**
     * Reads the parent's fields in the same order that writeToParcel writes them.
     */
    protected ABCHandUpMsg(Parcel in) {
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
     * Required by Parcelable so the message can be recreated from a Parcel.
     */
    public static final Parcelable.Creator<ABCHandUpMsg> CREATOR = new Parcelable.Creator<ABCHandUpMsg>() {
        @Override
        public ABCHandUpMsg createFromParcel(Parcel source) {
            return new ABCHandUpMsg(source);
        }

        @Override
        public ABCHandUpMsg[] newArray(int size) {
            return new ABCHandUpMsg[size];
        }
    };
}
