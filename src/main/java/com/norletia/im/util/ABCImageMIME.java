/*
 * Chooses the MIME type from the file name's suffix alone; the file itself is never opened.
 */
package com.norletia.im.util;

import java.io.File;
import java.util.Locale;

/**
 * 按文件扩展名取图片的 MIME 类型，未知扩展名按 jpeg 处理。
 */
public class ABCImageMIME {

    public static String getMimeType(File file) {
        // Locale.US keeps lowercasing stable under locales such as Turkish; for example, PHOTO.PNG
        // matches .png and returns image/png.
        String name = file.getName().toLowerCase(Locale.US);
        if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".gif")) {
            return "image/gif";
        } else if (name.endsWith(".webp")) {
            return "image/webp";
        } else if (name.endsWith(".bmp")) {
            return "image/bmp";
        }
        return "image/jpeg";
    }
}
