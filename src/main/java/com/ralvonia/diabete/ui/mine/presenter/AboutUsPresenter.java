/*
 * Holds a view and a list of Rx subscriptions for a screen presenter. onUnSubscribe cancels each
 * subscription in that list.
 */
package com.ralvonia.diabete.ui.mine.presenter;

import com.ralvonia.diabete.ui.mine.contract.AboutUsContract;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class AboutUsPresenter implements AboutUsContract.Presenter {

    private AboutUsContract.IView view;

    private List<Subscription> subscriptions;

    public AboutUsPresenter(AboutUsContract.IView view) {
        this.view = view;
        subscriptions = new ArrayList<>();
    }


    @Override
    public void onUnSubscribe() {
        // The null and size guard lets an empty list skip the loop.
        if (subscriptions != null && subscriptions.size() > 0) {
            for (Subscription subscription : subscriptions) {
                subscription.unsubscribe();
            }
        }
    }
}
