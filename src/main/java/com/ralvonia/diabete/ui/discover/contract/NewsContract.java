/*
 * MVP contract for a refreshable, pageable knowledge feed. The view receives the first page
 * together with a separate Knowledge item, then receives more pages appended.
 */
package com.ralvonia.diabete.ui.discover.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

import com.ralvonia.diabete.model.Knowledge;

import java.util.List;

public interface NewsContract {

    interface IView extends IBaseView {

        void vSetKnowledge(Knowledge knowledgeType, List<Knowledge> knowledgeClasses);

        void vAddKnowledge(List<Knowledge> knowledgeClasses);

        void vEnableLoadMore(boolean enable);
    }

    interface Presenter extends BasePresenter {

        void pRefresh();

        void loadMore();
    }
}
