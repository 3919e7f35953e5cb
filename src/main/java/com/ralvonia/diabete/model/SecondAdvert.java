/*
 * Serializable advert record with an image, a click link, a title and a display window, so the
 * whole object can be stored or put into an Intent.
 */
package com.ralvonia.diabete.model;

import java.io.Serializable;

/**
 * 二级广告：在 startTime 到 endTime 之间呈现。imageUrl、url、title 与 BannerBean 的字段同名，
 * ModelTransferUtils 借此转换。
 */
public class SecondAdvert implements Serializable {

    private String imageUrl; // 广告图地址
    private String url; // 点击跳转地址
    private String title; // 标题
    /**
     * Start and end are long values, so checking whether a moment falls in the window is a plain
     * comparison: start 1000 and end 5000 contain 3000 but not 6000.
     */
    private long startTime; // 开始时间(毫秒)
    private long endTime; // 结束时间(毫秒)

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
