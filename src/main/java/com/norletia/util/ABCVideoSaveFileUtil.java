/*
 * Resolves the folder for recorded video under the public Movies directory or app-private storage,
 * creates it if missing, and returns its absolute path with a trailing separator so a file name
 * can be appended directly.
 */
package com.norletia.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 录制视频的保存目录
 */
public class ABCVideoSaveFileUtil {

    /**
     * 取（并创建）保存目录，返回的路径以分隔符结尾，可直接拼接文件名
     *
     * @param dirName  目录名
     * @param isPublic true 放在公共的影片目录下，false 放在应用自己的外部文件目录（没有外部存储时用内部文件目录）
     */
    public static String getSaveDirectory(Context context, String dirName, boolean isPublic) {
        File root;
        if (isPublic) {
            root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        } else {
            root = context.getExternalFilesDir(null);
            // getExternalFilesDir returns null when shared storage is unavailable, hence the
            // internal fallback.
            if (root == null) {
                root = context.getFilesDir();
            }
        }
        File dir = new File(root, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
