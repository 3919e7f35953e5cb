/*
 * Detail of one check sheet or prescription record: id, record time, remark and a list of image
 * wrappers, each holding a single image URL.
 */
package com.ralvonia.diabete.ui.home.bean;

import java.util.List;

/**
 * 检查单/处方详情
 */
public class CheckListDetailBean {

    private int id;
    /**
     * A long timestamp, unlike the String times in other models, so it needs no parsing before
     * formatting.
     */
    private long recordTime; // 记录时间
    private String remark; // 备注
    private List<ImagesBean> images;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    /**
     * Static nested wrapper, so each element of the images list is an object with one imageUrl
     * field; the list stays null until it is set.
     */
    public static class ImagesBean {

        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
