/*
 * Pairs the folder screen with its presenter: the presenter loads folders and hands them to the
 * view, then answers path lookups for a chosen folder.
 */
package com.ralvonia.sdk.imagepicker.contract;

import android.content.Context;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.sdk.imagepicker.modle.ImageFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片文件夹界面的契约
 */
public interface ImageFolderContract {

    interface View {
        /** 取消选图，关闭界面 */
        void cancel();

        /**
         * Set to true when loading starts and to false once folders arrive or loading fails.
         */
        void showProgressBar(boolean isShow);

        /** 显示图片文件夹列表 */
        void displayImageFolder(List<ImageFolder> imageFolders);
    }

    interface Presenter extends BasePresenter {
        /** 从系统媒体库读取图片，按文件夹分组后交给界面显示 */
        void getImageFolders(Context context);

        /** 获取文件夹中的图片路径 */
        ArrayList<String> obtainImagePath(ImageFolder imageFolder);
    }
}
