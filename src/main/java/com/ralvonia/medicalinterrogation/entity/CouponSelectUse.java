/*
 * Holds the coupon usage state for a consultation order as plain ints: status, number of usable
 * coupons, discount and the amount still to pay.
 */
package com.ralvonia.medicalinterrogation.entity;

/**
 * 问诊优惠券的使用状态。金额单位为分
 * couponUseStatus 0：未使用优惠券，2：已使用且不可更改
 */
public class CouponSelectUse {
    private int couponUseStatus;
    private int usableNum;      //可用优惠券张数
    private int couponMoney;    //优惠金额
    /**
     * In fen like couponMoney, e.g. 3000 is 30.00 yuan.
     */
    private int payMoney;       //还需支付

    public int getCouponUseStatus() {
        return couponUseStatus;
    }

    public void setCouponUseStatus(int couponUseStatus) {
        this.couponUseStatus = couponUseStatus;
    }

    public int getUsableNum() {
        return usableNum;
    }

    public void setUsableNum(int usableNum) {
        this.usableNum = usableNum;
    }

    public int getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(int couponMoney) {
        this.couponMoney = couponMoney;
    }

    public int getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(int payMoney) {
        this.payMoney = payMoney;
    }
}
