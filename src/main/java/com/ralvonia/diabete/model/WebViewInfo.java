/*
 * Carries the settings for one WebView page (id, title, URL and share text) and can cross Android
 * component boundaries as a Parcelable. Objects are built through the public constructor, either
 * directly or via the nested builder, or rebuilt from a Parcel through CREATOR. Only the public
 * constructor derives the share flag from the share title; the setters and the Parcel path store
 * the flag as given.
 */
package com.ralvonia.diabete.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * <p> WebView信息参数
 */

public class WebViewInfo implements Parcelable {

    private int id;      // WebView页面id
    private String title;   // WebView页面title
    private String shareTitle;   // 分享title
    private String shareContent;    // 分享描述
    private String url;     // WebView页面url
    private boolean isShare;     // 是否分享

    public WebViewInfo(int id,
                        String title,
                        String shareTitle,
                        String shareContent,
                        String url,
                        boolean isShare
    ) {
        this.id = id;
        this.title = title;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.url = url;
        // Sharing is forced on whenever a share title is present: TextUtils.isEmpty is true for
        // null or zero length, so shareTitle "a" with isShare false gives true, while a null or ""
        // title keeps the flag that was passed in.
        this.isShare = !TextUtils.isEmpty(shareTitle) || isShare;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isShare() {
        return isShare;
    }

    /**
     * Sets the flag directly without checking shareTitle, so it can turn sharing off even when a
     * share title exists.
     */
    public void setShare(boolean share) {
        isShare = share;
    }

    public String getTitle() {

        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    /**
     * Changing the share title afterwards does not recompute isShare.
     */
    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written to the Parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareContent);
        dest.writeString(this.url);
        // The flag is encoded as byte 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte(this.isShare ? (byte) 1 : (byte) 0);
    }

    /**
     * Restores the fields in write order and takes isShare as stored, without the share-title
     * rule, so a round trip keeps a flag that was turned off through setShare.
     */
    protected WebViewInfo(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.shareTitle = in.readString();
        this.shareContent = in.readString();
        this.url = in.readString();
        this.isShare = in.readByte() != 0;
    }

    /**
     * Android's Parcelable mechanism reads this static CREATOR field to rebuild instances;
     * newArray returns an array of nulls of the requested size.
     */
    public static final Creator<WebViewInfo> CREATOR = new Creator<WebViewInfo>() {
        @Override
        public WebViewInfo createFromParcel(Parcel source) {
            return new WebViewInfo(source);
        }

        @Override
        public WebViewInfo[] newArray(int size) {
            return new WebViewInfo[size];
        }
    };

    /**
     * Defaults are id 0, null strings and isShare false. createWebViewInfo goes through the public
     * constructor, so a non-empty share title turns sharing on even after setIsShare(false).
     */
    public static class WebViewInfoBuilder {
        private int id;
        private String title;
        private String shareTitle;
        private String shareContent;
        private String url;
        private boolean isShare;

        public static WebViewInfoBuilder builder() {
            return new WebViewInfoBuilder();
        }

        public WebViewInfoBuilder setId(int id) {
            this.id = id;
            return this;
        }

        public WebViewInfoBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public WebViewInfoBuilder setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
            return this;
        }

        public WebViewInfoBuilder setShareContent(String shareContent) {
            this.shareContent = shareContent;
            return this;
        }

        public WebViewInfoBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public WebViewInfoBuilder setIsShare(boolean isShare) {
            this.isShare = isShare;
            return this;
        }

        public WebViewInfo createWebViewInfo() {
            return new WebViewInfo(id, title, shareTitle, shareContent, url, isShare);
        }
    }

}
