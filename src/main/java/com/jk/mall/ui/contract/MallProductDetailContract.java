/*
 * Empty MVP pair; Presenter only adds BasePresenter's members.
 */
package com.jk.mall.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

/**
 * 药品详情
 */

public interface MallProductDetailContract {

    interface IView {

    }

    interface Presenter extends BasePresenter {

    }

}
