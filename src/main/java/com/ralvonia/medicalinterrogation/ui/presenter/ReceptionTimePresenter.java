/*
 * Fetches a doctor's reception times for the recent two days and reports success or failure to the
 * view. The request is kept in subscriptions so onUnSubscribe can cancel it.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.ui.contract.ReceptionTimeContract;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ReceptionTimePresenter implements ReceptionTimeContract.Presenter {
    ReceptionTimeContract.IView view;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public ReceptionTimePresenter(ReceptionTimeContract.IView view) {
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void getRecent2DayReceptionTime(String id) {
        // The doctor id is sent as the single "doctorId" entry of a query map.
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", id);
        view.showProgress(true);
        Subscription subscription = ApiClient.getMedicalInterrogationApi()
                .getRecent2DayReceptionTime(map)
                .map(ApiClient::pretreat)
                .subscribe(receptionTime -> {
                    view.showProgress(false);
                    view.viewGetRecent2DayReceptionTimeSuccess(receptionTime);
                }, throwable -> {
                    view.showProgress(false);
                    view.viewGetRecent2DayReceptionTimeFailure(throwable.getMessage());
                });
        subscriptions.add(subscription);
    }

}
