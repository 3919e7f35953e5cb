/*
 * Helpers that accept null or empty paths, for deleting a single file, deleting a directory tree,
 * testing existence and copying one file by streams.
 */
package com.norletia.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具：删除、判断存在、复制
 */
public class ABCFileUtils {

    /**
     * 删除一个文件；路径为空或文件不存在时什么也不做
     */
    public static boolean delete(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File file = new File(path);
        // isFile makes this return false for a directory and leave it untouched; deleteDir handles
        // those.
        return file.isFile() && file.delete();
    }

    /**
     * 删除目录及其中的全部文件
     */
    public static boolean deleteDir(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        if (!file.exists()) {
            return false;
        }
        // Children go first because File.delete fails on a non-empty directory; their results are
        // ignored, so the return value only tells whether this entry itself was removed.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean isExist(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        return new File(path).exists();
    }

    /**
     * 复制文件，目标所在目录不存在时先创建；源文件不存在时抛出 IOException
     */
    public static void copyFile(File src, File dest) throws IOException {
        File parent = dest.getParentFile();
        // Parent directories are created first so FileOutputStream can open the destination.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Opened outside the try: if this throws there is nothing to close, and if opening the
        // output then fails the finally block still closes the input.
        InputStream in = new FileInputStream(src);
        OutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }
}
