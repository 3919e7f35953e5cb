/*
 * Loads the friend-application list and sends accept decisions for its view. loadData and
 * agreeFriends both show a loading indicator, call the diabetes API and pass the response through
 * ApiClient.pretreat. Each adds its subscription to a CompositeSubscription that onUnSubscribe
 * clears. On success the view gets the list or an agree callback; on failure ErrorAction supplies
 * a message that is shown as a short toast.
 */
package com.ralvonia.diabete.ui.mine.presenter;

import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.ErrorAction;
import com.ralvonia.diabete.ui.mine.contract.MyFriendApplyListContract;

import rx.subscriptions.CompositeSubscription;

public class MyFriendApplyListPresenter implements MyFriendApplyListContract.Presenter {
    private CompositeSubscription subscriptions;
    private MyFriendApplyListContract.IView view;

    public MyFriendApplyListPresenter(MyFriendApplyListContract.IView view) {
        subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void loadData() {
        view.showLoading("");
        // An empty string is passed to myFriendList.
        subscriptions.add(ApiClient.getDiabetesApi()
                .myFriendList("")
                .map(ApiClient::pretreat)
                .subscribe(list -> {
                    view.dismissLoading();
                    view.showListData(list);
                }, new ErrorAction<Throwable>() {

                    @Override
                    public void errorMsg(String error) {
                        view.dismissLoading();
                        ToastUtil.showShort(ContextManager.getContext(), error);
                    }
                }));
    }

    @Override
    public void agreeFriends(String sId, String status) {
        view.showLoading("");
        // sId and status are passed to myFriendEdit unchanged. The response body is discarded, so
        // the view only learns that the call succeeded.
        subscriptions.add(ApiClient.getDiabetesApi()
                .myFriendEdit(sId, status)
                .map(ApiClient::pretreat)
                .subscribe(result -> {
                    view.dismissLoading();
                    view.agreeResult();
                }, new ErrorAction<Throwable>() {

                    @Override
                    public void errorMsg(String error) {
                        view.dismissLoading();
                        ToastUtil.showShort(ContextManager.getContext(), error);
                    }
                }));
    }
}
