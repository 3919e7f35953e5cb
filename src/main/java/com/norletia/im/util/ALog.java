/*
 * Every level writes under the single tag ABCIM, and enabled is one static flag shared across the
 * whole process.
 */
package com.norletia.im.util;

import android.util.Log;

/**
 * SDK 日志，参数以空格连接后输出。enableLog(false) 时 d/i/w 不输出，e 始终输出。
 */
public class ALog {
    private static final String TAG = "ABCIM";
    private static boolean enabled = true;

    public static void enableLog(boolean enable) {
        enabled = enable;
    }

    public static void d(Object... args) {
        if (enabled) {
            Log.d(TAG, join(args));
        }
    }

    public static void i(Object... args) {
        if (enabled) {
            Log.i(TAG, join(args));
        }
    }

    public static void w(Object... args) {
        if (enabled) {
            Log.w(TAG, join(args));
        }
    }

    public static void e(Object... args) {
        Log.e(TAG, join(args));
    }

    /**
     * Each argument is appended with String.valueOf semantics, so null prints as null; for
     * example, d("HMSAgent", "connect", 0) logs "HMSAgent connect 0", and a null varargs array
     * gives an empty message.
     */
    private static String join(Object... args) {
        StringBuilder sb = new StringBuilder();
        if (args != null) {
            for (Object arg : args) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(arg);
            }
        }
        return sb.toString();
    }
}
