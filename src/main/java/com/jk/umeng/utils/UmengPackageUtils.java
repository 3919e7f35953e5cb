/*
 * Checks whether an app is installed by asking the package manager for its package info.
 */
package com.jk.umeng.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Description : 检查分享平台的客户端是否安装
 */
public class UmengPackageUtils {

    /**
     * 包名对应的应用已安装时返回 true
     */
    public static boolean checkPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
