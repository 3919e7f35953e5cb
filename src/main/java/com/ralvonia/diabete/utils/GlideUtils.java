/*
 * Turns a list of image paths or URLs into local files off the main thread and hands the list to a
 * callback on the main thread. Each entry is first tried as a local file path; otherwise Glide
 * downloads it at original size and returns its disk-cache file. The compressing variant then
 * sends large files that lie outside Glide's photo cache directory through Luban, using
 * isInPhotoCacheDir to tell them apart.
 */
package com.ralvonia.diabete.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.ralvonia.core.context.ContextManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

/**
 * 功能说明：Glide工具类
 */

public class GlideUtils {

    /**
     * 功能描述：根据请求url获取对应Glide缓存文件
     */
    public static void getFileFromGlideCache(List<String> urls, Action1<List<File>> subscriber) {
        Context context = ContextManager.getContext();
        // observeOn moves the map step onto the io scheduler, keeping the blocking Glide get()
        // below off the main thread. The result is switched back to the main thread before the
        // subscriber sees it.
        Observable.just(urls)
                .observeOn(Schedulers.io())
                .map(urls1 -> {
                    List<File> fileList = new ArrayList<>();
                    for (String url : urls1) {
                        // A string that names an existing file is used as is, so images that are
                        // already local are never downloaded.
                        File cacheFile = new File(url);
                        if (cacheFile != null && cacheFile.exists()) {
                            fileList.add(cacheFile);
                        } else {
                            try {
                                // Blocks until Glide has the image in its disk cache; the returned
                                // File points into that cache.
                                File file = Glide.with(context).load(url)
                                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                        .get();
                                if (file != null && file.exists()) {
                                    fileList.add(file);
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return fileList;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 功能描述：压缩图片
     *
     * @param urls：图片路径集
     */
    public static void getFileFromGlideCacheAndCompress(List<String> urls, Action1<List<File>> subscriber) {
        Context context = ContextManager.getContext();
        // Same download step as getFileFromGlideCache, followed by a compression step.
        Observable.just(urls).observeOn(Schedulers.io())
                .map(urls1 -> {
                    List<File> fileList = new ArrayList<>();
                    for (String url : urls1) {
                        File cacheFile = new File(url);
                        if (cacheFile != null && cacheFile.exists()) {
                            fileList.add(cacheFile);
                        } else {
                            try {
                                File file = Glide.with(context).load(url)
                                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                        .get();
                                if (file != null && file.exists()) {
                                    fileList.add(file);
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return fileList;
                })
                .map(new Func1<List<File>, List<File>>() {
                    @Override
                    public List<File> call(List<File> files) {
                        List<File> results = null;
                        try {
                            List<String> needCompressFilePaths = new ArrayList<>();
                            results = new ArrayList<>();
                            for (File file : files) {
                                if (file != null && file.exists()) {
                                    // Size is in whole kilobytes by integer division. 512,500
                                    // bytes gives 500 and is kept; 513,024 bytes gives 501 and is
                                    // compressed if the file lies outside Glide's photo cache
                                    // directory.
                                    long fileSize = file.length() / 1024;
                                    if (fileSize > 500 && !isInPhotoCacheDir(file)) {
                                        needCompressFilePaths.add(file.getPath());
                                    } else {
                                        results.add(file);
                                    }
                                }
                            }
                            if (needCompressFilePaths != null && !needCompressFilePaths.isEmpty()) {
                                // Luban's ignoreBy(500) uses the same 500 KB threshold. Compressed
                                // files are appended after the untouched ones, so output order can
                                // differ from input order.
                                List<File> list = Luban.with(context).ignoreBy(500)
                                        .load(needCompressFilePaths).get();
                                if (list != null && !list.isEmpty()) {
                                    results.addAll(list);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On an IOException the subscriber receives null instead of a partial
                            // list.
                            return null;
                        }
                        return results;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private static boolean isInPhotoCacheDir(File file) {
        if (file != null && file.exists()) {
            Context context = ContextManager.getContext();
            File photoCacheDir = Glide.getPhotoCacheDir(context);
            String cacheDirPath = photoCacheDir.getPath();
            String parentPath = file.getParent();
            // Only files directly inside Glide's photo cache directory match; a file in a
            // subfolder has a different parent path and counts as outside.
            return parentPath.equals(cacheDirPath);
        } else {
            return false;
        }
    }

}
