/*
 * Helpers for the soft keyboard and for telling whether the app is running in its main process.
 * Hiding needs a window token, so the one-argument form first finds a view in the Activity and
 * then hands off to the two-argument form. Showing first makes the view focusable and focused. The
 * process check finds the current pid in ActivityManager's list and compares that process's name
 * with the package name.
 */
package cn.ralvonia.api.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * 通用工具：软键盘、进程判断
 */
public class Utils {

    /**
     * 隐藏软键盘。context 是 Activity 时按其当前焦点（没有焦点时按窗口）隐藏。
     */
    public static void hideKeyBoard(Context context) {
        // A context that isn't an Activity offers no window to take a token from, so the call does
        // nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        // The decor view still carries the window's token, so the keyboard is hidden even when no
        // view has focus.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyBoard(context, view);
    }

    public static void hideKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 让 view 获得焦点并弹出软键盘
     */
    public static void showKeyBoard(Context context, View view) {
        // The view is made focusable and given focus before showSoftInput, since the input method
        // acts on the focused view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 当前进程是否是主进程（进程名等于包名）
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                // A secondary process declared with android:process has a name such as
                // package:suffix, which differs from the package name and gives false.
                return context.getPackageName().equals(info.processName);
            }
        }
        // Also false when the current pid is not in the list.
        return false;
    }
}
