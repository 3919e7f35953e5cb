/*
 * Declares a health message screen: the presenter fetches messages without arguments, and the
 * view, which controls a progress bar, receives the list items to refresh itself.
 */
package com.ralvonia.diabete.ui.mine.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.baseview.IProgressBarViewControl;

import com.ralvonia.diabete.model.MessageList;

import java.util.List;

public interface HealthMessageContract {

    //view
    interface IView extends IProgressBarViewControl {

        void vRefreshUI(List<MessageList.ListBean> healthMessages);
    }

    //presenter
    interface Presenter extends BasePresenter {

        void pGetHealthMessage();
    }
}
