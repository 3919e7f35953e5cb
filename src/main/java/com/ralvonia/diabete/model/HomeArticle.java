/*
 * Plain holder for one home-page article: an integer id, a type code and a title, read and written
 * only through getters and setters.
 */
package com.ralvonia.diabete.model;

/**
 * 首页文章，articleType 取 HomeArticleType 的值 "1".."5"。
 */
public class HomeArticle {

    private int articleId;
    /**
     * The type is held as a String, so compare it with equals rather than as a number.
     */
    private String articleType;
    private String title;

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
