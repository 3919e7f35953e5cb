/*
 * Call end message content tagged "ABC:CallEnd". It carries the end reason as a raw int plus the
 * duration, and is written to and read from a Parcel after the parent's own fields.
 */
package com.norletia.im.call.kit.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.annotation.ABCMessageTag;
import com.norletia.im.call.ABCCallConnect;
import com.norletia.im.core.message.content.ABCMessageContent;

/**
 * 通话结束记录：callType 为结束原因（CallDisconnectedReason 的值），duration 为通话秒数
 */
@ABCMessageTag(actionName = "ABC:CallEnd")
public class CallEndMessage extends ABCMessageContent {

    /**
     * Raw reason value; getCallTypeEnum maps it back to the enum.
     */
    public int callType;
    public long duration;

    public CallEndMessage() {
    }

    /**
     * 未知的值为 null
     */
    public ABCCallConnect.CallDisconnectedReason getCallTypeEnum() {
        // Linear search over all reasons. For example, if callType matches no reason's value, the
        // loop runs to the end and null is returned.
        for (ABCCallConnect.CallDisconnectedReason reason : ABCCallConnect.CallDisconnectedReason.values()) {
            if (reason.value == callType) {
                return reason;
            }
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first, and the Parcel constructor reads back in the same order (parent,
        // callType, duration), so any change must be made in both places.
        writeParentParcelable(dest);
        dest.writeInt(callType);
        dest.writeLong(duration);
    }

    protected CallEndMessage(Parcel in) {
        readParentParcelable(in);
        callType = in.readInt();
        duration = in.readLong();
    }

    public static final Parcelable.Creator<CallEndMessage> CREATOR = new Parcelable.Creator<CallEndMessage>() {
        @Override
        public CallEndMessage createFromParcel(Parcel source) {
            return new CallEndMessage(source);
        }

        @Override
        public CallEndMessage[] newArray(int size) {
            return new CallEndMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
