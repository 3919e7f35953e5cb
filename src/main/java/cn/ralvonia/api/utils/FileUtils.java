/*
 * Static file helpers for an image folder on external storage, cache clean-up and size display,
 * file copying and saving bitmaps. createSDDir and saveBitmapByName build paths from imageDir, and
 * saveBitmapByName creates that folder before writing. Streams are closed through closeQuietly,
 * which swallows close errors, and I/O failures are logged rather than thrown, so callers learn of
 * failure only from a false or null result, or for copyfile not at all.
 */
package cn.ralvonia.api.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;

/**
 * 文件工具：图片目录、缓存大小与清理、复制文件、保存图片
 */
public class FileUtils {

    /**
     * 图片目录，以分隔符结尾
     */
    public static String imageDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "diabetes" + File.separator + "image" + File.separator;

    /**
     * 在图片目录下创建子目录（dirName 为空时创建图片目录本身）
     */
    public static File createSDDir(String dirName) {
        // dirName is appended after the trailing separator of imageDir, and an empty name gives
        // the image folder itself. A failed mkdirs is not reported, so the returned File may not
        // exist.
        File dir = new File(imageDir + dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 文件已存在返回 true，否则创建父目录和文件，创建成功返回 true
     */
    public static boolean createOrExistsFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            // An existing path counts as success only if it is a regular file, so a directory with
            // that name gives false.
            return file.isFile();
        }
        File parent = file.getParentFile();
        // A failed mkdirs only matters when the parent is still missing; a parent that already
        // exists goes straight to file creation.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            LogUtils.e(e);
            return false;
        }
    }

    /**
     * 复制文件
     *
     * @param rewrite 目标已存在时是否覆盖
     */
    public static void copyfile(File fromFile, File toFile, Boolean rewrite) {
        // A missing, non-file or unreadable source leaves the target untouched.
        if (!fromFile.exists() || !fromFile.isFile() || !fromFile.canRead()) {
            return;
        }
        if (!toFile.getParentFile().exists()) {
            toFile.getParentFile().mkdirs();
        }
        if (toFile.exists()) {
            // rewrite is unboxed here, so it must not be null.
            if (rewrite) {
                toFile.delete();
            } else {
                return;
            }
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(fromFile);
            out = new FileOutputStream(toFile);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            LogUtils.e(e);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * 把图片插入系统相册，成功返回 true
     */
    public static boolean addImageToGallery(File file, Context context) {
        ContentValues values = new ContentValues();
        // The row points at the existing file path through DATA rather than copying bytes into the
        // media store, and the MIME type is always JPEG whatever the file holds.
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return uri != null;
    }

    /**
     * 把 Bitmap 以 JPEG 保存到图片目录，文件名为 name + ".jpg"，失败返回 null
     */
    public static File saveBitmapByName(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        createSDDir("");
        File file = new File(imageDir, name + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality; a false return from compress is treated as
            // failure.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return null;
            }
            out.flush();
            return file;
        } catch (IOException e) {
            LogUtils.e(e);
            return null;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * 清除内部缓存与外部缓存
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        // The external cache is cleared only when external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    // Stops at the first child that cannot be deleted, leaving the rest and this
                    // directory in place.
                    if (!deleteDir(new File(dir, child))) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }

    /**
     * 目录（或文件）的总大小，单位字节；不存在时为 0
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        File[] files = file.listFiles();
        if (files != null) {
            // Recurses into subdirectories; listFiles returns null for an unreadable directory,
            // which then counts as zero.
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * 字节数格式化为 Byte / KB / MB / GB / TB，保留两位小数，例如 1536 -> 1.50KB
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Below 1024 bytes the raw double is printed, such as 512.0Byte.
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Rounding goes through Double.toString so the BigDecimal starts from the printed
            // decimal; 1100 bytes is 1.07421875 KB, shown as 1.07KB.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
