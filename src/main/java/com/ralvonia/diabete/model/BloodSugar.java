/*
 * Latest single blood-sugar reading: period id, value, time in milliseconds and an optional
 * remark.
 */
package com.ralvonia.diabete.model;

/**
 * 首页最近一次血糖
 */
public class BloodSugar {

    private String id;
    private String measurePeriod; // 测量时段，MeasurePeriod 的 id
    /**
     * float, so a reading such as 6.1 is stored only approximately; format it before showing it.
     */
    private float measureValue; // 血糖值
    private long measureTime; // 测量时间(毫秒)
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMeasurePeriod() {
        return measurePeriod;
    }

    public void setMeasurePeriod(String measurePeriod) {
        this.measurePeriod = measurePeriod;
    }

    public float getMeasureValue() {
        return measureValue;
    }

    public void setMeasureValue(float measureValue) {
        this.measureValue = measureValue;
    }

    public long getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(long measureTime) {
        this.measureTime = measureTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
