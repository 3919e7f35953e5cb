/*
 * Mutable holder for an image share request: a local file path with its thumbnail path, a remote
 * URL, a bitmap and a drawable id. ThirdShareHelper reads it and picks the bitmap over the URL and
 * the URL over the local path.
 */
package com.jk.umeng.model;

import android.graphics.Bitmap;

/**
 * Description : 分享图片的实体
 */
public class UmengShareImageEntity {

    private String localFilePath;

    /**
     * Read only when localFilePath is non-empty, and then it must be non-null.
     */
    private String thumbnailFilePath;

    private String imageUrl;

    private int drawableId;

    private Bitmap bitmap;

    /**
     * The parameter order differs from the field order: the thumbnail path comes second, and the
     * drawable id comes last.
     */
    public UmengShareImageEntity(String localFilePath, String thumbnailFilePath, String imageUrl, Bitmap bitmap, int drawable) {
        this.localFilePath = localFilePath;
        this.imageUrl = imageUrl;
        this.bitmap = bitmap;
        this.drawableId = drawable;
        this.thumbnailFilePath = thumbnailFilePath;
    }

    public String getThumbnailFilePath() {
        return thumbnailFilePath;
    }

    public void setThumbnailFilePath(String thumbnailFilePath) {
        this.thumbnailFilePath = thumbnailFilePath;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
