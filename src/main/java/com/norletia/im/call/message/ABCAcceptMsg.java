/*
 * Call-signalling accept message with no fields of its own. The action name in its tag is what
 * marks it as an accept; all parcel data belongs to ABCVOIPContent.
 */
package com.norletia.im.call.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.annotation.ABCMessageTag;

/**
 * 通话信令：接听
 */
@ABCMessageTag(actionName = "ABC:VOIP:Accept")
public class ABCAcceptMsg extends ABCVOIPContent {

    public ABCAcceptMsg() {
    }

    /**
     * Reads exactly what writeToParcel writes, both through the parent, so the read and write
     * order always match.
     */
    protected ABCAcceptMsg(Parcel in) {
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
     * Android needs this static CREATOR to rebuild the message from a Parcel.
     */
    public static final Parcelable.Creator<ABCAcceptMsg> CREATOR = new Parcelable.Creator<ABCAcceptMsg>() {
        @Override
        public ABCAcceptMsg createFromParcel(Parcel source) {
            return new ABCAcceptMsg(source);
        }

        @Override
        public ABCAcceptMsg[] newArray(int size) {
            return new ABCAcceptMsg[size];
        }
    };
}
