package com.ralvonia.medicalinterrogation.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选择的问诊优惠券，由选券页面以 "selectedData" 返回
 */
public class AskCouponData implements Parcelable {
    private String couponSn;

    public AskCouponData() {
    }

    public String getCouponSn() {
        return couponSn;
    }

    public void setCouponSn(String couponSn) {
        this.couponSn = couponSn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.couponSn);
    }

    protected AskCouponData(Parcel in) {
        this.couponSn = in.readString();
    }

    public static final Creator<AskCouponData> CREATOR = new Creator<AskCouponData>() {
        @Override
        public AskCouponData createFromParcel(Parcel source) {
            return new AskCouponData(source);
        }

        @Override
        public AskCouponData[] newArray(int size) {
            return new AskCouponData[size];
        }
    };
}
