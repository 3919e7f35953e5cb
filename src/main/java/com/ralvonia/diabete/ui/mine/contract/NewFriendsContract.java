/*
 * Defines empty view and presenter interfaces, the presenter only extending BasePresenter.
 */
package com.ralvonia.diabete.ui.mine.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

public interface NewFriendsContract {

    //view
    interface IView{

    }

    //presenter
    interface Presenter extends BasePresenter {

    }
}
