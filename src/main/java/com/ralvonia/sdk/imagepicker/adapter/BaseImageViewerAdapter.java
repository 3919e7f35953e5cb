/*
 * Backs a ViewPager of image paths and reuses page layouts from a pool. instantiateItem takes a
 * pooled layout that has no parent, or inflates a new one. It passes the layout to the subclass's
 * bindImage and then attaches it. destroyItem only detaches the view, which frees it for reuse.
 * removeCurrentImage edits the shared path list and forces every page to be rebuilt. savePic
 * downloads the image at the given position on an IO thread and copies it into the gallery on the
 * main thread.
 */
package com.ralvonia.sdk.imagepicker.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.ralvonia.api.utils.FileUtils;
import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.MD5Util;
import cn.ralvonia.api.utils.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.sdk.imagepicker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 图片浏览器的adapter
 */
public abstract class BaseImageViewerAdapter extends PagerAdapter {

    /**
     * The caller's list is held directly. Removing an entry here changes the caller's list too.
     */
    private ArrayList<String> imagePaths;
    /**
     * Grows only when every pooled layout is attached. Its size therefore tracks the largest
     * number of pages on screen at once.
     */
    private LinkedList<RelativeLayout> layoutPool = new LinkedList<>();

    protected Context context;

    public BaseImageViewerAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    protected abstract void bindImage(RelativeLayout layout, String imagePath);

    @Override
    public int getCount() {
        if (imagePaths != null) {
            return imagePaths.size();
        } else {
            return 0;
        }
    }

    /**
     * Pages are keyed by the layout view itself, which instantiateItem returns.
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        if (view == null) {
            return;
        }
        container.removeView((View) view);
    }

    /**
     * POSITION_NONE makes ViewPager drop and re-instantiate every page after notifyDataSetChanged.
     * Without it, pages would keep showing stale paths after a removal.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout layout = null;
        for (RelativeLayout tmp : layoutPool) {
            // A layout without a parent was detached by destroyItem and can be rebound.
            if (tmp.getParent() == null) {
                layout = tmp;
                break;
            }
        }

        if (layout == null) {
            layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.ip_item_image_viewer_layout, null);
            layoutPool.add(layout);
        }
        // The image is bound before the layout is added, so the loading state is already set when
        // the page appears.
        bindImage(layout, imagePaths.get(position));
        container.addView(layout);
        return layout;
    }

    /**
     * 移除相应位置的图片
     *
     * @param position
     * @return 移除图片以后显示页的索引
     */
    public int removeCurrentImage(int position) {
        imagePaths.remove(position);

        notifyDataSetChanged();

        // Example: removing index 2 of 5 returns 1, the previous page. Removing index 0 while 3
        // remain returns 0, the new first image. Removing the only image returns -1.
        int showIndex = position != 0 || imagePaths.size() <= 0 ? position - 1 : position;
        return showIndex;
    }

    public void savePic(int position) {
        // Glide's blocking get() runs on the IO scheduler. Any failure there becomes an
        // IllegalStateException, which is delivered to onError and shows the failure toast.
        Observable.just(imagePaths.get(position))
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, File>() {
                    @Override
                    public File call(String path) {
                        try {
                            return Glide.with(context).load(path).downloadOnly(Target.SIZE_ORIGINAL, Target
                                    .SIZE_ORIGINAL).get();
                        } catch (Exception e) {
                            throw new IllegalStateException("load bitmap fail! path:" + path);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d(e);
                        ToastUtil.showShort(ContextManager.getContext(), "保存图片失败,请重试");
                    }

                    @Override
                    public void onNext(File file) {
                        if (file == null) {
                            ToastUtil.showShort(ContextManager.getContext(), "保存图片失败,请重试");
                            return;
                        }
                        //1.生成新的文件名
                        String filename = MD5Util.md5(file.getPath()) + ".jpg";
                        //2.复制文件
                        File copyFile = new File(FileUtils.imageDir + "/" + filename);
                        FileUtils.copyfile(file, copyFile, true);
                        //3.保存图片到相册
                        if (FileUtils.addImageToGallery(copyFile, ContextManager.getContext())) {
                            ToastUtil.showShort(ContextManager.getContext(), "保存图片成功");
                        } else {
                            ToastUtil.showShort(ContextManager.getContext(), "保存图片失败,请重试");
                        }
                    }
                });
    }

}
