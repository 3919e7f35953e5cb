/*
 * Declares a paged reply list: the presenter refreshes or loads more, and the view, which controls
 * both progress styles, receives each page and the load-more switch.
 */
package com.ralvonia.diabete.ui.mine.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.baseview.IProgressBarControl;
import cn.ralvonia.api.mvp.ui.baseview.IProgressBarViewControl;

import com.ralvonia.diabete.model.MyReplyBean;

import java.util.List;

public interface MyReplyContract {

    //view
    interface IView extends IProgressBarControl, IProgressBarViewControl {
        void vRefreshSuccess(List<MyReplyBean> myReplyBeans);

        void vEnableLoadMore(boolean enable);

        void vLoadMoreSuccess(List<MyReplyBean> myReplyBeans);
    }

    //presenter
    interface Presenter extends BasePresenter {
        void pRefresh();

        void pLoadMore();
    }
}
