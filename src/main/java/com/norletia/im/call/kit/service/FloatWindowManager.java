/*
 * Keeps at most one call overlay in a static field. Creation is skipped while one exists, and
 * removal clears the field so a new overlay can be created. Creation needs the Context to be a
 * Service.
 */
package com.norletia.im.call.kit.service;

import android.app.Service;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.norletia.im.call.model.ABCCallSession;

/**
 * 通话悬浮窗：由 VideoFloatService 创建与移除
 */
public class FloatWindowManager {
    private static FloatWindowView floatWindow;

    public static boolean isWindowShowing() {
        return floatWindow != null;
    }

    public static void createFloatWindow(Context context, boolean isSend, boolean isSwitch, ABCCallSession session) {
        if (floatWindow != null) {
            return;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The cast requires context to be a Service; any other Context throws ClassCastException
        // here.
        floatWindow = new FloatWindowView((Service) context, isSend, isSwitch, session);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // API 26 and above need TYPE_APPLICATION_OVERLAY for app overlays; older versions use
        // TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // Touches outside the window pass to whatever is behind it, and the window never takes key
        // focus.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = FloatWindowView.viewWidth;
        params.height = FloatWindowView.viewHeight;
        // The window is anchored top-left, so this x puts it at the top-right edge; for example,
        // 1080 - 300 = 780.
        params.x = context.getResources().getDisplayMetrics().widthPixels - params.width;
        params.y = 0;
        floatWindow.setParams(params);
        windowManager.addView(floatWindow, params);
    }

    public static void removeFloatWindow(Context context) {
        if (floatWindow != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(floatWindow);
            floatWindow = null;
        }
    }
}
