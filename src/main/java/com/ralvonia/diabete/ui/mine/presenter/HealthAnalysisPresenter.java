/*
 * Presenter for the health-analysis screen. It holds its view and an RxJava CompositeSubscription,
 * and onUnSubscribe clears that subscription so requests tied to the screen are cancelled when the
 * screen goes away.
 */
package com.ralvonia.diabete.ui.mine.presenter;

import com.ralvonia.diabete.ui.mine.contract.HealthAnalysisContract;

import rx.subscriptions.CompositeSubscription;

public class HealthAnalysisPresenter implements HealthAnalysisContract.Presenter {

    private HealthAnalysisContract.IView view;

    private CompositeSubscription subscriptions;

    public HealthAnalysisPresenter(HealthAnalysisContract.IView view) {
        subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

}
