/*
 * Presenter for the settings screen that keeps a list of subscriptions and unsubscribes them when
 * the screen is torn down.
 */
package com.ralvonia.diabete.ui.mine.presenter;

import com.ralvonia.diabete.ui.mine.contract.SettingContract;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class SettingPresenter implements SettingContract.Presenter {
    private List<Subscription> subscriptions;
    private SettingContract.IView view;

    public SettingPresenter(SettingContract.IView view) {
        this.view = view;
        this.subscriptions = new ArrayList<>();
    }

    @Override
    public void onUnSubscribe() {
        // Each stored subscription is unsubscribed, but the list itself is not emptied afterwards.
        if (subscriptions != null && subscriptions.size() > 0) {
            for (Subscription subscription : subscriptions) {
                subscription.unsubscribe();
            }
        }
    }
}
