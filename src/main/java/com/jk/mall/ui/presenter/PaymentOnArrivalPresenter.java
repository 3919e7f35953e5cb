/*
 * Implements the payment on arrival contract presenter with only the teardown step.
 */
package com.jk.mall.ui.presenter;

import com.jk.mall.ui.contract.PaymentOnArrivalContract;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Holds only the view and a subscription list. There are no requests of its own yet.
 */
public class PaymentOnArrivalPresenter implements PaymentOnArrivalContract.Presenter {
    private PaymentOnArrivalContract.IView view;
    /**
     * Starts empty and nothing in this class adds to it, so onUnSubscribe has nothing to cancel.
     */
    private List<Subscription> subscriptions;

    public PaymentOnArrivalPresenter(PaymentOnArrivalContract.IView view) {
        this.view = view;
        this.subscriptions = new ArrayList<>();
    }

    @Override
    public void onUnSubscribe() {
        // Entries are unsubscribed but left in the list, so calling this again unsubscribes them a
        // second time.
        if (subscriptions != null && subscriptions.size() > 0) {
            for (Subscription subscription : subscriptions) {
                subscription.unsubscribe();
            }
        }
    }
}
