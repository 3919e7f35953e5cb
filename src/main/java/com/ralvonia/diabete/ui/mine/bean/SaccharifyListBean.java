/*
 * Holds one list entry: an int id, a result value kept as a String, a long measure time and a
 * remark. Each is read and written through plain getters and setters with no checks. The class
 * extends BaseListBean parameterized with itself.
 */
package com.ralvonia.diabete.ui.mine.bean;

/**
 * desc   : 【糖化列表】
 */
public class SaccharifyListBean extends BaseListBean<SaccharifyListBean> {

    private int id;
    private String saccharifyValue;//分析结果
    private long measureTime; //检测时间
    private String remark; //备注

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSaccharifyValue() {
        return saccharifyValue;
    }

    public void setSaccharifyValue(String saccharifyValue) {
        this.saccharifyValue = saccharifyValue;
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
