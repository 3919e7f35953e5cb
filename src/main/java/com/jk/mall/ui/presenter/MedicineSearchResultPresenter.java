/*
 * Backs the medicine search screen. It loads keyword tips, runs the medicine search, and adds a
 * product to the shopping cart, showing each result, empty state or error on the view. Tips and
 * search use their own services, while the cart add goes through MallAddressService with a
 * TreeMap-based sign. The cart-add observable is public static for reuse. Subscriptions are
 * collected in a list that onUnSubscribe walks and unsubscribes.
 */
package com.jk.mall.ui.presenter;

import cn.ralvonia.api.utils.LogUtils;

import com.jk.mall.model.MallSearchMedicine;
import com.jk.mall.model.Tip;
import com.jk.mall.net.core.ErrorAction;
import com.jk.mall.net.core.ModelTransfer;
import com.jk.mall.net.core.ModelTransferInfoEmpty;
import com.jk.mall.net.service.MallAddressService;
import com.jk.mall.net.service.MallSearchAndProductService;
import com.jk.mall.net.service.MallSearchTipService;
import com.jk.mall.ui.contract.MedicineSearchResultContract;
import com.jk.mall.utils.MallDateUtils;
import com.jk.mall.utils.MallLoginUtils;
import com.jk.mall.utils.SignUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class MedicineSearchResultPresenter implements MedicineSearchResultContract.Presenter {
    private MedicineSearchResultContract.IView view;
    /**
     * One entry is appended per request. onUnSubscribe unsubscribes them but never removes them.
     */
    private List<Subscription> subscriptions;
    public MedicineSearchResultPresenter(MedicineSearchResultContract.IView view) {
        this.view = view;
        subscriptions = new ArrayList<>();
    }

    /**
     * 根据关键词加载搜索提示
     */
    @Override
    public void tipsByKeyWord(String keyword) {
        // A null list and an empty tips list both lead to the empty tips view.
        Subscription subscription = MallSearchTipService.getApi()
                .tipsByKeyWord(keyword)
                .map(new ModelTransfer<List<Tip>>())
                .subscribe(new Action1<List<Tip>>() {
                    @Override
                    public void call(List<Tip> tips) {
                        if (tips != null && tips.size() > 0) {
                            view.setTipsDataView(tips);
                        } else {
                            view.setTipsDataEmptyView();
                        }
                    }
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String msg) {
                        view.setTipsDataFailureView(msg);
                    }
                });
        subscriptions.add(subscription);

    }

    /**
     * 搜索药品信息
     */
    @Override
    public void searchMedicine(String keyword, String sourceFlag, String pageNum, String pageSize) {
        // The fifth argument is always the fixed string "0". The unwrapped result goes to the view
        // without an empty check, unlike the tips.
        Subscription subscription = MallSearchAndProductService.getApi().searchMedicine(keyword, sourceFlag, pageNum, pageSize, "0")
                .map(new ModelTransfer<MallSearchMedicine>())
                .subscribe(new Action1<MallSearchMedicine>() {
                    @Override
                    public void call(MallSearchMedicine mallSearchMedicine) {
                        LogUtils.i(mallSearchMedicine);
                        view.setSearchMedicineDataView(mallSearchMedicine);
                    }
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String msg) {
                        LogUtils.i(msg);
                        view.setSearchMedicineLoadFailureView(msg);
                    }
                });
        subscriptions.add(subscription);

    }

    /**
     * 添加商品到购物车 网络请求部分
     */
    public static Observable<String> addShoppingCarObservable(String loginName, String productId, String uniquedid, String quantity, String eMark, String iShopCart, String accessToken) {
        // The access token passed in serves as the signing key.
        String signKey = accessToken;
        String timestamp = MallDateUtils.getTimeStamp();
        String versionCode = "10";
        String deviceType = "5";
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("loginName", loginName);
        treeMap.put("productId", productId);
        treeMap.put("uniquedid", uniquedid);
        // The quantity is signed under the key "number". The key name must match what the server
        // signs against, not the Java parameter name.
        treeMap.put("number", quantity);
        treeMap.put("eMark", eMark);
        treeMap.put("iShopCart", iShopCart);
        treeMap.put("versionCode", versionCode);
        treeMap.put("timestamp", timestamp);
        treeMap.put("deviceType", deviceType);
        // Every value put above is also passed to addShoppingCar, so the sign covers the full
        // request.
        String sign = SignUtils.createSign(treeMap, signKey);
        // ModelTransferInfoEmpty unwraps the reply into the String handed to the success view.
        return MallAddressService.getMallApi().addShoppingCar(loginName, productId, uniquedid, quantity, eMark, iShopCart, versionCode, timestamp, deviceType, sign)
                .map(new ModelTransferInfoEmpty<String>());
    }

    /**
     * 添加商品到购物车 view部分
     */
    @Override
    public void addShoppingCar(String loginName, String productId, String uniquedid, String quantity, String eMark, String iShopCart) {
        // The dialog is dismissed in both callbacks. The static MallLoginUtils.accessToken is read
        // when this method is called, not when the request is sent.
        view.showDialog("数据加载中");
        Subscription subscription = addShoppingCarObservable(loginName, productId, uniquedid, quantity, eMark, iShopCart, MallLoginUtils.accessToken)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        view.dismissDialog();
                        view.setAddShotcartSuccessView(s);
                    }
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String msg) {
                        view.dismissDialog();
                        view.setAddShotcartFailureView(msg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void onUnSubscribe() {
        // Unsubscribing a subscription that has already finished is allowed in RxJava 1, so the
        // whole list can be walked.
        if (subscriptions != null && subscriptions.size() > 0) {
            for (Subscription subscription : subscriptions) {
                subscription.unsubscribe();
            }
        }
    }
}
