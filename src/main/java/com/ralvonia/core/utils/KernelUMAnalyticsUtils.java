/*
 * Logs each page's resume and pause at debug level under the tag UMAnalytics, naming the page by
 * the context's simple class name.
 */
package com.ralvonia.core.utils;

import android.content.Context;

import cn.ralvonia.api.utils.LogUtils;

/**
 * 页面统计。统计服务未接入，只记录页面的进入与离开
 */
public class KernelUMAnalyticsUtils {

    public static void onResume(Context context) {
        LogUtils.d("UMAnalytics", "onResume: " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        LogUtils.d("UMAnalytics", "onPause: " + context.getClass().getSimpleName());
    }
}
