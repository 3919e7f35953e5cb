/*
 * Empty coupon MVP pair; Presenter only inherits BasePresenter's members.
 */
package com.jk.mall.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

/**
 * 优惠券
 */
public interface MallCouponContract {

    interface IView {

    }

    interface Presenter extends BasePresenter {

    }

}
