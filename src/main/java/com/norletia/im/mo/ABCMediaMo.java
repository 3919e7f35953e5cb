/*
 * Holds the URL given back for an uploaded media file, read and written through its getter and
 * setter.
 */
package com.norletia.im.mo;

/**
 * 媒体文件上传结果
 */
public class ABCMediaMo {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
