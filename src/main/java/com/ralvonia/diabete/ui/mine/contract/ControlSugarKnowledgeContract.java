/*
 * Declares a paged list of saved sugar control knowledge entries. Refresh and load-more report
 * their pages through separate view callbacks, and vEnableLoadMore switches paging on or off.
 */
package com.ralvonia.diabete.ui.mine.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.baseview.IProgressBarControl;

import com.ralvonia.diabete.model.ControlSugarKnowledgeCollection;

import java.util.List;

public interface ControlSugarKnowledgeContract {

    //view
    interface IView extends IProgressBarControl {

        void vRefreshComplete(List<ControlSugarKnowledgeCollection.ListBean> controlSugarKnowledgeCollects);

        void vLoadMoreComplete(List<ControlSugarKnowledgeCollection.ListBean> controlSugarKnowledgeCollects);

        void vEnableLoadMore(boolean enable);

        void vRemoveSuccess(int position);
    }

    //presenter
    interface Presenter extends BasePresenter {

        void pRefresh();

        void pLoadMore();

        /**
         * Deletion takes an entry id, but vRemoveSuccess takes a list position, so the position of
         * the removed entry must be known when reporting back.
         */
        void pDelete(int controlSugarKnowledgeCollectId);
    }
}
