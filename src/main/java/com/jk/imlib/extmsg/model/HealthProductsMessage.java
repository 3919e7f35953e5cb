/*
 * Chat message content that carries a title, a subtitle, an activity code and a list of
 * SimpleDrugListBean entries. Instances are built with obtain or rebuilt from a Parcel through
 * CREATOR. writeToParcel and the Parcel constructor must handle the same four values in the same
 * order. Only these four fields go into the parcel.
 */
package com.jk.imlib.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.annotation.ABCMessageTag;
import com.norletia.im.core.message.content.ABCMessageContent;

import java.util.ArrayList;

@ABCMessageTag(actionName = "JK:HEALTHPRODUCTS")
public class HealthProductsMessage extends ABCMessageContent {

    public String title;
    public String subTitle;
    public String activityCode;
    public ArrayList<SimpleDrugListBean> drugList;

    public HealthProductsMessage() {

    }

    /**
     * Stores the given list reference directly without copying it, so later changes the caller
     * makes to that list show up in the message.
     */
    public static HealthProductsMessage obtain(String title, String subTitle, String activityCode, ArrayList<SimpleDrugListBean> drugList) {

        HealthProductsMessage healthProductsMessage = new HealthProductsMessage();
        healthProductsMessage.title = title;
        healthProductsMessage.subTitle = subTitle;
        healthProductsMessage.activityCode = activityCode;
        healthProductsMessage.drugList = drugList;
        return healthProductsMessage;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.activityCode);
        // writeTypedList writes each element through SimpleDrugListBean.writeToParcel. A null list
        // is written as length -1 and is read back as null, not as an empty list.
        dest.writeTypedList(this.drugList);
    }

    /**
     * Reads title, subTitle, activityCode and then the list, matching the write order exactly.
     * Reordering either side would shift every later value.
     */
    protected HealthProductsMessage(Parcel in) {
        this.title = in.readString();
        this.subTitle = in.readString();
        this.activityCode = in.readString();
        this.drugList = in.createTypedArrayList(SimpleDrugListBean.CREATOR);
    }

    public static final Parcelable.Creator<HealthProductsMessage> CREATOR = new Parcelable.Creator<HealthProductsMessage>() {
        @Override
        public HealthProductsMessage createFromParcel(Parcel source) {
            return new HealthProductsMessage(source);
        }

        @Override
        public HealthProductsMessage[] newArray(int size) {
            return new HealthProductsMessage[size];
        }
    };


    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
