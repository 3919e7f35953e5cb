/*
 * Runs the product detail screen: it loads product details and the cart item count, checks, adds
 * or removes a favorite, and adds items to the cart, reporting each outcome to a
 * MallMedicineDetailsContract view. Requests go through MallAddressService or MallHostService, a
 * transfer mapper unwraps the response, and failures pass through ErrorAction, which hands
 * errorMsg a message string. Each progress dialog is dismissed once its request ends, or in
 * collecteProduct once the single retry ends. All subscriptions share one CompositeSubscription;
 * onUnSubscribe unsubscribes it, and after that the composite at once unsubscribes anything added
 * later.
 */
package com.jk.mall.ui.presenter;

import android.content.Context;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.core.context.ContextManager;
import com.jk.mall.model.MallBaseModel;
import com.jk.mall.model.MallNewCode;
import com.jk.mall.model.MallProductDetail;
import com.jk.mall.model.MallShoppingCarCount;
import com.jk.mall.net.core.ErrorAction;
import com.jk.mall.net.core.ModelErrorTransfer;
import com.jk.mall.net.core.ModelTransfer;
import com.jk.mall.net.core.ModelTransferInfoEmpty;
import com.jk.mall.net.service.MallAddressService;
import com.jk.mall.net.service.MallHostService;
import com.jk.mall.ui.contract.MallMedicineDetailsContract;
import com.jk.mall.utils.MallDateUtils;
import com.jk.mall.utils.SignUtils;
import com.jk.mall.utils.UniquedidUtils;

import java.util.TreeMap;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MallMedicineDetailsPresenter implements MallMedicineDetailsContract.Presenter{
    private MallMedicineDetailsContract.IView view;
    /**
     * A single composite tracks every request, so one unsubscribe call in onUnSubscribe cancels
     * them all.
     */
    private CompositeSubscription subscriptions;
    /**
     * Set to 1 when a favorite request starts and raised to 2 when the first attempt fails.
     */
    private int collectState = 0;


    public MallMedicineDetailsPresenter(MallMedicineDetailsContract.IView view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * 获取商品详情
     */
    @Override
    public void getProductDetials(String productId) {
        Observable<MallBaseModel<MallProductDetail>> observable = MallAddressService.getMallApi().getProductDetials(productId);
        subscriptions.add(observable.map(new ModelTransfer<>()).subscribe(new Action1<MallProductDetail>() {
            @Override
            public void call(MallProductDetail mallProductDetail) {
                view.setDetailsDataView(mallProductDetail);
            }
        }, new ErrorAction<Throwable>() {
            @Override
            public void errorMsg(String msg) {
                view.setDetailsDataFailureView(msg);
            }
        }));
    }

    /**
     * 我的购物车总数
     */
    public static Observable<MallBaseModel<MallShoppingCarCount>> getShoppingCarCount(String loginName,String accessToken) {
        String timeStamp = MallDateUtils.getTimeStamp();
        String deviceType = "5";
        String versionCode = "10";
        String uniquedid = UniquedidUtils.getUniqueId(ContextManager.getContext());
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("loginName", loginName);
        treeMap.put("timestamp", timeStamp);
        treeMap.put("versionCode", versionCode);
        treeMap.put("deviceType", deviceType);
        treeMap.put("uniquedid", uniquedid);
        String sign = SignUtils.createSign(treeMap, accessToken);
        return MallAddressService.getMallApi().getShoppingCarCount(loginName, timeStamp, versionCode, deviceType, uniquedid, sign);
    }

    /**
     * 获取购物车数量
     */
    @Override
    public void getShoppingCarCount(Context context, String userId, String accessToken) {
        // userId is sent as the loginName of the shared static builder above.
        Observable<MallBaseModel<MallShoppingCarCount>> observable = getShoppingCarCount(userId, accessToken);
        subscriptions.add(observable.map(new ModelTransfer<>()).subscribe(new Action1<MallShoppingCarCount>() {
            @Override
            public void call(MallShoppingCarCount mallShoppingCarCount) {
                view.setShoppingCarCountView(mallShoppingCarCount);
            }
        }, new ErrorAction<Throwable>() {
            @Override
            public void errorMsg(String msg) {
                view.setShoppingCarCountFailureView(msg);
            }
        }));
    }

    /**
     * 校验用户是否收藏过商品
     */
    @Override
    public void favoriteChecked(String loginName,String productId,String merchantId,final boolean isShowLoading) {
        // The dialog opens only when isShowLoading is true, and the same final flag guards both
        // dismissals, so a silent check never closes a dialog it did not open.
        if (isShowLoading)
            view.showDialog("正在加载");
        // Any value emitted after ModelErrorTransfer counts as success; every error, whatever its
        // cause, goes to setFavoriteCheckedFailureView with no message.
        subscriptions.add(MallHostService.getHostApi().favoriteChecked(loginName,productId,merchantId)
                .map(new ModelErrorTransfer<>())
                .subscribe(new Action1<MallNewCode>() {
                    @Override
                    public void call(MallNewCode msg) {
                        if (isShowLoading)
                            view.dismissDialog();
                        view.setFavoriteCheckedSuccessView();
                    }
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String errorMsg) {
                        if (isShowLoading)
                            view.dismissDialog();

                        view.setFavoriteCheckedFailureView();
                    }
                }));
    }


    /**
     * 收藏商品
     */
    @Override
    public void collecteProduct(final String loginName, final String merchandiseId) {
        // Marks the first attempt before any request is made, so the error handler below can raise
        // it to 2 when that attempt fails.
        collectState = 1;
        view.showDialog("正在收藏");
        subscriptions.add(MallHostService.getHostApi().favoriteproductAdd(loginName, merchandiseId)
                .map(new ModelTransferInfoEmpty<>())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String msg) {
                        // The success view gets the fixed text "collected successfully" instead of
                        // the server's message, which is only logged.
                        LogUtils.i(msg);
                        view.setCollecteProductSuccessView("收藏成功");
                        view.dismissDialog();
                    }
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String errorMsg) {
                        LogUtils.i(errorMsg);
                        if (collectState == 1) {
                            collectState++;
                        }
                        // The first failure sends the identical request exactly once more and
                        // keeps the dialog open; only a failure of this retry reports "collect
                        // failed" and closes it, and the retry itself is never retried.
                        MallHostService.getHostApi().favoriteproductAdd(loginName, merchandiseId)
                                .map(new ModelTransferInfoEmpty<>())
                                .subscribe(new Action1<String>() {
                                    @Override
                                    public void call(String msg) {
                                        LogUtils.i(msg);
                                        view.setCollecteProductSuccessView("收藏成功");
                                        view.dismissDialog();
                                    }
                                }, new ErrorAction<Throwable>() {
                                    @Override
                                    public void errorMsg(String errorMsg) {
                                        LogUtils.i(errorMsg);
                                        view.setCollecteProductFailureView("收藏失败");
                                        view.dismissDialog();
                                    }
                                });
                    }
                }));
    }

    /**
     * 取消收藏产品
     */
    @Override
    public void cancelCollectProduct(String login_name, String productId) {
        view.showDialog("取消收藏");

        // The failure path passes the server's error message to the view, while success shows the
        // fixed text "cancelled successfully".
        subscriptions.add(
                MallHostService.getHostApi().favoriteProductDelete(login_name, productId)
                        .map(new ModelErrorTransfer<>())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String msg) {
                                LogUtils.i(msg);
                                view.setCancelCollecteProductSuccessView("取消成功");
                                view.dismissDialog();
                            }
                        }, new ErrorAction<Throwable>() {
                            @Override
                            public void errorMsg(String errorMsg) {
                                LogUtils.i(errorMsg);
                                view.setCancelCollecteProductFailureView(errorMsg);
                                view.dismissDialog();
                            }
                        }));
    }

    /**
     * 添加购物车
     */
    @Override
    public void addShoppingCar(String loginName, String merchandiseId, String productCode, String specId, String num, String accessToken) {
        view.showDialog("正在添加到购物车");
        // Building and signing the cart request is delegated to MedicineSearchResultPresenter,
        // whose Observable already emits a String, so no transfer mapper is needed.
        String uniquedid = UniquedidUtils.getUniqueId(ContextManager.getContext());
        Observable<String> observable = MedicineSearchResultPresenter.addShoppingCarObservable(loginName, productCode, uniquedid, specId, num, accessToken, merchandiseId);
        subscriptions.add(observable
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String msg) {
                        // The dialog is closed before the view shows the result on both paths, so
                        // a result message is never hidden behind the progress dialog.
                        view.dismissDialog();
                        view.viewAddShoppingCarSuccess(msg);
                    }
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String errorMsg) {
                        view.dismissDialog();
                        view.viewAddShoppingCarFailure(errorMsg);
                    }
                }));
    }

    @Override
    public void onUnSubscribe() {
        // Unsubscribes every tracked request; after this the composite refuses new work and
        // unsubscribes anything added to it right away.
        subscriptions.unsubscribe();
    }
}
