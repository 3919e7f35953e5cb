/*
 * Defines the main screen's presenter and view. The presenter fetches adverts, checks for and
 * downloads app updates, and loads the message box. The view shows an update offer from a Version
 * and dots from MessageDotTimestamps.
 */
package com.ralvonia.diabete.ui.main.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.diabete.model.MessageDotTimestamps;
import com.ralvonia.diabete.model.Version;

public interface MainContract {

    interface Presenter extends BasePresenter {

        /**
         * Has no matching view callback in this contract.
         */
        void getAllAdvert();

        /**
         * Auto update apk.
         */
        void checkUpdate();

        /**
         * 下载版本文件.
         */
        void downloadUpdate(Version version);


        /**
         * 获取消息盒子.
         */
        void pGetMessageBox();
    }

    interface IView {

        /**
         * Show apk update.
         */
        void vShowUpdate(Version appVersionContent);

        /**
         * 显示小红点.
         */
        void vShowDot(MessageDotTimestamps messageDotTimestamps);

    }

}
