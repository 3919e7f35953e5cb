/*
 * Loads the recommended-knowledge screen. A refresh fetches page 1, which carries a featured entry
 * plus the first part of the list, and load-more appends later pages. pageNum and itemCount are
 * shared by both paths. itemCount counts delivered list items and is compared with the server's
 * total to decide whether load-more stays enabled.
 */
package com.ralvonia.diabete.ui.discover.presenter;

import com.ralvonia.diabete.model.RecoKnowledge;
import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.CallBack;
import com.ralvonia.diabete.ui.discover.contract.NewsContract;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 新知识主界面
 */

public class NewsPresenter implements NewsContract.Presenter {
    private CompositeSubscription subscriptions=new CompositeSubscription();
    private NewsContract.IView view;
    private int pageNum;
    private final int pageSize=15;
    /**
     * Running count of list items received since the last refresh, reset to 0 by pRefresh.
     */
    private int itemCount;

    public NewsPresenter(NewsContract.IView view){
        this.view=view;
    }

    private void updateLoadMoreState(int totalCount){
        // With pages of 15, 15 and 10 against a total of 40, the count goes 15, 30, then 40, and
        // 40 < 40 disables load-more.
        boolean isEnableLoadMore = itemCount < totalCount;
        view.vEnableLoadMore(isEnableLoadMore);
    }

    @Override
    public void pRefresh() {
        pageNum=1;
        itemCount=0;
        // Switched on up front so an end-of-list state from the previous list does not carry over.
        view.vEnableLoadMore(true);
        Subscription subscription=ApiClient.getDiscoverApi().getRecoKnowledge(pageNum,pageSize)
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<RecoKnowledge>() {
                    @Override
                    public void onNext(RecoKnowledge data) {
                        if (data.getRecoList()!=null){
                            itemCount = data.getRecoList().getList().size();
                            updateLoadMoreState(data.getRecoList().getTotal());
                            view.vSetKnowledge(data.getRecoEntity(),data.getRecoList().getList());
                        }else {
                            // With no list in the reply, a total of 0 against itemCount 0 gives 0
                            // < 0, which disables load-more while the featured entry is still
                            // shown.
                            updateLoadMoreState(0);
                            view.vSetKnowledge(data.getRecoEntity(),null);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        view.dismissLoading();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void loadMore() {
        pageNum++;
        Subscription subscription=ApiClient.getDiscoverApi().getRecoKnowledge(pageNum,pageSize)
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<RecoKnowledge>() {
                    @Override
                    public void onNext(RecoKnowledge data) {
                        // Adds to the count instead of replacing it, because load-more pages are
                        // appended to what refresh delivered.
                        itemCount = itemCount + data.getRecoList().getList().size();
                        updateLoadMoreState(data.getRecoList().getTotal());
                        view.vAddKnowledge(data.getRecoList().getList());
                    }

                    @Override
                    public void onCompleted() {
                        view.dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes the increment made before the request so the next attempt asks
                        // for the same page.
                        pageNum--;
                        super.onError(e);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }
}
