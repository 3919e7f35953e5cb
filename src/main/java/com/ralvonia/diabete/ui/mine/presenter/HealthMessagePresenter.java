/*
 * Loads the health-message list for its view and reports one of three outcomes: items, no data, or
 * a network error. pGetHealthMessage subscribes to the message-list request, passes the response
 * through ApiClient.pretreat and routes the result to the view. The subscription joins a
 * CompositeSubscription, so onUnSubscribe cancels any request still in flight.
 */
package com.ralvonia.diabete.ui.mine.presenter;

import com.ralvonia.diabete.model.MessageList;
import com.ralvonia.diabete.model.MessageType;
import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.CallBack;
import com.ralvonia.diabete.ui.mine.contract.HealthMessageContract;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class HealthMessagePresenter implements HealthMessageContract.Presenter {

    private CompositeSubscription subscriptions;
    HealthMessageContract.IView view;

    public HealthMessagePresenter(HealthMessageContract.IView view) {
        subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }


    @Override
    public void pGetHealthMessage() {
        Subscription subscription =
                ApiClient.getDiabetesApi().getMessageList(MessageType.HEALTH_MESSAGE)
                        .map(ApiClient::pretreat)
                        .subscribe(new CallBack<MessageList>() {
                            @Override
                            public void onNext(MessageList result) {
                                // A null list and an empty list both count as no data, and the
                                // progress bar is dismissed only on the non-empty path.
                                if (result.getList() != null && result.getList().size() != 0) {
                                    view.vRefreshUI(result.getList());
                                    view.dismissProgressBarView();
                                } else {
                                    view.noData();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // CallBack's own error handling runs before the view switches to
                                // its network-error state.
                                super.onError(e);
                                view.netError();
                            }
                        });

        subscriptions.add(subscription);
    }


}
