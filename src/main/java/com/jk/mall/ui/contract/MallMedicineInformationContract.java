/*
 * Empty MVP pair; Presenter only adds BasePresenter's members.
 */
package com.jk.mall.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

/**
 * 药品资料
 */
public interface MallMedicineInformationContract {

    interface IView {

    }

    interface Presenter extends BasePresenter {

    }

}
