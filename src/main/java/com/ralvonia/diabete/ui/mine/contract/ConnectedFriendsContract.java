/*
 * Declares a connected friends screen whose presenter searches friends by keyword, deletes one by
 * id and fetches a QR code image, answered by showList, delResult and showQrCode.
 */
package com.ralvonia.diabete.ui.mine.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.diabete.network.FriendListBean;

import java.util.List;

public interface ConnectedFriendsContract {

    //view
    interface IView {
        void showList(List<FriendListBean> list);
        void delResult();
        void showQrCode(String url);
    }

    //presenter
    interface Presenter extends BasePresenter {
        void myFriendList(String keyword);
        void deleteMyFriend(String friendId);

        void getWxQrCodeImage();
    }
}
