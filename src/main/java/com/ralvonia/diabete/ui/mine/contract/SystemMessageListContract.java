/*
 * Declares a system message list: the presenter fetches messages with no arguments, and the view,
 * which controls a progress bar, receives the list items.
 */
package com.ralvonia.diabete.ui.mine.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.baseview.IProgressBarViewControl;

import com.ralvonia.diabete.model.MessageList;

import java.util.List;

public interface SystemMessageListContract {

    //view
    interface IView extends IProgressBarViewControl {

        void vShowSystemMessage(List<MessageList.ListBean> list);
    }

    //presenter
    interface Presenter extends BasePresenter {

        void getSystemMessage();
    }
}
