/*
 * One examination-sheet record that, through BaseListBean, can also serve as the page holding a
 * total and a list of such records. It keeps only how many images the record has, not the images
 * themselves.
 */
package com.ralvonia.diabete.ui.mine.bean;

/**
 * desc   : 【检查单列表】
 */
public class CheckListBean extends BaseListBean<CheckListBean> {

    private int id;
    private int imageCount; // 图片数
    private long recordTime; // 记录时间
    private String remark; // 备注

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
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
