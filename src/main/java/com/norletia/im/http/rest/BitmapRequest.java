/*
 * Decodes a response body into a Bitmap in two passes. The first pass reads only the image size.
 * The second decodes pixels with a power-of-two sample size and the requested pixel config.
 * scaleType is only stored and returned for callers; decoding does not use it.
 */
package com.norletia.im.http.rest;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.norletia.im.http.HttpMethod;

/**
 * 解码为不超过 maxWidth x maxHeight 的图片（按 2 的幂缩小采样）
 */
public class BitmapRequest extends Request2<Bitmap> {
    private final int maxWidth;
    private final int maxHeight;
    private final Bitmap.Config decodeConfig;
    private final ImageView.ScaleType scaleType;

    public BitmapRequest(String url, HttpMethod method, int maxWidth, int maxHeight, Bitmap.Config decodeConfig, ImageView.ScaleType scaleType) {
        super(url, method);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.decodeConfig = decodeConfig;
        this.scaleType = scaleType;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    @Override
    public Bitmap parseResponse(byte[] body) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(body, 0, body.length, options);
        int sampleSize = 1;
        // Doubles the sample size while the rounded-up scaled width or height is still too large.
        // A zero or negative limit turns that dimension's check off. For example, 3000x2000 with
        // limits 1024x1024 gives 3000 at 1, 1500 at 2, then 750x500 at 4, which fits, so the
        // sample size is 4. If the bounds pass cannot read the image, outWidth and outHeight are
        // -1 and the size stays 1.
        while ((maxWidth > 0 && (options.outWidth + sampleSize - 1) / sampleSize > maxWidth)
                || (maxHeight > 0 && (options.outHeight + sampleSize - 1) / sampleSize > maxHeight)) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = decodeConfig;
        // BitmapFactory returns null rather than throwing when the bytes are not a decodable
        // image, so the result can be null with no exception.
        return BitmapFactory.decodeByteArray(body, 0, body.length, options);
    }
}
