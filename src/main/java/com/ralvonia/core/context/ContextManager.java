/*
 * Holds the application Context in a static field after init, so code without its own Context can
 * reach it. getContext returns null until init has run.
 */
package com.ralvonia.core.context;

import android.content.Context;

/**
 * 全局 Context，Application 启动时调用 {@link #init(Context)} 注入
 */
public class ContextManager {

    private static Context context;

    private ContextManager() {
    }

    /**
     * 初始化，保存 Application Context
     */
    public static void init(Context context) {
        ContextManager.context = context.getApplicationContext();
    }

    /**
     * 获取 Application Context，须先调用 init()
     */
    public static Context getContext() {
        return context;
    }
}
