/*
 * Base presenter for paged keyword searches. A subclass implements searchKeyword to send the
 * request, add its Subscription to subscriptions, and subscribe the given CallBack. This class
 * owns the page counter and the list of results gathered so far. The callback from getObservable
 * merges each page into historyList, updates the view and advances pageIndex. onUnSubscribe
 * cancels everything that subclasses registered.
 */
package com.ralvonia.diabete.ui.discover.presenter;

import com.ralvonia.diabete.network.CallBack;
import com.ralvonia.diabete.ui.discover.contract.BaseSearchContract;
import com.ralvonia.diabete.ui.main.bean.HistoryBean;
import com.ralvonia.diabete.ui.mine.bean.LoadingState;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public abstract class BaseSearchPresenter implements BaseSearchContract.Presenter {

    private BaseSearchContract.IView view;

    /**
     * Subclasses add each request's Subscription here so that onUnSubscribe can cancel it.
     */
    public List<Subscription> subscriptions;

    /**
     * The same instance is handed to the view after every page.
     */
    private List<HistoryBean> historyList = new ArrayList<>();

    private int pageSize = 20;
    /**
     * Page numbers are 1-based; pageIndex is the next page to request.
     */
    private int pageIndex = 1;

    public BaseSearchPresenter(BaseSearchContract.IView view) {
        this.view = view;
        subscriptions = new ArrayList<>();
    }

    public abstract void searchKeyword(String key, int pageSize, int currentPage, CallBack<List<HistoryBean>> observable);

    @Override
    public void searchKnowledge(String key, boolean refresh) {
        // Read before the refresh reset inside the listener, so a refresh made after later pages
        // have loaded tells the view firstPage false and loadMore true.
        boolean isFirstPage = pageIndex == 1;
        view.showFullViewLoading(isFirstPage, !isFirstPage, () -> {
            if (refresh) {
                pageIndex = 1;
            }
            // Created after the reset so that the firstPage it captures matches the page
            // requested.
            CallBack<List<HistoryBean>> callBack = getObservable();
            searchKeyword(key, pageSize, pageIndex, callBack);
        });
    }

    public CallBack<List<HistoryBean>> getObservable() {
        // Captured once when the callback is built, so later changes to pageIndex don't alter how
        // this response is merged.
        boolean firstPage = pageIndex == 1;
        return new CallBack<List<HistoryBean>>() {
            @Override
            public void onNext(List<HistoryBean> historyBeans) {
                // A null or empty page leaves historyList, pageIndex and the load-more state
                // untouched.
                if (historyBeans == null || historyBeans.isEmpty()) {
                    view.dismissLoading(LoadingState.EMPTY, "");
                    return;
                }
                view.dismissLoading(LoadingState.DISMISS, "");

                if (firstPage) {
                    historyList.clear();
                }
                historyList.addAll(historyBeans);
                view.viewSearchKnowledgeSuccess(historyList);
                // A full page means more may follow. With pageSize 20, a page of 20 enables
                // load-more and moves pageIndex from 1 to 2, while 13 items disable it and leave
                // pageIndex where it is.
                boolean canLoadMore = historyBeans.size() == pageSize;
                view.setLoadMoreEnable(canLoadMore);
                if (canLoadMore) {
                    pageIndex++;
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors show the EMPTY state, and pageIndex does not advance.
                view.dismissLoading(LoadingState.EMPTY, "");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        };
    }

    @Override
    public void onUnSubscribe() {
        // All subscriptions are cancelled and then cleared, so a second call does nothing.
        if (subscriptions != null && subscriptions.size() > 0) {
            for (Subscription subscription : subscriptions) {
                subscription.unsubscribe();
            }
            subscriptions.clear();
        }
    }
}
