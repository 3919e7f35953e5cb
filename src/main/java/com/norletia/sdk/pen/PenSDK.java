/*
 * Process-wide holder for the pen: init stores the application context, getUIHandler supplies a
 * main-thread Handler, and getPen returns the Equil pen singleton.
 */
package com.norletia.sdk.pen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norletia.sdk.pen.equil.EquilSDK;

/**
 * 智能笔入口：保存应用的 Context 与主线程 Handler，提供当前使用的笔
 */
public class PenSDK {

    /**
     * Created lazily with double-checked locking on the class.
     */
    private static PenSDK instance;

    private Context context;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static PenSDK getInstance() {
        if (instance == null) {
            synchronized (PenSDK.class) {
                if (instance == null) {
                    instance = new PenSDK();
                }
            }
        }
        return instance;
    }

    /**
     * 须在第一次取笔之前调用
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public Handler getUIHandler() {
        return uiHandler;
    }

    /**
     * 当前使用的笔（Equil 笔），第一次调用时创建并开始找笔，须在主线程调用
     */
    public IABCPen getPen() {
        return EquilSDK.getInstance();
    }
}
