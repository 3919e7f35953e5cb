/*
 * Defines the home screen's presenter and view. Each of the three presenter requests (blood sugar
 * detail, articles and banners) is answered by a matching success or failure call on the view, and
 * each failure call carries a message string.
 */
package com.ralvonia.diabete.ui.main.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.diabete.model.BloodSugar;
import com.ralvonia.diabete.model.HomeArticle;
import com.ralvonia.diabete.ui.mine.bean.BannerBean;

import java.util.List;

public interface HomeContract {

    interface Presenter extends BasePresenter {

        /**
         * 血糖详情.
         */
        void homeDetail();

        /**
         * 首页文章.
         */
        void homeArticle();

        /**
         * 获取首页广告图.
         */
        void bannerListBanner();
    }

    interface IView {

        /**
         * 初始化血糖详情.
         */
        void viewHomeDetailSuccess(BloodSugar bloodSugar);

        /**
         * Failure counterpart of viewHomeDetailSuccess.
         */
        void viewHomeDetailFailure(String msg);

        /**
         * 初始化首页文章.
         */
        void viewHomeArticleSuccess(List<HomeArticle> datas);

        void viewHomeArticleFailure(String msg);

        /**
         * 显示首页广告图.
         */
        void viewBannerListBannerSuccess(List<BannerBean> datas);

        void viewBannerListBannerFailure(String msg);

    }

}
