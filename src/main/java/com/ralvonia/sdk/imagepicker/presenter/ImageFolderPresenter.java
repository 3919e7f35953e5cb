/*
 * Reads every image path from the media store on an io thread, grouped by parent folder, and shows
 * the folders on the main thread. The grouped paths are kept in folderImages, which
 * obtainImagePath reads for a chosen folder, so it returns paths only after a load has delivered.
 * onUnSubscribe cancels a load still running.
 */
package com.ralvonia.sdk.imagepicker.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.sdk.imagepicker.contract.ImageFolderContract;
import com.ralvonia.sdk.imagepicker.modle.ImageFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 从系统媒体库(MediaStore.Images)读取图片，按所在文件夹分组
 */
public class ImageFolderPresenter implements ImageFolderContract.Presenter {

    private ImageFolderContract.View view;
    /** 文件夹路径 -> 文件夹中的图片路径，按修改时间由新到旧 */
    private Map<String, ArrayList<String>> folderImages = new LinkedHashMap<>();
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public ImageFolderPresenter(ImageFolderContract.View view) {
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        // clear cancels running loads but leaves the composite usable, so getImageFolders can be
        // called again afterwards.
        subscriptions.clear();
    }

    @Override
    public void getImageFolders(Context context) {
        final ContentResolver resolver = context.getContentResolver();
        // The progress bar is shown before the query starts and hidden on both success and error.
        view.showProgressBar(true);
        // The query runs on an io thread; the folders reach the view on the main thread.
        Subscription subscription = Observable.fromCallable(new Callable<Map<String, ArrayList<String>>>() {
            @Override
            public Map<String, ArrayList<String>> call() {
                return queryImages(resolver);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, ArrayList<String>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d(e);
                        view.showProgressBar(false);
                        // On failure the view still gets an empty list, so it leaves the loading
                        // state.
                        view.displayImageFolder(new ArrayList<ImageFolder>());
                    }

                    @Override
                    public void onNext(Map<String, ArrayList<String>> images) {
                        // Replacing the map here is what lets obtainImagePath answer for the
                        // folders now on screen.
                        folderImages = images;
                        List<ImageFolder> folders = new ArrayList<>();
                        for (Map.Entry<String, ArrayList<String>> entry : images.entrySet()) {
                            ArrayList<String> paths = entry.getValue();
                            // paths.get(0) is the folder's newest image because of the descending
                            // sort, and no folder list is ever empty since a key is only added
                            // with a path; the name is the last path segment, so
                            // "/sdcard/DCIM/Camera" becomes "Camera".
                            folders.add(new ImageFolder(entry.getKey(), new File(entry.getKey()).getName(),
                                    paths.get(0), paths.size()));
                        }
                        view.showProgressBar(false);
                        view.displayImageFolder(folders);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 查询媒体库中的全部图片，按所在文件夹分组（文件夹按其最新图片排序）
     */
    private Map<String, ArrayList<String>> queryImages(ContentResolver resolver) {
        Map<String, ArrayList<String>> images = new LinkedHashMap<>();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            // No cursor gives an empty map, which shows as an empty folder list.
            return images;
        }
        try {
            int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataIndex);
                if (TextUtils.isEmpty(path)) {
                    // Rows with a null or empty path are skipped.
                    continue;
                }
                String dir = new File(path).getParent();
                ArrayList<String> paths = images.get(dir);
                if (paths == null) {
                    paths = new ArrayList<>();
                    images.put(dir, paths);
                }
                paths.add(path);
            }
        } finally {
            // The cursor is closed even if reading a column throws.
            cursor.close();
        }
        return images;
    }

    @Override
    public ArrayList<String> obtainImagePath(ImageFolder imageFolder) {
        ArrayList<String> paths = folderImages.get(imageFolder.getDir());
        if (paths == null) {
            // Before any load, or for an unknown folder, an empty list is returned.
            return new ArrayList<>();
        }
        // A copy is returned so the caller's changes leave the cached list intact.
        return new ArrayList<>(paths);
    }
}
