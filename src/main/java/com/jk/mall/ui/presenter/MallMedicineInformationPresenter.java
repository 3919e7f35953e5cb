/*
 * Implements the medicine information contract presenter with nothing but the teardown step.
 */
package com.jk.mall.ui.presenter;

import com.jk.mall.ui.contract.MallMedicineInformationContract;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Holds only the view and a subscription list. There are no requests of its own yet.
 */
public class MallMedicineInformationPresenter implements MallMedicineInformationContract.Presenter {
    private MallMedicineInformationContract.IView view;
    /**
     * Starts empty and nothing in this class adds to it, so onUnSubscribe has nothing to cancel.
     */
    private List<Subscription> subscriptions;

    public MallMedicineInformationPresenter(MallMedicineInformationContract.IView view) {
        this.view = view;
        this.subscriptions = new ArrayList<>();
    }

    @Override
    public void onUnSubscribe() {
        // Entries are unsubscribed but never removed from the list, so another call repeats the
        // unsubscribe on the same entries.
        if (subscriptions != null && subscriptions.size() > 0) {
            for (Subscription subscription : subscriptions) {
                subscription.unsubscribe();
            }
        }
    }
}
