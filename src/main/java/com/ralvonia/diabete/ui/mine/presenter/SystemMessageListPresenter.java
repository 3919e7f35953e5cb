/*
 * Loads the system-message list for its view and routes the outcome to one of three view states:
 * network error, no data, or the message list. The request is kept in a CompositeSubscription that
 * onUnSubscribe clears.
 */
package com.ralvonia.diabete.ui.mine.presenter;

import com.ralvonia.diabete.model.MessageList;
import com.ralvonia.diabete.model.MessageType;
import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.CallBack;
import com.ralvonia.diabete.ui.mine.contract.SystemMessageListContract;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SystemMessageListPresenter implements SystemMessageListContract.Presenter {
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private SystemMessageListContract.IView view;

    public SystemMessageListPresenter(SystemMessageListContract.IView view) {
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void getSystemMessage() {
        Subscription subscription = ApiClient.getDiabetesApi()
                .getMessageList(MessageType.SYSTEM_MESSAGE)
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<MessageList>() {
                    @Override
                    public void onError(Throwable e) {
                        // The base CallBack's own error handling runs first. After it, the view
                        // switches to its network-error state.
                        super.onError(e);
                        view.netError();
                    }

                    @Override
                    public void onNext(MessageList result) {
                        // A null list and an empty list both lead to the no-data state. Only a
                        // non-empty list is shown, and only that path dismisses the progress view.
                        if (result.getList() == null || result.getList().size() == 0)
                            view.noData();
                        else {
                            view.vShowSystemMessage(result.getList());
                            view.dismissProgressBarView();
                        }
                    }
                });
        subscriptions.add(subscription);
    }
}
