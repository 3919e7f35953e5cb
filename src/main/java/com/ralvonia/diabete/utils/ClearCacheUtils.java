/*
 * Clears the app's caches and reports their combined size as a formatted string. getTotalCacheSize
 * adds the internal cache directory and the image disk cache folder whose path getCacheDir builds.
 * It adds the external cache directory only when external storage is mounted.
 */
package com.ralvonia.diabete.utils;

import android.content.Context;
import android.os.Environment;

import cn.ralvonia.api.utils.FileUtils;

import com.ralvonia.core.context.ContextManager;

import java.io.File;

/**
 * 功能说明：缓存清理
 */

public class ClearCacheUtils {

    public static final String GLIDE_CACHE = "image_manager_disk_cache";

    public static void clearCache() {
        Context context = ContextManager.getContext();
        FileUtils.clearAllCache(context);
    }

    public static String getTotalCacheSize() throws Exception {
        Context context = ContextManager.getContext();
        long cacheSize = FileUtils.getFolderSize(context.getCacheDir());
        File glideCacheDir = new File(getCacheDir());
        cacheSize += FileUtils.getFolderSize(glideCacheDir);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += FileUtils.getFolderSize(context.getExternalCacheDir());
        }
        return FileUtils.getFormatSize(cacheSize);
    }

    public static String getCacheDir() {
        Context context = ContextManager.getContext();
        // Yields a path that ends in a separator, e.g. "<cache dir>/image_manager_disk_cache/".
        return context.getCacheDir() + File.separator + GLIDE_CACHE + File.separator;
    }

}
