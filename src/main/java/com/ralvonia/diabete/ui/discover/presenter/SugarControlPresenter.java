/*
 * Lists sugar-control knowledge articles for a type, optionally narrowed to one class; when clazz
 * is null, the request omits a class id. pRefresh starts at page 1 and replaces the list, and
 * pLoadMore fetches the next page and appends it. Both share pageNum and itemCount, so callers
 * should pass the same type and class to both. After each page, the running count is compared with
 * the server total to switch load-more, and completion hides progress.
 */
package com.ralvonia.diabete.ui.discover.presenter;

import com.ralvonia.diabete.model.DividePage;
import com.ralvonia.diabete.model.Knowledge;
import com.ralvonia.diabete.model.KnowledgeClass;
import com.ralvonia.diabete.model.KnowledgeType;
import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.CallBack;
import com.ralvonia.diabete.ui.discover.contract.SugarControlKnowledgeContract;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 控糖百科列表界面presenter
 */

public class SugarControlPresenter implements SugarControlKnowledgeContract.Presenter {
    private CompositeSubscription subscriptions=new CompositeSubscription();
    private SugarControlKnowledgeContract.IView view;
    private int pageNum;
    private final int pageSize=15;
    /**
     * Items received since the last refresh; pLoadMore adds to it.
     */
    private int itemCount;

    public SugarControlPresenter(SugarControlKnowledgeContract.IView view){
        this.view=view;
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    private void updateLoadMoreState(int totalCount){
        // With pageSize 15 and a total of 30, refresh leaves 15 < 30 and enables load-more; one
        // load-more brings the count to 30, which disables it.
        boolean isEnableLoadMore = itemCount < totalCount;
        view.vEnableLoadMore(isEnableLoadMore);
    }

    @Override
    public void pRefresh(KnowledgeType type, KnowledgeClass clazz) {
        pageNum=1;
        itemCount=0;
        view.vEnableLoadMore(true);
        // Only one branch of the conditional runs, so the overload is chosen by whether a class is
        // given.
        Subscription subscription=(clazz==null
                ? ApiClient.getDiscoverApi().getControlKnowledge(type.getId(),pageNum,pageSize)
                : ApiClient.getDiscoverApi().getControlKnowledge(type.getId(),clazz.getId(),pageNum,pageSize))
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<DividePage<Knowledge>>() {
                    @Override
                    public void onNext(DividePage<Knowledge> data) {
                        itemCount = data.getList().size();
                        updateLoadMoreState(data.getTotal());
                        view.vRefreshSuccess(data.getList());
                    }

                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void pLoadMore(KnowledgeType type, KnowledgeClass clazz) {
        // ++pageNum appears in both branches, but only the chosen one runs, so the page advances
        // by exactly one per call, for example from 1 to 2 after a refresh.
        Subscription subscription=(clazz==null
                ? ApiClient.getDiscoverApi().getControlKnowledge(type.getId(),++pageNum,pageSize)
                : ApiClient.getDiscoverApi().getControlKnowledge(type.getId(),clazz.getId(),++pageNum,pageSize))
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<DividePage<Knowledge>>() {
                    @Override
                    public void onNext(DividePage<Knowledge> data) {
                        itemCount = itemCount + data.getList().size();
                        updateLoadMoreState(data.getTotal());
                        view.vLoadMoreSuccess(data.getList());
                    }

                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reverts the pre-increment so a retry requests the page that failed.
                        pageNum--;
                        super.onError(e);
                    }
                });
        subscriptions.add(subscription);
    }
}
