/*
 * MVP contract for a paged keyword search whose results arrive as history entries.
 * BaseSearchPresenter runs each request inside the listener given to showFullViewLoading and then
 * reports back through the other view methods.
 */
package com.ralvonia.diabete.ui.discover.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.diabete.ui.main.bean.HistoryBean;
import com.ralvonia.diabete.ui.mine.bean.LoadingState;
import com.ralvonia.ui.window.FullViewLoadingListener;

import java.util.List;

public interface BaseSearchContract {

    interface IView {

        /**
         * Receives the whole list gathered so far, not just the newest page.
         */
        void viewSearchKnowledgeSuccess(List<HistoryBean> list);

        void dismissLoading(LoadingState state, String msg);

        void setLoadMoreEnable(boolean enable);

        void showFullViewLoading(boolean firstPage, boolean loadMore, FullViewLoadingListener listener);
    }

    interface Presenter extends BasePresenter {
        void searchKnowledge(String key, boolean refresh);
    }
}
