/*
 * Wraps three diabetes API calls for a friends screen: fetching a QR code image address, listing
 * friends for an id, and deleting a friend by id. Successes go to matching view methods. Every
 * failure is shown only as a short toast through the context from ContextManager, with no view
 * callback. All requests share one CompositeSubscription that onUnSubscribe clears.
 */
package com.ralvonia.diabete.ui.mine.presenter;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.ErrorAction;
import com.ralvonia.diabete.network.FriendListBean;
import com.ralvonia.diabete.ui.mine.contract.ConnectedFriendsContract;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 家庭和朋友
 */

public class ConnectedFriendsPresenter implements ConnectedFriendsContract.Presenter {

    private ConnectedFriendsContract.IView view;

    private CompositeSubscription subscriptions;

    public ConnectedFriendsPresenter(ConnectedFriendsContract.IView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void getWxQrCodeImage() {
        subscriptions.add(ApiClient.getDiabetesApi().getWxQrCodeImage().map(ApiClient::pretreat)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        try {
                            // The unwrapped response is a JSON string; a parse failure is only
                            // printed, so the view gets neither a QR code nor an error.
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject != null) {
                                // optString returns an empty string when the image key is absent,
                                // so showQrCode can receive an empty address rather than null.
                                String imgUrl = jsonObject.optString("image");
                                view.showQrCode(imgUrl);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String s) {
                        ToastUtil.showShort(ContextManager.getContext(), s);
                    }
                }));
    }

    @Override
    public void myFriendList(String id) {
        subscriptions.add(ApiClient.getDiabetesApi().myFriendList(id).map(ApiClient::pretreat)
                .subscribe(new Action1<List<FriendListBean>>() {
                    @Override
                    public void call(List<FriendListBean> list) {
                        // The list is passed on as delivered, with no null or empty check.
                        view.showList(list);
                    }
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String s) {
                        ToastUtil.showShort(ContextManager.getContext(), s);
                    }
                }));
    }

    @Override
    public void deleteMyFriend(String id) {
        subscriptions.add(ApiClient.getDiabetesApi().deleteMyFriend(id).map(ApiClient::pretreat)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        LogUtils.i(s);
                        // Only a completion signal reaches the view; the response text is just
                        // logged, so any list refresh is up to the view.
                        view.delResult();
                    }
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String s) {
                        ToastUtil.showShort(ContextManager.getContext(), s);
                    }
                }));
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }
}
