/*
 * Declares a friend request list: the presenter loads requests and accepts one given both the
 * applying user id and the request id, and the view shows the list and the accept result.
 */
package com.ralvonia.diabete.ui.mine.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

import com.ralvonia.diabete.network.FriendListBean;

import java.util.List;

public interface MyFriendApplyListContract {

    //view
    interface IView extends IBaseView {
        void showListData(List<FriendListBean> list);
        void agreeResult();
    }

    //presenter
    interface Presenter extends BasePresenter {
        void agreeFriends(String applyUserId,String ApplyId);
        void loadData();
    }
}
