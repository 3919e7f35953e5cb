/*
 * Wraps an HTML fragment in a full page whose viewport tag and style rules fit images and other
 * media to the screen width.
 */
package com.jk.mall.utils;

import android.text.TextUtils;

/**
 * 商品图文详情 HTML 的排版处理
 */
public class HtmlFormatUtils {

    /**
     * 让 HTML 中的图片、表格等按屏幕宽度显示：加上 viewport，并把宽度限制为 100%
     *
     * @param html 商品图文详情 HTML 片段，可为空
     * @return 可直接交给 WebView 的完整 HTML
     */
    public static String formatWidth100(String html) {
        if (TextUtils.isEmpty(html)) {
            // Null or empty input still yields a valid empty page, rather than the text "null"
            // appearing in the body.
            html = "";
        }
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img,table,video,iframe{max-width:100% !important;width:100% !important;height:auto !important;}"
                + "body{margin:0;padding:0;word-wrap:break-word;}</style>"
                + "</head><body>" + html + "</body></html>";
    }
}
