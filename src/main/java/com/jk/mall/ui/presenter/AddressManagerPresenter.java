/*
 * Loads a user's shipping addresses and sets one as the default, passing each result to an
 * AddressManagerContract view. Each request puts the same parameters it sends to the API into a
 * TreeMap, signs that map with the caller's secret key through SignUtils, and sends the signature
 * as the last request argument. The Observable is mapped down to its payload and subscribed. Each
 * Subscription goes into a list so that onUnSubscribe can cancel requests that are still running
 * when the view goes away.
 */
package com.jk.mall.ui.presenter;

import cn.ralvonia.api.utils.LogUtils;

import com.jk.mall.model.MallAddress;
import com.jk.mall.model.MallBaseModel;
import com.jk.mall.net.core.ModelTransfer;
import com.jk.mall.net.core.ModelTransferInfoEmpty;
import com.jk.mall.net.service.MallAddressService;
import com.jk.mall.ui.contract.AddressManagerContract;
import com.jk.mall.utils.SignUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class AddressManagerPresenter implements AddressManagerContract.Presenter {
    private AddressManagerContract.IView view;
    /**
     * Holds every Subscription the request methods create; entries are added but never removed, so
     * the list keeps growing for the life of the presenter.
     */
    private List<Subscription> subscriptions;
    public AddressManagerPresenter(AddressManagerContract.IView view) {
        this.view = view;
        this.subscriptions = new ArrayList<>();
    }

    @Override
    public void getRecieverAddress(String loginName, String timeStamp, String versionCode,String secretKey) {
        // TreeMap keeps its keys in sorted string order, so SignUtils sees the parameters in the
        // same order however the puts are arranged; the values are the same ones passed to
        // getRecieverAddress below.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("loginName", loginName);
        treeMap.put("timestamp", timeStamp);
        treeMap.put("versionCode", versionCode);
        String sign = SignUtils.createSign(treeMap, secretKey);
        Observable<MallBaseModel<List<MallAddress>>> observable = MallAddressService.getMallApi().getRecieverAddress(loginName, timeStamp,versionCode, sign);
        subscriptions.add(
                observable.map(new ModelTransfer<>()).subscribe(new Action1<List<MallAddress>>() {
                    @Override
                    public void call(List<MallAddress> mallRecieverAddress) {
                        // A null list and an empty list are both handled like a failure: the view
                        // shows its empty state and never receives a zero-length list.
                        if (mallRecieverAddress != null && mallRecieverAddress.size() > 0) {
                            view.setRecieverAddressDataView(mallRecieverAddress);
                            for (MallAddress address : mallRecieverAddress) {
                                LogUtils.i(address);
                            }
                        } else {
                            view.showEmptyAddressDataView(true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.i(throwable.getLocalizedMessage());
                        view.showEmptyAddressDataView(true);
                    }
                }));
    }

    @Override
    public void changeDefaultAddress(final String addressId, String loginName, String timeStamp, String versionCode,String secretKey) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("addressId", addressId);
        treeMap.put("loginName", loginName);
        treeMap.put("timestamp", timeStamp);
        treeMap.put("versionCode", versionCode);
        String sign = SignUtils.getSign(treeMap, secretKey);
        Observable<MallBaseModel<String>> observable =MallAddressService.getMallApi().changeDefaultAddress(addressId,loginName, timeStamp,versionCode,  sign);
        subscriptions.add(
                observable.map(new ModelTransferInfoEmpty<>()).subscribe(new Action1<String>() {
                    @Override
                    public void call(String str) {
                        // Passes back the server's string along with addressId, which is final so
                        // this callback can capture it; this lets the view tell which entry became
                        // the default.
                        view.setDefaultAddressDdataView(str, addressId);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only the throwable's message reaches the view; the throwable itself is
                        // dropped here.
                        view.setDefaultAddressErrorView(throwable.getMessage());

                    }
                }));
    }

    @Override
    public void onUnSubscribe() {
        // Unsubscribes each request this presenter started, including ones that already finished.
        for (Subscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
    }
}
