/*
 * Declares empty presenter and view roles for the expert advice screen; the view interface is
 * package-private.
 */
package com.ralvonia.diabete.ui.main.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

public class ExpertAdviceContract {

    public interface Presenter extends BasePresenter {

    }

    interface IView {

    }

}
