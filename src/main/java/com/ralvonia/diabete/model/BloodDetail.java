/*
 * One row of the blood-sugar analysis table: a date plus eight time-slot readings. Every reading
 * is a string, so an unmeasured slot is simply null and no numeric parsing happens here.
 */
package com.ralvonia.diabete.model;

/**
 * 血糖分析详情的一天：各时段的血糖值，没有测量的时段为空。
 */
public class BloodDetail {

    /**
     * A string, not a millisecond value; its format is whatever was set.
     */
    private String measureTime; // 日期
    /**
     * The slots run in day order, from before dawn to before sleep; any of them may be null.
     */
    private String beforeDawn; // 凌晨
    private String fasting; // 空腹
    private String afterBreakfast; // 早餐后
    private String beforeLunch; // 午餐前
    private String afterLunch; // 午餐后
    private String beforeDinner; // 晚餐前
    private String afterDinner; // 晚餐后
    private String beforeSleep; // 睡前

    public String getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public String getBeforeDawn() {
        return beforeDawn;
    }

    public void setBeforeDawn(String beforeDawn) {
        this.beforeDawn = beforeDawn;
    }

    public String getFasting() {
        return fasting;
    }

    public void setFasting(String fasting) {
        this.fasting = fasting;
    }

    public String getAfterBreakfast() {
        return afterBreakfast;
    }

    public void setAfterBreakfast(String afterBreakfast) {
        this.afterBreakfast = afterBreakfast;
    }

    public String getBeforeLunch() {
        return beforeLunch;
    }

    public void setBeforeLunch(String beforeLunch) {
        this.beforeLunch = beforeLunch;
    }

    public String getAfterLunch() {
        return afterLunch;
    }

    public void setAfterLunch(String afterLunch) {
        this.afterLunch = afterLunch;
    }

    public String getBeforeDinner() {
        return beforeDinner;
    }

    public void setBeforeDinner(String beforeDinner) {
        this.beforeDinner = beforeDinner;
    }

    public String getAfterDinner() {
        return afterDinner;
    }

    public void setAfterDinner(String afterDinner) {
        this.afterDinner = afterDinner;
    }

    public String getBeforeSleep() {
        return beforeSleep;
    }

    public void setBeforeSleep(String beforeSleep) {
        this.beforeSleep = beforeSleep;
    }
}
