/*
 * Prepares images for upload: compresses files over a size limit with Luban on an IO thread,
 * returns the results on the main thread, and turns form fields plus files into multipart parts
 * for a Retrofit request. Compression is asynchronous, so callers get files only through the
 * callback.
 */
package com.ralvonia.diabete.network;

import android.content.Context;

import com.ralvonia.core.context.ContextManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

public class UploadUtils {

    //最大500 Kb
    public static final int MAX_SIZE = 500;

    /**
     * 构建上传图片请求体，类似 html 上传 form 时提交的数据表单
     *
     * @param formData  若不需要其中的某些值，可设置为 null
     */
    public static List<MultipartBody.Part> buildFileParts(Map<String, String> formData, List<File> fileParts) {
        // Fields go in before files, so the parts list holds form values first; each file's part
        // uses its file name as both field name and file name. fileParts must be non-null, while
        // formData may be null or empty.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (formData != null && !formData.isEmpty()) {
            Iterator<String> iterator = formData.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                builder.addFormDataPart(key, formData.get(key));
            }
        }
        for (File filePart : fileParts) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), filePart);
            builder.addFormDataPart(filePart.getName(), filePart.getName(), requestBody);
        }
        return builder.build().parts();
    }

    public static void fileCompress(File filePart, Action1<File> action1) {
        List<File> fileParts = new ArrayList<>();
        fileParts.add(filePart);
        // The callback fires only with the first file of a non-empty result; a missing file or a
        // failed compression means action1 is never called.
        fileCompress(fileParts, newFiles -> {
            if (newFiles != null && !newFiles.isEmpty()) {
                action1.call(newFiles.get(0));
            }
        });
    }

    public static void fileCompress(List<File> fileParts, Action1<List<File>> action1) {
        Context context = ContextManager.getContext();
        // The first observeOn moves the map step onto an IO thread, since just emits on the
        // subscribing thread; the second delivers the result on the main thread.
        Observable.just(fileParts)
                .observeOn(Schedulers.io())
                .map(files -> {
                    try {

                        List<String> fileNeedCompressList = new ArrayList<>();
                        List<File> fileNotNeedCompressList = new ArrayList<>();
                        for (File file : files) {
                            // Null or missing files are dropped, so the result can be shorter than
                            // the input.
                            if (file == null || !file.exists()) {
                                continue;
                            }
                            long length = file.length();
                            // Whole kilobytes by integer division: 600000 bytes is 585 KB and gets
                            // compressed, 512999 bytes is 500 KB and is kept as is.
                            long size = length / 1024;
                            if (size > MAX_SIZE) {
                                fileNeedCompressList.add(file.getPath());
                            } else {
                                fileNotNeedCompressList.add(file);
                            }
                        }
                        if (fileNeedCompressList != null &&
                                !fileNeedCompressList.isEmpty()) {
                            files = Luban.with(context)
                                    .ignoreBy(MAX_SIZE)
                                    .load(fileNeedCompressList)
                                    .get();

                            if (files != null && !files.isEmpty()) {
                                // Compressed files are appended after the untouched ones, so
                                // output order can differ from input order.
                                fileNotNeedCompressList.addAll(files);
                            }
                        }
                        return fileNotNeedCompressList;
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On IOException the callback receives null instead of a list.
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1);

    }
}
