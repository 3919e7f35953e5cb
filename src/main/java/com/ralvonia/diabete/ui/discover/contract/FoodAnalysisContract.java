/*
 * MVP contract for the paged common-food list. FoodAnalysisPresenter sends its request from inside
 * the showFullViewLoading listener and then reports an EMPTY, DISMISS or FAIL state.
 */
package com.ralvonia.diabete.ui.discover.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

import com.ralvonia.diabete.ui.mine.bean.FoodListBean;
import com.ralvonia.diabete.ui.mine.bean.LoadingState;
import com.ralvonia.ui.window.FullViewLoadingListener;

import java.util.List;

public interface FoodAnalysisContract {

    interface IView extends IBaseView {

        /**
         * Gets the full list gathered across pages.
         */
        void setCommonFood(List<FoodListBean.ListBean> list);

        void dismissLoading(LoadingState state, String msg);

        void setLoadMoreEnable(boolean enable);

        /**
         * FoodAnalysisPresenter passes whether this is the first page, then its negation.
         */
        void showFullViewLoading(boolean b, boolean b1, FullViewLoadingListener fullViewLoadingListener);
    }

    interface Presenter extends BasePresenter {
        void loadListData(boolean refresh);
    }
}
