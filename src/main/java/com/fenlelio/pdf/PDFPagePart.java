/*
 * Holds one render result: the page and render id, the bitmap and its size, the page-relative
 * bounds, crop and rotation settings, the target file and the listener to notify. Getters expose
 * only the bitmap, the file and the listener.
 */
package com.fenlelio.pdf;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * 一次渲染的结果：某页某区域的图片及保存参数
 */
public class PDFPagePart {

    private int page;
    private int renderId;
    private Bitmap renderedBitmap;
    private float width;
    private float height;
    private RectF pageRelativeBounds;
    private boolean cropped;
    private int rotation;
    private String cacheFile;
    private OnBitmapLoadedListener bitmapLoadListener;

    /**
     * Arguments are stored as given, with no copying, so later changes to the passed RectF or
     * Bitmap show through this object.
     */
    public PDFPagePart(int page, int renderId, Bitmap renderedBitmap, float width, float height, RectF pageRelativeBounds,
                       boolean cropped, int rotation, String cacheFile, OnBitmapLoadedListener bitmapLoadListener) {
        this.page = page;
        this.renderId = renderId;
        this.renderedBitmap = renderedBitmap;
        this.width = width;
        this.height = height;
        this.pageRelativeBounds = pageRelativeBounds;
        this.cropped = cropped;
        this.rotation = rotation;
        this.cacheFile = cacheFile;
        this.bitmapLoadListener = bitmapLoadListener;
    }

    public Bitmap getRenderedBitmap() {
        return renderedBitmap;
    }

    public String getCacheFile() {
        return cacheFile;
    }

    public OnBitmapLoadedListener getBitmapLoadListener() {
        return bitmapLoadListener;
    }
}
