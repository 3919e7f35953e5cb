/*
 * Thin wrapper over android.util.Log that turns any message into text first: a Throwable becomes
 * its full stack trace, anything else goes through String.valueOf, so null prints as "null".
 */
package cn.ralvonia.api.utils;

import android.util.Log;

/**
 * 日志输出。只带内容的方法使用默认 TAG。
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    private static String toText(Object msg) {
        if (msg instanceof Throwable) {
            return Log.getStackTraceString((Throwable) msg);
        }
        return String.valueOf(msg);
    }

    public static void v(Object msg) {
        Log.v(TAG, toText(msg));
    }

    public static void d(Object msg) {
        Log.d(TAG, toText(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, toText(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, toText(msg));
    }

    public static void w(Object msg) {
        Log.w(TAG, toText(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, toText(msg));
    }

    /**
     * @param printStackTrace true 时连同异常堆栈一起输出
     */
    public static void e(String msg, Throwable throwable, boolean printStackTrace) {
        if (printStackTrace) {
            Log.e(TAG, msg, throwable);
        } else {
            // Without the stack trace only the throwable's toString is appended after a colon,
            // giving a single line.
            Log.e(TAG, msg + ": " + throwable);
        }
    }
}
