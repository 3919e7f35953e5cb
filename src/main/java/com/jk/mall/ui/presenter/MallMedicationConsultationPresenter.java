/*
 * Holds a view and a subscription list for a medication-consultation screen; it starts no
 * requests, so onUnSubscribe only cancels whatever the list holds and does nothing while the list
 * is empty.
 */
package com.jk.mall.ui.presenter;

import com.jk.mall.ui.contract.MallMedicationConsultationContract;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class MallMedicationConsultationPresenter implements MallMedicationConsultationContract.Presenter {
    private MallMedicationConsultationContract.IView view;
    private List<Subscription> subscriptions;

    public MallMedicationConsultationPresenter(MallMedicationConsultationContract.IView view) {
        this.view = view;
        this.subscriptions = new ArrayList<>();
    }

    @Override
    public void onUnSubscribe() {
        if (subscriptions != null && subscriptions.size() > 0) {
            for (Subscription subscription : subscriptions) {
                subscription.unsubscribe();
            }
        }
    }
}
