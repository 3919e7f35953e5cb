/*
 * Plain holder for one home-page banner: a title, the image to load from imageUrl, and url as the
 * target when tapped. All three are strings with getters and setters.
 */
package com.jk.mall.model;

/**
 * 商城首页轮播图
 */
public class MallBannerBean {

    private String title;
    private String imageUrl;
    /**
     * 点击跳转的地址
     */
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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
}
