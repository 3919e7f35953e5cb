/*
 * One blood pressure record that, through BaseListBean, can also serve as the page holding a total
 * and a list of further records of the same type. Both pressures and the pulse are whole numbers.
 */
package com.ralvonia.diabete.ui.mine.bean;

/**
 * desc   : 【血压列表】
 */
public class BloodPressListBean extends BaseListBean<BloodPressListBean> {

    /**
     * Unset fields stay at the Java defaults, zero for the numbers and the timestamp and null for
     * remark.
     */
    private int id;
    private int highPressure; // 收缩压
    private int lowPressure; // 舒张压
    private int pulse; // 心率
    private long measureTime; // 测量时间
    private String remark; // 备注

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHighPressure() {
        return highPressure;
    }

    public void setHighPressure(int highPressure) {
        this.highPressure = highPressure;
    }

    public int getLowPressure() {
        return lowPressure;
    }

    public void setLowPressure(int lowPressure) {
        this.lowPressure = lowPressure;
    }

    public int getPulse() {
        return pulse;
    }

    public void setPulse(int pulse) {
        this.pulse = pulse;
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
