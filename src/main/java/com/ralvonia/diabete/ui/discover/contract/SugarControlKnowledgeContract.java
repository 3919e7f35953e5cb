/*
 * MVP contract for a knowledge list filtered by type and class. The view also handles progress
 * through IProgressBarControl.
 */
package com.ralvonia.diabete.ui.discover.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.baseview.IProgressBarControl;

import com.ralvonia.diabete.model.Knowledge;
import com.ralvonia.diabete.model.KnowledgeClass;
import com.ralvonia.diabete.model.KnowledgeType;

import java.util.List;

public interface SugarControlKnowledgeContract {

    interface IView extends IProgressBarControl {

        void vRefreshSuccess(List<Knowledge> knowledge);

        void vLoadMoreSuccess(List<Knowledge> knowledge);

        void vEnableLoadMore(boolean enable);
    }

    interface Presenter extends BasePresenter {

        /**
         * Callers pass the same type and class to both calls so that paging stays in one list.
         */
        void pRefresh(KnowledgeType knowledgeType, KnowledgeClass knowledgeClass);

        void pLoadMore(KnowledgeType knowledgeType, KnowledgeClass knowledgeClass);
    }
}
