/*
 * Loads the home screen's detail, article list and banners from the diabetes API and reports each
 * result to the view given at construction. Each request method subscribes at once and adds its
 * subscription to a list. onUnSubscribe cancels and empties that list, so the view should call it
 * when it goes away.
 */
package com.ralvonia.diabete.ui.main.presenter;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.diabete.model.BannerPostion;
import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.ErrorAction;
import com.ralvonia.diabete.ui.main.contract.HomeContract;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class HomePresenter implements HomeContract.Presenter {

    private HomeContract.IView mIView;
    /**
     * Grows by one entry per request call and is emptied only by onUnSubscribe.
     */
    private List<Subscription> mSubscriptions;

    public HomePresenter(HomeContract.IView iView) {
        mIView = iView;
        mSubscriptions = new ArrayList<>();
    }

    @Override
    public void onUnSubscribe() {
        // Unsubscribing a subscription that has already finished is harmless, so completed
        // requests can stay in the list until this point.
        if (mSubscriptions != null && mSubscriptions.size() > 0) {
            for (Subscription subscription : mSubscriptions) {
                subscription.unsubscribe();
            }
            mSubscriptions.clear();
        }
    }

    @Override
    public void homeDetail() {
        Subscription subscription = ApiClient.getDiabetesApi()
                .homeDetail()
                .map(ApiClient::pretreat)
                .subscribe(
                        sugar -> mIView.viewHomeDetailSuccess(sugar),
                        new ErrorAction<Throwable>() {
                            @Override
                            public void errorMsg(String message) {
                                // A failed detail request is reported through the success callback
                                // with null, so the view must accept null as meaning no detail.
                                mIView.viewHomeDetailSuccess(null);
                                LogUtils.i(message);
                            }
                        });
        mSubscriptions.add(subscription);
    }


    @Override
    public void homeArticle() {
        Subscription subscription = ApiClient.getDiabetesApi()
                .homeArticle()
                .map(ApiClient::pretreat)
                .subscribe(
                        list -> mIView.viewHomeArticleSuccess(list),
                        new ErrorAction<Throwable>() {
                            @Override
                            public void errorMsg(String message) {
                                // Unlike homeDetail, article and banner errors go to dedicated
                                // failure callbacks that carry the message, and they are also
                                // logged.
                                mIView.viewHomeArticleFailure(message);
                                LogUtils.i(message);
                            }
                        });
        mSubscriptions.add(subscription);
    }

    @Override
    public void bannerListBanner() {
        // Asks for two banners at the home position, passing the numeric value of
        // BannerPostion.HOME rather than the enum itself.
        int bannerCount = 2;
        final int homePosition = BannerPostion.HOME.getValue();
        Subscription subscription = ApiClient.getDiabetesApi()
                .bannerListBanner(bannerCount, homePosition)
                .map(ApiClient::pretreat)
                .subscribe(
                        banners -> mIView.viewBannerListBannerSuccess(banners),
                        new ErrorAction<Throwable>() {
                            @Override
                            public void errorMsg(String message) {
                                mIView.viewBannerListBannerFailure(message);
                                LogUtils.i(message);
                            }
                        });
        mSubscriptions.add(subscription);
    }

}
