/*
 * Declares empty presenter and view roles for the mall screen, with no calls.
 */
package com.ralvonia.diabete.ui.main.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

public interface MallContract {

    interface Presenter extends BasePresenter {

    }

    interface IView {

    }

}
