/*
 * Parcelable value pairing an amount with a payFor label so both can be written into a Parcel. It
 * has only getters, so its values are fixed at construction.
 */
package com.ralvonia.core.pay;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * 支付信息：金额(分)与支付对象
 */
public class PayInfo implements Parcelable {

    private BigDecimal money;
    private String payFor;

    public PayInfo(BigDecimal money, String payFor) {
        this.money = money;
        this.payFor = payFor;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public String getPayFor() {
        return payFor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The BigDecimal goes through Java serialization. The parcel constructor must read it
        // first and then payFor, matching this order.
        dest.writeSerializable(this.money);
        dest.writeString(this.payFor);
    }

    protected PayInfo(Parcel in) {
        // The cast holds because writeToParcel wrote a BigDecimal here; a null written as null
        // reads back as null.
        this.money = (BigDecimal) in.readSerializable();
        this.payFor = in.readString();
    }

    public static final Creator<PayInfo> CREATOR = new Creator<PayInfo>() {
        @Override
        public PayInfo createFromParcel(Parcel source) {
            return new PayInfo(source);
        }

        @Override
        public PayInfo[] newArray(int size) {
            return new PayInfo[size];
        }
    };
}
