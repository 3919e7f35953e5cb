/*
 * Reads and writes the Equil pen calibration in a private SharedPreferences file: region width and
 * height as single floats, and the four calibrated corners as separate x and y floats per index.
 * Getters fall back to 0 when nothing was stored.
 */
package com.norletia.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;

/**
 * 笔的设置：校准出的笔区域大小与纸面四个角的笔坐标
 */
public class PrefAppStore {

    private static final String PREF_NAME = "abc_pen_store";
    private static final String KEY_REGION_WIDTH = "equil_pen_region_width";
    private static final String KEY_REGION_HEIGHT = "equil_pen_region_height";
    /**
     * Suffixed with the corner index 0 to 3, giving keys such as equil_result_point_x_2.
     */
    private static final String KEY_POINT_X = "equil_result_point_x_";
    private static final String KEY_POINT_Y = "equil_result_point_y_";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static float getEquilPenRegionWidth(Context context) {
        return prefs(context).getFloat(KEY_REGION_WIDTH, 0f);
    }

    public static void setEquilPenRegionWidth(Context context, float width) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        prefs(context).edit().putFloat(KEY_REGION_WIDTH, width).apply();
    }

    public static float getEquilPenRegionHeight(Context context) {
        return prefs(context).getFloat(KEY_REGION_HEIGHT, 0f);
    }

    public static void setEquilPenRegionHeight(Context context, float height) {
        prefs(context).edit().putFloat(KEY_REGION_HEIGHT, height).apply();
    }

    /**
     * 上次校准的四个角（左上、右上、右下、左下），没有校准过时都是 (0, 0)
     */
    public static PointF[] getLastRestultPoint(Context context) {
        SharedPreferences sp = prefs(context);
        PointF[] points = new PointF[4];
        // Always returns four points, however many were saved.
        for (int i = 0; i < points.length; i++) {
            points[i] = new PointF(sp.getFloat(KEY_POINT_X + i, 0f), sp.getFloat(KEY_POINT_Y + i, 0f));
        }
        return points;
    }

    public static void setLastRestultPoint(Context context, PointF[] points) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Writes as many corners as the array holds; CalibrationPointActivity passes four,
        // matching what the getter reads back. All go through one editor, so they are applied
        // together.
        for (int i = 0; i < points.length; i++) {
            editor.putFloat(KEY_POINT_X + i, points[i].x);
            editor.putFloat(KEY_POINT_Y + i, points[i].y);
        }
        editor.apply();
    }
}
