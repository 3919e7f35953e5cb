/*
 * One exercise record that, through BaseListBean, can also serve as the page holding a total and a
 * list of such records. sportType is free text and sportTime a long timestamp.
 */
package com.ralvonia.diabete.ui.mine.bean;

/**
 * desc   : 【运动列表】
 */
public class SportInfoListBean extends BaseListBean<SportInfoListBean> {

    private int id;
    private String sportType; // 运动类型
    /**
     * Whole minutes only: 90 means an hour and a half, and fractions of a minute cannot be stored.
     */
    private int sportDuration; // 运动时长(分钟)
    private long sportTime; // 运动时间
    private String remark; // 备注

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public int getSportDuration() {
        return sportDuration;
    }

    public void setSportDuration(int sportDuration) {
        this.sportDuration = sportDuration;
    }

    public long getSportTime() {
        return sportTime;
    }

    public void setSportTime(long sportTime) {
        this.sportTime = sportTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
