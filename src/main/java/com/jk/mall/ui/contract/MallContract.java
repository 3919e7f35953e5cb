/*
 * Mall home-page MVP pair. The presenter requests banners by type and access terminal, and the
 * view receives the banner list or a failure message. The view also has success and failure
 * callbacks for a shopping-car count.
 */
package com.jk.mall.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.jk.mall.model.MallBannerBean;
import com.jk.mall.model.MallShoppingCarCount;
import com.jk.mall.ui.base.IBaseView;

import java.util.List;

/**
 * 商城首页
 */

public interface MallContract {

    interface IView extends IBaseView {

        public void  viewBannerListBannerSuccess(List<MallBannerBean> tlist);

        public void viewBannerListBannerFailure(String message);

        public void viewGetShoppingCarCountSuccess(MallShoppingCarCount orderNumCart);

        public void viewGetShoppingCarCountFailure(String message);
    }

    interface Presenter extends BasePresenter {
        void bannerListBanner(int bannerType, int appAccessTerminal);
    }
}
