/*
 * Declares a message center with three categories, health, article and system, each shown with a
 * count, a title and a timestamp. The presenter has one refresh call, syncs each category's
 * timestamp separately, and returns only the system timestamp directly.
 */
package com.ralvonia.diabete.ui.mine.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.baseview.IProgressBarControl;
import cn.ralvonia.api.mvp.ui.baseview.IProgressBarViewControl;

public interface MessageCenterContract {
    interface IView extends IProgressBarControl, IProgressBarViewControl {

        void vSetHealthMessage(int totalNum, String title, String timestamp);

        void vSetArticleMessage(int totalNum, String title, String timestamp);

        void vSetSystemMessage(int totalNum, String title, String timestamp);
    }

    interface Presenter extends BasePresenter {

        void pRefresh();

        void pSyncHealthMessageTimestamp();

        void pSyncArticleMessageTimestamp();

        void pSyncSystemMessageTimestamp();

        String pGetSystemMessageTimestamp();
    }
}
