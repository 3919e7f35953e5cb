/*
 * Counts how many activities are currently started, meaning onStart has run and onStop has not yet
 * followed. isForeground reads that count, and only onActivityStarted and onActivityStopped change
 * it. Because the count is static, every registered instance shares it, and it stays at zero until
 * this callback is registered.
 */
package com.jk.imlib.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 统计已启动（onStart 未 onStop）的 Activity 数，大于 0 即 App 在前台。需在 Application 中注册。
 */
public class ActivityLifeCycleCallbackImpl implements Application.ActivityLifecycleCallbacks {
    /**
     * Shared by all instances. It goes up by one per start and down by one per stop, so two
     * visible activities give 2.
     */
    private static int startedCount;

    public static boolean isForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Guard keeps the count from going below zero when a stop arrives without a counted start,
        // for example for an activity started before registration.
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
