/*
 * Base for message content backed by a file, holding local file and thumbnail paths alongside
 * their uploaded URLs. Subclasses call writeParentParcelable and readParentParcelable first, then
 * append their own fields. The parcel order is therefore the superclass fields, these four
 * strings, then the subclass fields.
 */
package com.norletia.im.core.message.content;

import android.os.Parcel;

import com.norletia.im.util.ABCParcelUtils;

/**
 * 带文件的消息内容：本地路径（发送方）、上传后的地址，以及可选的缩略图
 */
public abstract class ABCMediaContent extends ABCMessageContent {

    private String filePath;
    private String url;
    private String thumbPath;
    private String thumbUrl;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    @Override
    protected void readParentParcelable(Parcel in) {
        // The superclass fields must be read before these four, mirroring writeParentParcelable;
        // reordering either side shifts every later field.
        super.readParentParcelable(in);
        filePath = ABCParcelUtils.readFromParcel(in);
        url = ABCParcelUtils.readFromParcel(in);
        thumbPath = ABCParcelUtils.readFromParcel(in);
        thumbUrl = ABCParcelUtils.readFromParcel(in);
    }

    @Override
    protected void writeParentParcelable(Parcel dest) {
        // Writes the four strings in the same order the read side expects: filePath, url,
        // thumbPath, thumbUrl.
        super.writeParentParcelable(dest);
        ABCParcelUtils.writeToParcel(dest, filePath);
        ABCParcelUtils.writeToParcel(dest, url);
        ABCParcelUtils.writeToParcel(dest, thumbPath);
        ABCParcelUtils.writeToParcel(dest, thumbUrl);
    }
}
