/*
 * Uses reflection to reach TabLayout's private tab strip, then gives each tab an equal weighted
 * width with left and right margins set in dip, which narrows the underline under each tab. Pixel
 * sizes come from the density of the Activity passed in.
 */
package com.ralvonia.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class TablayoutUtils {

    //设置TabLayout下滑线的左右边距
    public static void setIndicator(Context context, TabLayout tabLayout, int leftDip, int rightDip) {
        Class<?> tabLayoutClass = TabLayout.class;
        Field tabStrip = null;
        try {
            // Depends on the internal field name of the support TabLayout; if it is absent, a
            // stack trace is printed and the layout is left unchanged.
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }
        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // 设置左右间隔的像素
        int left = (int) (getDisplayMetrics(context).density * leftDip);//左边距
        int right = (int) (getDisplayMetrics(context).density * rightDip);//右边距
        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives every tab the same share of the strip, before margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }

    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        // The context must be an Activity, because the display is read from its window manager.
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
