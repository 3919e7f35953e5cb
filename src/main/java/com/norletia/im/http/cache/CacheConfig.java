/*
 * Holds an on/off switch for response caching, on by default, and a fixed subdirectory under the
 * app's cache dir. setEnable returns this so calls chain.
 */
package com.norletia.im.http.cache;

import android.content.Context;

import java.io.File;

/**
 * 响应缓存配置，启用时缓存在应用缓存目录下
 */
public class CacheConfig {
    private final File directory;
    private boolean enable = true;

    public CacheConfig(Context context) {
        // Only a path is built here. The directory is not created and nothing is written.
        directory = new File(context.getCacheDir(), "abc_http_cache");
    }

    public CacheConfig setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public boolean isEnable() {
        return enable;
    }

    public File getDirectory() {
        return directory;
    }
}
