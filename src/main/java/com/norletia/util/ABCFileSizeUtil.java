/*
 * Sums the byte size of a file, or recursively of every file under a directory, then divides it
 * into the requested unit.
 */
package com.norletia.util;

import java.io.File;

/**
 * 文件或目录大小
 */
public class ABCFileSizeUtil {

    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /**
     * 文件或目录（含子目录）的大小，按 sizeType 换算；路径不存在时为 0
     *
     * @param sizeType 1 B, 2 KB, 3 MB, 4 GB
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        long size = 0;
        if (filePath != null) {
            size = getSize(new File(filePath));
        }
        return formatFileSize(size, sizeType);
    }

    /**
     * A directory whose listing fails (listFiles returns null) adds 0.
     */
    private static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        // Only regular file lengths add up; directories themselves contribute nothing.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    private static double formatFileSize(long size, int sizeType) {
        switch (sizeType) {
            case SIZETYPE_KB:
                // Binary units: 1536 bytes as KB gives 1.5.
                return size / 1024d;
            case SIZETYPE_MB:
                return size / 1048576d;
            case SIZETYPE_GB:
                return size / 1073741824d;
            // SIZETYPE_B and any unknown type return plain bytes.
            default:
                return size;
        }
    }
}
