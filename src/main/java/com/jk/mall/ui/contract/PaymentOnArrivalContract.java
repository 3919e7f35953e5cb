/*
 * Empty cash-on-delivery MVP pair; Presenter only adds BasePresenter's members.
 */
package com.jk.mall.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

/**
 * 货到付款
 */

public interface PaymentOnArrivalContract {

    interface IView {

    }

    interface Presenter extends BasePresenter {

    }

}
