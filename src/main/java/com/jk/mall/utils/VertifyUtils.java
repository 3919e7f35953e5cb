/*
 * Accepts exactly eleven digits starting with 1; null or empty input is rejected before matching.
 */
package com.jk.mall.utils;

import android.text.TextUtils;

public class VertifyUtils {
    /**
     * 判断手机号是否合法
     */
    public static boolean isMobileNO(String mobileNo) {
        if (TextUtils.isEmpty(mobileNo)) return false;

        String mobileRegex = "[1]\\d{10}";
        return mobileNo.matches(mobileRegex);

    }
}
