/*
 * Declares the two sides of an article interaction message screen: the presenter fetches messages
 * with no arguments, and the view, which also controls a progress bar, receives the list items
 * through one refresh call.
 */
package com.ralvonia.diabete.ui.mine.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.baseview.IProgressBarViewControl;

import com.ralvonia.diabete.model.ArticleInteractionMessage;

import java.util.List;

public interface ArticleInteractionContract {
    //view
    interface IView extends IProgressBarViewControl {

        void vRefreshUI(List<ArticleInteractionMessage.ListBean> listBeans);
    }

    //presenter
    interface Presenter extends BasePresenter {

        void pGetArticleInteractionMessage();
    }
}
