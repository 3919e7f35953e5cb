/*
 * Loads the current user's replies from the discover API fifteen per page: refresh restarts at
 * page 1, and load-more asks for the page after the last one received. Both paths count the items
 * that have arrived and enable further loading only while that count is below the server's total.
 * Every request's subscription goes into one CompositeSubscription that onUnSubscribe clears.
 */
package com.ralvonia.diabete.ui.mine.presenter;

import com.ralvonia.diabete.model.DividePage;
import com.ralvonia.diabete.model.MyReplyBean;
import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.CallBack;
import com.ralvonia.diabete.ui.mine.contract.MyReplyContract;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MyReplyPresenter implements MyReplyContract.Presenter {
    private final int pageSize = 15;
    private int pageIndex;
    MyReplyContract.IView view;
    /**
     * Items received since the last refresh, compared with the server total to decide whether more
     * can load.
     */
    private int loadedCount;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public MyReplyPresenter(MyReplyContract.IView view) {
        this.view = view;
    }

    /**
     * Example: with a total of 40, pages of 15 and 15 give 30 < 40, so load-more stays on; a third
     * page of 10 reaches 40 and turns it off.
     */
    private void updateLoadMoreEnabled(int total) {
        view.vEnableLoadMore(loadedCount < total);
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void pRefresh() {
        pageIndex = 1;
        Subscription subscription = ApiClient.getDiscoverApi().getMyReplyMessage(pageSize, pageIndex)
                .map(ApiClient::pretreat).subscribe(new CallBack<DividePage<MyReplyBean>>() {
                    @Override
                    public void onNext(DividePage<MyReplyBean> dividePage) {
                        // A refresh replaces the count instead of adding to it, and an empty first
                        // page shows the no-data view.
                        loadedCount = dividePage.getList().size();
                        updateLoadMoreEnabled(dividePage.getTotal());
                        if (loadedCount == 0) {
                            view.noData();
                        } else {
                            view.dismissProgressBarView();
                            view.vRefreshSuccess(dividePage.getList());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Progress is hidden only in onCompleted, which runs after a successful
                        // emission.
                        view.showProgress(false);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void pLoadMore() {
        // The page index advances only once the next page has been received.
        final int nextPage = pageIndex + 1;
        Subscription subscription = ApiClient.getDiscoverApi().getMyReplyMessage(pageSize, nextPage)
                .map(ApiClient::pretreat).subscribe(new CallBack<DividePage<MyReplyBean>>() {
                    @Override
                    public void onNext(DividePage<MyReplyBean> dividePage) {
                        pageIndex = nextPage;
                        // Load-more adds to the running count.
                        loadedCount += dividePage.getList().size();
                        updateLoadMoreEnabled(dividePage.getTotal());
                        view.dismissProgressBarView();
                        view.vLoadMoreSuccess(dividePage.getList());
                    }

                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }
                });
        subscriptions.add(subscription);
    }
}
