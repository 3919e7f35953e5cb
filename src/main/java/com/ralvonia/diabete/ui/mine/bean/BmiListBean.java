/*
 * One height and weight record that, through BaseListBean, can also serve as the page holding a
 * total and a list of such records. Height and weight are strings, so any arithmetic needs parsing
 * first and must cope with null or non-numeric text.
 */
package com.ralvonia.diabete.ui.mine.bean;

/**
 * desc   : 【身高体重列表】
 */
public class BmiListBean extends BaseListBean<BmiListBean> {

    private int id;
    private String height; // 身高
    private String weight; // 体重
    /**
     * A long that stays zero when never set.
     */
    private long recordTime; // 记录时间
    private String remark; // 备注

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
