/*
 * Runs one coupon-list request per getAskCoupons call and routes its outcome to the view: errors
 * go to netError, a null or empty list goes to noData, and otherwise the list is shown and then
 * the progress view is dismissed. Each subscription joins a CompositeSubscription, so
 * onUnSubscribe can cancel requests still in flight.
 */
package com.ralvonia.diabete.ui.interrogation.presenter;

import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.CallBack;
import com.ralvonia.diabete.ui.interrogation.contract.AskCouponContract;
import com.ralvonia.medicalinterrogation.entity.AskCouponData;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AskCouponPresenter implements AskCouponContract.Presenter {
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private AskCouponContract.IView view;

    public AskCouponPresenter(AskCouponContract.IView view) {
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        // clear() unsubscribes current requests but, unlike unsubscribe(), leaves the composite
        // usable for later getAskCoupons calls.
        subscriptions.clear();
    }

    /**
     * Loads the user's consultation coupons. A null or empty list shows the no-data state.
     */
    @Override
    public void getAskCoupons() {
        Subscription subscription = ApiClient.getDiabetesApi()
                .getAskCouponList()
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<List<AskCouponData>>() {
                    @Override
                    public void onError(Throwable e) {
                        // CallBack's own error handling runs before the view is told.
                        super.onError(e);
                        view.netError();
                    }

                    @Override
                    public void onNext(List<AskCouponData> result) {
                        if (result == null || result.isEmpty()) {
                            view.noData();
                        } else {
                            view.vShowAskCoupons(result);
                            // Hidden only after the list is set, so the adapter already has rows
                            // when the content shows.
                            view.dismissProgressBarView();
                        }
                    }
                });
        subscriptions.add(subscription);
    }
}
