/*
 * Declares notification settings where the presenter loads reminder statuses and switches a
 * reminder type or new-message notices on or off. Change results echo the type and requested
 * status back to the view, and failures add a message; the view also provides a ContentResolver.
 */
package com.ralvonia.diabete.ui.mine.contract;

import android.content.ContentResolver;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

import com.ralvonia.diabete.model.UserNoticeBean;
import com.ralvonia.diabete.ui.mine.bean.RemindBean;

import java.util.List;

public interface NotificationSettingContract {

    //view
    interface IView extends IBaseView {
        void changeSuccess(RemindBean.RemindType type, boolean status);

        void changeFailed(RemindBean.RemindType type, boolean status, String msg);

        void loadRemindStatus(List<UserNoticeBean> result);

        void loadRemindStatusFailed(String msg);

        ContentResolver getContentResolver();
    }

    //presenter
    interface Presenter extends BasePresenter {

        void changeNewMsgNotify(boolean isChecked);

        void changeRemind(RemindBean.RemindType type, boolean isChecked);

        void loadStatus();
    }
}
