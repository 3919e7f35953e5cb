/*
 * MVP contract for a keyword search over knowledge items. The keyword is passed again on every
 * refresh and every load-more call.
 */
package com.ralvonia.diabete.ui.discover.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.diabete.model.Knowledge;

import java.util.List;

public interface NewsSearchContract {

    interface IView {

        void vSetKnowledge(List<Knowledge> knowledge);

        void vAddKnowledge(List<Knowledge> knowledge);

        void dismissLoading();

        void vEnableLoadMore(boolean enable);
    }

    interface Presenter extends BasePresenter {

        void pRefresh(String keyword);

        void loadMore(String keyword);
    }
}
