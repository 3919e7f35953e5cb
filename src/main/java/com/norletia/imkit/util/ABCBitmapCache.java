/*
 * A process-wide singleton LRU cache of bitmaps keyed by string. Its budget is counted in
 * kilobytes, so entries are evicted once their total size passes the limit.
 */
package com.norletia.imkit.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 视频封面等图片的内存缓存，按字节数限制为可用内存的 1/8
 */
public class ABCBitmapCache {
    private static final ABCBitmapCache INSTANCE = new ABCBitmapCache();

    private final LruCache<String, Bitmap> cache;

    private ABCBitmapCache() {
        // For example, a 256 MB heap limit gives a budget of 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // The size is at least 1, so a bitmap under 1 KB still counts against the budget.
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
    }

    public static ABCBitmapCache getInstance() {
        return INSTANCE;
    }

    public Bitmap getBitmapFromMemCache(String key) {
        // LruCache rejects null keys and values, so nulls are filtered here and in setBitmapCache.
        return key == null ? null : cache.get(key);
    }

    public void setBitmapCache(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }
}
