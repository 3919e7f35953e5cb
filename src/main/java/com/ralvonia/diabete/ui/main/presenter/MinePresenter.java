/*
 * Fetches the control sugar goal into the shared Session and the message box timestamps for the
 * view. Both requests are tracked in a CompositeSubscription that onUnSubscribe clears while
 * keeping it reusable.
 */
package com.ralvonia.diabete.ui.main.presenter;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.diabete.model.ControlSugarGoal;
import com.ralvonia.diabete.model.MessageDotTimestamps;
import com.ralvonia.diabete.model.RequestMessageBoxBody;
import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.CallBack;
import com.ralvonia.diabete.network.Session;
import com.ralvonia.diabete.ui.main.contract.MineContract;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MinePresenter implements MineContract.Presenter {
    private MineContract.IView view;

    private CompositeSubscription subscriptions = new CompositeSubscription();


    public MinePresenter(MineContract.IView view) {
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void pGetControlSugarGoal() {
        Subscription subscription = ApiClient.getDiabetesApi()
                .getControlGoal()
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<ControlSugarGoal>() {
                    @Override
                    public void onNext(ControlSugarGoal goal) {
                        // Invalid values in the goal are reset before it is stored, so Session
                        // receives the adjusted goal rather than the raw response.
                        goal.resetIfInvalidValue();
                        Session.getSession().setControlSugarGoal(goal);
                    }

                    // Completion is overridden to do nothing: the view is not notified when the
                    // goal arrives, and only the session changes.
                    @Override
                    public void onCompleted() {
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void pGetMessageBox() {
        // As in MainPresenter, logged-out users make no request, and the view's callback is not
        // called.
        if (!AccountService.getInstance().isLogin()) {
            return;
        }
        Subscription subscription = ApiClient.getDiabetesApi()
                .getMessageBox(RequestMessageBoxBody.makeUpList())
                .map(ApiClient::pretreat)
                .map(MessageDotTimestamps::valueOf)
                .subscribe(new CallBack<MessageDotTimestamps>() {
                    @Override
                    public void onNext(MessageDotTimestamps timestamps) {
                        view.vGetMessageBoxSuccess(timestamps);
                    }

                    // Errors are swallowed, so a failed fetch leaves the view untouched.
                    @Override
                    public void onError(Throwable e) {
                    }
                });

        subscriptions.add(subscription);
    }
}
