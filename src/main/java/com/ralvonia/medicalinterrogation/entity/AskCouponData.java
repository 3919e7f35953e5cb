/*
 * Carries one coupon between screens as a Parcelable. A Parcel stores values without field names,
 * so writeToParcel and the Parcel constructor must handle the four fields in the same order:
 * serial number, name, amount, end time. CREATOR is what the platform uses to rebuild the object
 * from a Parcel on the receiving side.
 */
package com.ralvonia.medicalinterrogation.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 问诊优惠券：问诊券列表的一项，选券页面以 "selectedData" 返回选中的一张。金额单位为分
 */
public class AskCouponData implements Parcelable {
    private String couponSn;
    private String couponName;
    /**
     * Whole fen as an int, e.g. 500 is 5.00 yuan.
     */
    private int couponMoney;
    private String endTime;     //有效期至

    public AskCouponData() {
    }

    public String getCouponSn() {
        return couponSn;
    }

    public void setCouponSn(String couponSn) {
        this.couponSn = couponSn;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public int getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(int couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.couponSn);
        dest.writeString(this.couponName);
        dest.writeInt(this.couponMoney);
        dest.writeString(this.endTime);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reordering either side
     * silently swaps the two string fields or misreads the amount.
     */
    protected AskCouponData(Parcel in) {
        this.couponSn = in.readString();
        this.couponName = in.readString();
        this.couponMoney = in.readInt();
        this.endTime = in.readString();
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
