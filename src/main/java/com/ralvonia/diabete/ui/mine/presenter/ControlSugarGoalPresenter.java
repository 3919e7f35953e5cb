/*
 * Loads and saves the control-sugar goal through the diabetes API. The progress indicator is shown
 * when each request starts and hidden from onCompleted. Loaded goals pass through
 * resetIfInvalidValue before display, and a save reports only success. Both requests are kept in
 * one CompositeSubscription that onUnSubscribe clears.
 */
package com.ralvonia.diabete.ui.mine.presenter;

import com.ralvonia.diabete.model.BaseResponse;
import com.ralvonia.diabete.model.ControlSugarGoal;
import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.CallBack;
import com.ralvonia.diabete.ui.mine.contract.ControlSugarGoalContract;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ControlSugarGoalPresenter implements ControlSugarGoalContract.Presenter {


    private CompositeSubscription subscriptions = new CompositeSubscription();

    private ControlSugarGoalContract.IView view;

    public ControlSugarGoalPresenter(ControlSugarGoalContract.IView iView) {
        this.view = iView;
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void pUpdate(ControlSugarGoal controlSugarGoal) {
        view.showProgress(true);
        // doOnNext runs ApiClient.check on the raw BaseResponse and passes it on unchanged; if
        // check throws, RxJava routes that exception to the subscriber's onError instead of
        // onNext.
        Subscription subscription = ApiClient.getDiabetesApi()
                .updateControlGoal(controlSugarGoal)
                .doOnNext(ApiClient::check)
                .subscribe(new CallBack<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        view.vUpdateSuccess();
                    }

                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void pGetControlSugarGoal() {
        view.showProgress(true);
        Subscription subscribe = ApiClient.getDiabetesApi()
                .getControlGoal()
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<ControlSugarGoal>() {
                    @Override
                    public void onNext(ControlSugarGoal sugarGoal) {
                        // The goal is corrected in place by resetIfInvalidValue before it reaches
                        // the view.
                        sugarGoal.resetIfInvalidValue();
                        view.vDisplayControlSugarGoal(sugarGoal);
                    }

                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }
                });

        subscriptions.add(subscribe);
    }
}
