/*
 * Asks the other side to take part in video. The message has no body beyond the parent's data, and
 * the tag's action name distinguishes it from the other signals.
 */
package com.norletia.im.call.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.annotation.ABCMessageTag;

/**
 * 通话信令：邀请视频
 */
@ABCMessageTag(actionName = "ABC:VOIP:InviteVideo")
public class ABCInviteVideoCallMsg extends ABCVOIPContent {

    public ABCInviteVideoCallMsg() {
    }

    /**
     * The read mirrors writeToParcel; both delegate to the parent, so adding fields here would
     * require changing both sides.
     */
    protected ABCInviteVideoCallMsg(Parcel in) {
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
     * Android uses this static creator to unmarshal the invite and to build arrays of it.
     */
    public static final Parcelable.Creator<ABCInviteVideoCallMsg> CREATOR = new Parcelable.Creator<ABCInviteVideoCallMsg>() {
        @Override
        public ABCInviteVideoCallMsg createFromParcel(Parcel source) {
            return new ABCInviteVideoCallMsg(source);
        }

        @Override
        public ABCInviteVideoCallMsg[] newArray(int size) {
            return new ABCInviteVideoCallMsg[size];
        }
    };
}
