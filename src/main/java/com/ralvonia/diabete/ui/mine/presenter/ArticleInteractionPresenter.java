/*
 * Requests the article interaction message list once per pGetArticleInteractionMessage call and
 * routes the outcome to the view: no data, a refreshed list, or a network error. Every request
 * subscription goes into one CompositeSubscription that onUnSubscribe clears.
 */
package com.ralvonia.diabete.ui.mine.presenter;

import com.ralvonia.diabete.model.ArticleInteractionMessage;
import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.CallBack;
import com.ralvonia.diabete.ui.mine.contract.ArticleInteractionContract;

import rx.subscriptions.CompositeSubscription;

public class ArticleInteractionPresenter implements ArticleInteractionContract.Presenter {

    private CompositeSubscription subscriptions = new CompositeSubscription();

    ArticleInteractionContract.IView view;

    public ArticleInteractionPresenter(ArticleInteractionContract.IView view) {
        this.view = view;
    }


    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void pGetArticleInteractionMessage() {

        subscriptions.add(ApiClient.getDiscoverApi()
                .getArticleInteractionMessage()
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<ArticleInteractionMessage>() {
                    @Override
                    public void onNext(ArticleInteractionMessage response) {
                        // A null list and an empty list are treated alike and only trigger noData;
                        // the progress bar is dismissed only on the branch that shows rows.
                        if (response.getList() == null || response.getList().size() == 0) {
                            view.noData();
                        } else {
                            view.vRefreshUI(response.getList());
                            view.dismissProgressBarView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The inherited onError runs before the view is told about the network
                        // error.
                        super.onError(e);
                        view.netError();
                    }
                }));
    }
}
