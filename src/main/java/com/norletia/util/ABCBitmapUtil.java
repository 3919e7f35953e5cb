/*
 * Static helpers for the whiteboard: dp and px conversion through display density, the pinch
 * distance between two pointers, and bitmap loading from a path at full size or downsampled by a
 * power of two.
 */
package com.norletia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;

import java.io.File;

/**
 * 白板用到的单位换算与图片读取
 */
public class ABCBitmapUtil {

    /**
     * 图片读入时长边的上限，超过时按 2 的倍数缩小
     */
    private static final int MAX_SIDE = 1920;

    public static float dip2px(Context context, float dpValue) {
        final float density = context.getResources().getDisplayMetrics().density;
        // E.g. 10 dp at density 3.0 gives 30 px; px2dip divides by the same density to go back.
        return dpValue * density;
    }

    public static float px2dip(Context context, float pxValue) {
        final float density = context.getResources().getDisplayMetrics().density;
        return pxValue / density;
    }

    /**
     * 两个触点之间的距离
     */
    public static float getDistance(MotionEvent event) {
        // Uses pointer indexes 0 and 1, so the event must carry at least two pointers.
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 按原尺寸读入本地图片；文件不存在或无法解码时返回 null
     */
    public static Bitmap getDiskBitmap(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 读入本地图片，长边超过 MAX_SIDE 时缩小读入
     */
    public static Bitmap getResizeBitmap(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only outWidth and outHeight are filled; no pixels are allocated.
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubles until the long side fits: a 4000x3000 image needs 4 (4000/2 = 2000 is still
        // above 1920, 4000/4 = 1000 is not), giving about 1000x750.
        while (side / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
