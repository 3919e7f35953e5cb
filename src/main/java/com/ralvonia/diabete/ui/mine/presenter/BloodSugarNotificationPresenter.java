/*
 * Sends a remind on/off change for one friend to the diabetes API. On success it applies the
 * change to the locally held friend list and pushes that list back to the view. The list must be
 * handed in through setDatas before updateIsRemind succeeds. Requests share a
 * CompositeSubscription that onUnSubscribe clears.
 */
package com.ralvonia.diabete.ui.mine.presenter;

import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.ErrorAction;
import com.ralvonia.diabete.network.FriendListBean;
import com.ralvonia.diabete.ui.mine.contract.BloodSugarNotificationContract;

import java.util.List;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 血糖提醒
 */

public class BloodSugarNotificationPresenter implements BloodSugarNotificationContract.Presenter {

    private BloodSugarNotificationContract.IView view;

    private CompositeSubscription subscriptions;

    /**
     * The list given to setDatas; updateIsRemind changes its elements in place.
     */
    private List<FriendListBean> friends;

    public BloodSugarNotificationPresenter(BloodSugarNotificationContract.IView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    public void setDatas(List<FriendListBean> list) {
        friends = list;
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void updateIsRemind(String id, int isRemind) {
        subscriptions.add(ApiClient.getDiabetesApi().updateIsRemind(id, isRemind).map(ApiClient::pretreat)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Every friend whose id equals the requested id gets the new flag, so
                        // duplicate ids are all updated; a list never set through setDatas would
                        // throw here.
                        for (FriendListBean friend : friends) {
                            if (friend.getId().equals(id)) {
                                friend.setIsRemind(isRemind);
                            }
                        }
                        view.updateList(friends);
                    }
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String s) {
                        ToastUtil.showShort(ContextManager.getContext(), s);
                        // On failure the list is pushed back with its local values unchanged.
                        view.updateList(friends);
                    }
                }));
    }
}
