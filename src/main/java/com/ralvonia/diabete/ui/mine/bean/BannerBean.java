/*
 * Holds one carousel item: the image to show, the address a tap opens, and a title, as plain
 * fields with no checks, so any of them may be null.
 */
package com.ralvonia.diabete.ui.mine.bean;

/**
 * 轮播图：imageUrl 为图片，url 为点击跳转地址（商品链接或网页）。
 */
public class BannerBean {

    private String imageUrl;
    private String url;
    private String title;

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
}
