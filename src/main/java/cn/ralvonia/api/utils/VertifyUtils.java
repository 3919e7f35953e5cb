/*
 * Validates mobile numbers: exactly eleven digits, a 1, then 3 to 9. "13800000000" passes,
 * "12800000000" fails.
 */
package cn.ralvonia.api.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class VertifyUtils {

    /**
     * 手机号：1 开头、第二位 3-9、共 11 位数字
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }
}
