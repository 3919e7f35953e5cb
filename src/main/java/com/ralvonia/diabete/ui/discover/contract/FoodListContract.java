/*
 * MVP contract for a food list paged by id, with separate callbacks for a refresh and for an
 * appended page. It also covers load-state handling, the load-more toggle and full-view loading.
 */
package com.ralvonia.diabete.ui.discover.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

import com.ralvonia.diabete.ui.mine.bean.FoodListBean;
import com.ralvonia.diabete.ui.mine.bean.LoadingState;
import com.ralvonia.ui.window.FullViewLoadingListener;

import java.util.List;

public interface FoodListContract {

    interface IView extends IBaseView {

        /**
         * Replaces the list with the first page.
         */
        void refreshSuccess(List<FoodListBean.ListBean> list);

        /**
         * Appends a later page.
         */
        void loadMoreSuccess(List<FoodListBean.ListBean> list);

        void dismissLoading(LoadingState state, String msg);

        void setLoadMoreEnable(boolean enable);

        void showFullViewLoading(boolean firstPage, boolean loadMore, FullViewLoadingListener listener);
    }

    interface Presenter extends BasePresenter {

        void refreshListData(int id);

        void loadMoreListData(int id);
    }
}
