/*
 * Declares a friend notification list where the presenter sets one friend's remind flag by id, and
 * the view shows a list or an error.
 */
package com.ralvonia.diabete.ui.mine.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.diabete.network.FriendListBean;

import java.util.List;

/**
 * 消息通知
 */
public interface BloodSugarNotificationContract {

    //view
    interface IView {
        void updateList(List<FriendListBean> list);
        void updateError();
    }

    //presenter
    interface Presenter extends BasePresenter {
        void updateIsRemind(String friendId, int isRemind);
    }
}
