/*
 * Static layout state for pen paper: an orientation flag plus the board size, from which
 * calCenterParams fits a sheet into the board.
 */
package com.norletia.sdk.utils;

/**
 * 笔所用纸张在画板上的摆放：纸张横竖，以及把纸面居中放进画板的换算
 */
public class PaperType {

    private static boolean isVertical = true;
    private static float displayWidth;
    private static float displayHeight;

    public static boolean getIsVertical() {
        return isVertical;
    }

    public static void setIsVertical(boolean vertical) {
        isVertical = vertical;
    }

    /**
     * 画板的大小（像素），纸面按它居中摆放
     */
    public static void setDisplaySize(float width, float height) {
        displayWidth = width;
        displayHeight = height;
    }

    /**
     * 把 width x height 的纸面等比放进画板并居中
     *
     * @return [左, 上, 宽, 高, 比例]；纸面或画板没有大小时全为 0
     */
    public static float[] calCenterParams(float width, float height) {
        float[] params = new float[5];
        // The all-zero result also covers setDisplaySize never having been called.
        if (width <= 0 || height <= 0 || displayWidth <= 0 || displayHeight <= 0) {
            return params;
        }
        // The smaller scale keeps the whole sheet visible; e.g. board 1080x1920 and paper 210x297
        // give ratio min(5.143, 6.465) = 5.143, size 1080x1527.4, left 0 and top 196.3.
        float ratio = Math.min(displayWidth / width, displayHeight / height);
        params[2] = width * ratio;
        params[3] = height * ratio;
        params[0] = (displayWidth - params[2]) / 2f;
        params[1] = (displayHeight - params[3]) / 2f;
        params[4] = ratio;
        return params;
    }
}
