/*
 * Empty MVP pair; Presenter only adds BasePresenter's members.
 */
package com.jk.mall.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

/**
 * 用药指南
 */

public interface MallMedicationConsultationContract {

    interface IView {

    }

    interface Presenter extends BasePresenter {

    }

}
