/*
 * MVP contract that fetches the knowledge classes belonging to a given knowledge type and hands
 * them to the view.
 */
package com.ralvonia.diabete.ui.discover.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.diabete.model.KnowledgeClass;
import com.ralvonia.diabete.model.KnowledgeType;

import java.util.List;

public interface SugarControlEncyclopediaContract {

    interface IView {

        void getKnowledgeClassSuccess(List<KnowledgeClass> knowledgeClasses);
    }

    interface Presenter extends BasePresenter {

        void getKnowledgeClass(KnowledgeType knowledgeType);

    }
}
