/*
 * Loads the mall home banners and the shopping-cart count for a contract view, and reports each
 * result or error back to that view. Each request is an RxJava observable: banners come from
 * MallDiabetesService and the count from a static observable in MallMedicineDetailsPresenter. Each
 * subscription goes into one shared CompositeSubscription. onUnSubscribe cancels whatever is still
 * pending when the UI goes away.
 */
package com.jk.mall.ui.presenter;

import com.jk.mall.model.MallBannerBean;
import com.jk.mall.model.MallShoppingCarCount;
import com.jk.mall.net.core.ErrorAction;
import com.jk.mall.net.core.ModelTransfer;
import com.jk.mall.net.core.ModelTransferMsg;
import com.jk.mall.net.service.MallDiabetesService;
import com.jk.mall.ui.contract.MallContract;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MallPresenter implements MallContract.Presenter {

    private MallContract.IView view;
    /**
     * Holds every request's subscription so onUnSubscribe can cancel them together. It is created
     * once in the constructor and reused after each clear.
     */
    private CompositeSubscription subscriptions;


    public MallPresenter(MallContract.IView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }


    @Override
    public void bannerListBanner(int companyId, int type) {
        // The response is unwrapped by ModelTransferMsg before the success callback. Any failure
        // goes through ErrorAction, which hands the view a message string rather than the
        // Throwable.
        Subscription subscription = MallDiabetesService.getMallApi()
                .bannerListBanner(companyId, type)
                //在这里就归约了
                .map(new ModelTransferMsg<List<MallBannerBean>>())
                .subscribe(new Action1<List<MallBannerBean>>() {
                    @Override
                    public void call(List<MallBannerBean> mallBannerBeans) {
                        view.viewBannerListBannerSuccess(mallBannerBeans);
                    }
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String msg) {
                        view.viewBannerListBannerFailure(msg);
                    }
                });
        subscriptions.add(subscription);
    }

    public void getShoppingCarCount(String loginName, String signKey) {
        // Reuses the observable built by MallMedicineDetailsPresenter.getShoppingCarCount and only
        // adds this presenter's ModelTransfer unwrapping and view callbacks.
        Subscription subscription = MallMedicineDetailsPresenter.getShoppingCarCount(loginName, signKey)
                .map(new ModelTransfer<MallShoppingCarCount>())
                .subscribe(new Action1<MallShoppingCarCount>() {
                    @Override
                    public void call(MallShoppingCarCount mallShoppingCarCount) {
                        view.viewGetShoppingCarCountSuccess(mallShoppingCarCount);
                    }
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String msg) {
                        view.viewGetShoppingCarCountFailure(msg);
                    }
                });
        subscriptions.add(subscription);
    }


    @Override
    public void onUnSubscribe() {
        // In RxJava 1, clear() unsubscribes every held subscription and empties the composite
        // while keeping it usable, so later requests can still be added.
        subscriptions.clear();
    }



}
