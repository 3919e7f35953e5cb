/*
 * Empty MVP contract for adding food content; neither side declares any methods yet.
 */
package com.ralvonia.diabete.ui.discover.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

public interface AddFoodContentContract {

    interface IView {

    }

    interface Presenter extends BasePresenter {

    }
}
