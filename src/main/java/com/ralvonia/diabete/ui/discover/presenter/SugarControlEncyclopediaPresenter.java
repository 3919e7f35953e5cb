/*
 * Fetches the knowledge classes under a given knowledge type and passes the list straight to the
 * view. Requests are kept in one CompositeSubscription so onUnSubscribe can cancel any still
 * pending.
 */
package com.ralvonia.diabete.ui.discover.presenter;

import com.ralvonia.diabete.model.KnowledgeClass;
import com.ralvonia.diabete.model.KnowledgeType;
import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.CallBack;
import com.ralvonia.diabete.ui.discover.contract.SugarControlEncyclopediaContract;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 控糖百科主界面
 */

public class SugarControlEncyclopediaPresenter implements SugarControlEncyclopediaContract.Presenter {
    private CompositeSubscription subscriptions=new CompositeSubscription();
    private SugarControlEncyclopediaContract.IView view;

    public SugarControlEncyclopediaPresenter(SugarControlEncyclopediaContract.IView view) {
        this.view=view;
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void getKnowledgeClass(KnowledgeType type) {
        // The first argument is a fixed 2 sent with every request; only the type's id varies.
        Subscription subscription=ApiClient.getDiscoverApi().getControlKnowledgeClassList(2,
                type.getId()).map(ApiClient::pretreat)
                .subscribe(new CallBack<List<KnowledgeClass>>() {
                    @Override
                    public void onNext(List<KnowledgeClass> list) {
                        // The list is forwarded unchanged, empty or not; onError is not overridden
                        // here, so failures reach only CallBack's own handling.
                        view.getKnowledgeClassSuccess(list);
                    }
                });
        subscriptions.add(subscription);
    }
}
