/*
 * One entry of the drug list carried by HealthProductsMessage, holding a product id and a
 * symptomatic text. It is parcelable so the message can write and rebuild the list. The only
 * constructor takes a Parcel and is protected, so code outside this package and its subclasses
 * gets instances only through CREATOR.
 */
package com.jk.imlib.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleDrugListBean implements Parcelable {

    /**
     * Package-private, so other classes in this package can also set these fields directly, in
     * addition to the setters.
     */
    String productId;
    String symptomatic;


    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSymptomatic() {
        return symptomatic;
    }

    public void setSymptomatic(String symptomatic) {
        this.symptomatic = symptomatic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes productId and then symptomatic. The Parcel constructor reads them back in that same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productId);
        dest.writeString(this.symptomatic);
    }

    protected SimpleDrugListBean(Parcel in) {
        this.productId = in.readString();
        this.symptomatic = in.readString();
    }

    public static final Creator<SimpleDrugListBean> CREATOR = new Creator<SimpleDrugListBean>() {
        @Override
        public SimpleDrugListBean createFromParcel(Parcel source) {
            return new SimpleDrugListBean(source);
        }

        @Override
        public SimpleDrugListBean[] newArray(int size) {
            return new SimpleDrugListBean[size];
        }
    };
}
