// Stand-in for the Umeng social SDK (share and third-party login), which is not served: an image to share.
package com.umeng.socialize.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UMImage {
    public enum CompressStyle {
        /**
         * Only SCALE here; the Umeng enum also has QUALITY.
         */
        SCALE
    }

    public CompressStyle compressStyle;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    private final Context context;
    private String url;
    private File file;
    private int resId;
    private Bitmap bitmap;
    private byte[] bytes;
    private UMImage thumb;

    public UMImage(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public UMImage(Context context, File file) {
        this.context = context;
        this.file = file;
    }

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    public UMImage(Context context, byte[] bytes) {
        this.context = context;
        this.bytes = bytes;
    }

    /**
     * The thumb is kept but never used when sending.
     */
    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** For ShareAction: the send intent for this image (a web image goes as its address). */
    public Intent toSendIntent() throws IOException {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (url != null) {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, url);
        } else {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, toUri());
        }
        return intent;
    }

    /** The image as a file; a bitmap, bytes or resource is written to the cache first. */
    private Uri toUri() throws IOException {
        if (file != null) {
            return Uri.fromFile(file);
        }
        Bitmap image = bitmap;
        if (image == null && bytes != null) {
            image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        if (image == null && resId != 0) {
            image = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        if (image == null) {
            return null;
        }
        if (compressStyle == CompressStyle.SCALE && Math.max(image.getWidth(), image.getHeight()) > 1024) {
            float scale = 1024f / Math.max(image.getWidth(), image.getHeight());
            image = Bitmap.createScaledBitmap(image, Math.round(image.getWidth() * scale), Math.round(image.getHeight() * scale), true);
        }
        File out = new File(context.getCacheDir(), "umeng_share_" + System.currentTimeMillis()
                + (compressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".jpg"));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            image.compress(compressFormat, 90, stream);
        }
        return Uri.fromFile(out);
    }
}
