/*
 * Title and text used when sharing an article, held with plain accessors and no validation, so
 * either may be null.
 */
package com.ralvonia.diabete.model;

/**
 * 文章分享信息
 */
public class ShareInfo {

    private String title;
    private String content;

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
}
