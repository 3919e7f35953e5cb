/*
 * Chat message content for a prescription, holding a diagnosis text, a drug name and a
 * prescription id as public strings. obtain fills the fields for sending. writeToParcel and the
 * Parcel constructor both handle the parent's data first and then the three strings, and both
 * sides must keep that same order.
 */
package com.jk.imlib.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.annotation.ABCMessageTag;
import com.norletia.im.core.message.content.ABCMessageContent;

@ABCMessageTag(actionName = "JK:PRES")
public class PrescriptionMessage extends ABCMessageContent {

    /**
     * Public and unchecked, so any of the three may be null. A null is written to the parcel and
     * read back as null.
     */
    public String diagnose;// 诊断描述
    public String name;// 处方药名
    public String preId;// 处方id


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields must go first because the Parcel constructor calls
        // readParentParcelable before it reads the strings.
        writeParentParcelable(dest);
        dest.writeString(this.diagnose);
        dest.writeString(this.name);
        dest.writeString(this.preId);
    }

    public PrescriptionMessage() {
    }

    protected PrescriptionMessage(Parcel in) {
        // Reads the parent data, then diagnose, name and preId, mirroring writeToParcel. Any
        // mismatch here would give each field the wrong value.
        readParentParcelable(in);
        this.diagnose = in.readString();
        this.name = in.readString();
        this.preId = in.readString();
    }

    /**
     * Only assigns the fields. The parent's state is left at whatever the no-arg constructor sets.
     */
    public static PrescriptionMessage obtain(String diagnose, String name, String preId) {

        PrescriptionMessage prescriptionMessage = new PrescriptionMessage();
        prescriptionMessage.diagnose = diagnose;
        prescriptionMessage.name = name;
        prescriptionMessage.preId = preId;
        return prescriptionMessage;
    }

    public static final Parcelable.Creator<PrescriptionMessage> CREATOR = new Parcelable.Creator<PrescriptionMessage>() {
        @Override
        public PrescriptionMessage createFromParcel(Parcel source) {
            return new PrescriptionMessage(source);
        }

        @Override
        public PrescriptionMessage[] newArray(int size) {
            return new PrescriptionMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
