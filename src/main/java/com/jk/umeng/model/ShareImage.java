/*
 * Holds one image source, from a URL, file, drawable id, bitmap or byte array, plus a Context, and
 * turns it into a UMImage when asked. UmengShareWebEntity uses it as the thumbnail of a shared web
 * page. Each constructor sets a single source, but createImage picks the first one present in a
 * fixed order.
 */
package com.jk.umeng.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * Description：分享界面显示的图片
 */
public class ShareImage {

    /**
     * Left at 0 unless the drawable constructor is used; createImage treats 0 or less as absent.
     */
    private @DrawableRes
    int drawable;

    private String url;

    private File file;

    private Bitmap bitmap;

    private byte[] bytes;

    private Context context;

    public ShareImage(Context context, String url) {
        this.url = url;
        this.context = context;
    }

    public ShareImage(Context context, File file) {
        this.file = file;
        this.context = context;
    }

    public ShareImage(Context context, int id) {
        this.drawable = id;
        this.context = context;
    }

    public ShareImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.context = context;
    }

    public ShareImage(Context context, byte[] btyes) {
        this.bytes = btyes;
        this.context = context;
    }

    /**
     * Checks sources in the order URL, file, drawable, bitmap, bytes. A ShareImage built with an
     * empty URL string therefore has no source and throws.
     */
    public UMImage createImage() {
        if (!TextUtils.isEmpty(url)) {
            return new UMImage(context, url);
        } else if (file != null) {
            return new UMImage(context, file);
        } else if (drawable > 0) {
            return new UMImage(context, drawable);
        } else if (bitmap != null) {
            return new UMImage(context, bitmap);
        } else if (bytes != null) {
            return new UMImage(context, bytes);
        }
        // Reached only when every source is empty, null or not positive.
        throw new IllegalArgumentException("Image resource not find!");
    }

}
