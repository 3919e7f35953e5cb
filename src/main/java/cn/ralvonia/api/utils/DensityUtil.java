/*
 * Converts dp to pixels and reads screen size from the display metrics of the given context.
 */
package cn.ralvonia.api.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 尺寸换算与屏幕大小
 */
public class DensityUtil {

    /**
     * dp 转 px，四舍五入。例如密度 2.0 时 45dp 为 90px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 10.5dp at density 1.5
        // is 15.75, which becomes 16.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * @return {宽, 高}，单位 px
     */
    public static int[] getScreenPixel(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
