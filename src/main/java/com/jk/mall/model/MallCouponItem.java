/*
 * Plain holder for one coupon entry's fields, each with a bare getter and setter. The int fields
 * coupon, cCode, minConsum and couponRangeType default to 0 and the strings to null until set.
 * usefulTime is kept as text and never parsed here.
 */
package com.jk.mall.model;

public class MallCouponItem {


    private int coupon;
    private String couponId;
    private String couponType;
    private String useRange;
    private int cCode;
    private String couponUseType;
    private int minConsum;
    private int couponRangeType;
    private String usefulTime;

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public String getCouponUseType() {
        return couponUseType;
    }

    public void setCouponUseType(String couponUseType) {
        this.couponUseType = couponUseType;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getUseRange() {
        return useRange;
    }

    public void setUseRange(String useRange) {
        this.useRange = useRange;
    }

    public int getcCode() {
        return cCode;
    }

    public void setcCode(int cCode) {
        this.cCode = cCode;
    }

    public int getMinConsum() {
        return minConsum;
    }

    public void setMinConsum(int minConsum) {
        this.minConsum = minConsum;
    }

    public int getCouponRangeType() {
        return couponRangeType;
    }

    public void setCouponRangeType(int couponRangeType) {
        this.couponRangeType = couponRangeType;
    }

    /**
     * Returned exactly as stored, so any date handling belongs to the caller.
     */
    public String getUsefulTime() {
        return usefulTime;
    }

    public void setUsefulTime(String usefulTime) {
        this.usefulTime = usefulTime;
    }
}
