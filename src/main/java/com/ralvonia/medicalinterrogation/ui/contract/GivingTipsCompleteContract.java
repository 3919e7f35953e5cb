/*
 * Declares an empty presenter and an empty view, so this contract adds no methods of its own.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

public interface GivingTipsCompleteContract {
    interface Presenter extends BasePresenter {
    }

    interface IView {
    }
}
