/*
 * Holds one sugar-control knowledge article for listing: id, title, summary, cover image and view
 * count, all set and read through plain accessors.
 */
package com.ralvonia.diabete.model;

/**
 * 控糖知识文章
 */
public class Knowledge {

    private int id;
    private String title;
    private String content; // 摘要
    private String img; // 封面图
    /**
     * The view count is held as text, so it is shown as received and must be parsed before any
     * arithmetic.
     */
    private String viewAmount; // 阅读数

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getViewAmount() {
        return viewAmount;
    }

    public void setViewAmount(String viewAmount) {
        this.viewAmount = viewAmount;
    }
}
