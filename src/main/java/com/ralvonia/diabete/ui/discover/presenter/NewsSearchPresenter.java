/*
 * Pages through knowledge search results for a name. pRefresh requests page 1 and replaces the
 * view's list, and loadMore requests the next page and appends it. The query is not stored here,
 * so both calls must be given the same name. itemCount accumulates delivered items and is compared
 * with the server total after each page to decide whether load-more is offered.
 */
package com.ralvonia.diabete.ui.discover.presenter;

import com.ralvonia.diabete.model.DividePage;
import com.ralvonia.diabete.model.Knowledge;
import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.CallBack;
import com.ralvonia.diabete.ui.discover.contract.NewsSearchContract;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 新知识搜索界面P
 */

public class NewsSearchPresenter implements NewsSearchContract.Presenter {
    private CompositeSubscription subscriptions=new CompositeSubscription();
    private NewsSearchContract.IView view;
    private int pageNum;
    private final int pageSize=15;
    private int itemCount;

    public NewsSearchPresenter(NewsSearchContract.IView view){
        this.view=view;
    }

    private void updateLoadMoreState(int totalCount){
        // With pageSize 15 and a total of 20, refresh leaves 15 < 20, so load-more stays on; the
        // next page adds 5, and 20 < 20 turns it off.
        boolean isEnableLoadMore = itemCount < totalCount;
        view.vEnableLoadMore(isEnableLoadMore);
    }

    @Override
    public void pRefresh(String name) {
        pageNum=1;
        itemCount=0;
        // Enabled before the reply arrives so a search that reached its end earlier can page
        // again.
        view.vEnableLoadMore(true);
        Subscription subscription=ApiClient.getDiscoverApi().searchKnowledge(name,pageNum,pageSize)
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<DividePage<Knowledge>>() {
                    @Override
                    public void onNext(DividePage<Knowledge> data) {
                        itemCount = data.getList().size();
                        updateLoadMoreState(data.getTotal());
                        view.vSetKnowledge(data.getList());
                    }

                    @Override
                    public void onCompleted() {
                        view.dismissLoading();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void loadMore(String name) {
        // Advanced before the call so it asks for the following page; the error handler below
        // reverts it.
        pageNum++;
        Subscription subscription=ApiClient.getDiscoverApi().searchKnowledge(name,pageNum,pageSize)
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<DividePage<Knowledge>>() {
                    @Override
                    public void onNext(DividePage<Knowledge> data) {
                        // Cumulative, unlike refresh, which sets the count to the size of the
                        // first page.
                        itemCount = itemCount + data.getList().size();
                        updateLoadMoreState(data.getTotal());
                        view.vAddKnowledge(data.getList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        pageNum--;
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        view.dismissLoading();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }
}
