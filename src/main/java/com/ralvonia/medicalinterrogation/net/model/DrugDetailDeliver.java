/*
 * Bundles an image URL string and a product code string so both can be passed between Android
 * components as one Parcelable. There is no no-argument constructor, so instances come from the
 * two-argument constructor or from CREATOR rebuilding one from a Parcel.
 */
package com.ralvonia.medicalinterrogation.net.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DrugDetailDeliver implements Parcelable {
    private String imageUrl;
    private String productCode;

    public DrugDetailDeliver(String imageUrl, String productCode) {
        this.imageUrl = imageUrl;
        this.productCode = productCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // imageUrl is written first and productCode second; the Parcel constructor reads them back
        // in that same order.
        dest.writeString(this.imageUrl);
        dest.writeString(this.productCode);
    }

    protected DrugDetailDeliver(Parcel in) {
        this.imageUrl = in.readString();
        this.productCode = in.readString();
    }

    public static final Parcelable.Creator<DrugDetailDeliver> CREATOR = new Parcelable.Creator<DrugDetailDeliver>() {
        @Override
        public DrugDetailDeliver createFromParcel(Parcel source) {
            return new DrugDetailDeliver(source);
        }

        @Override
        public DrugDetailDeliver[] newArray(int size) {
            return new DrugDetailDeliver[size];
        }
    };
}
