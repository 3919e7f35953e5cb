/*
 * Pages through the user's collection of sugar-control knowledge items from the diabetes API,
 * deletes single items from it and pushes each result to the view. pRefresh resets to page 1 and
 * replaces the view's list, while pLoadMore asks for the next page and appends to it. itemCount
 * follows how many items the view currently holds: refreshes set it, loads add to it and deletions
 * subtract from it. Every page result compares itemCount with the server total to decide whether
 * load-more stays enabled. All requests are kept in one CompositeSubscription, which onUnSubscribe
 * clears.
 */
package com.ralvonia.diabete.ui.mine.presenter;

import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.BaseResponse;
import com.ralvonia.diabete.model.ControlSugarKnowledgeCollection;
import com.ralvonia.diabete.model.ListNumber;
import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.CallBack;
import com.ralvonia.diabete.network.RetryWithDelay;
import com.ralvonia.diabete.ui.mine.contract.ControlSugarKnowledgeContract;

import java.util.Collections;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ControlSugarKnowledgePresenter implements ControlSugarKnowledgeContract.Presenter {
    private final int pageSize = 15;
    private       int pageIndex;
    /**
     * Running count of items loaded since the last refresh, minus successful deletions; it is
     * compared against the server's total.
     */
    private       int itemCount;

    private ControlSugarKnowledgeContract.IView view;
    private CompositeSubscription               subscriptions = new CompositeSubscription();

    public ControlSugarKnowledgePresenter(ControlSugarKnowledgeContract.IView view) {
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    /**
     * Load-more stays on only while fewer items are held than the server reports. For example, 15
     * held of a total of 40 keeps it on, and 40 held of 40 turns it off.
     */
    private void updateLoadMoreEnable(int totalCount) {
        view.vEnableLoadMore(itemCount < totalCount);
    }

    @Override
    public void pRefresh() {
        // The page number is reset before the request is built, so a refresh always asks for the
        // first page, even after several load-more calls.
        pageIndex = 1;
        Subscription subscription =
                ApiClient.getDiabetesApi()
                         .getControlSugarKnowledgeCollection(pageSize, pageIndex)
                         .map(ApiClient::pretreat)
                         .subscribe(new CallBack<ControlSugarKnowledgeCollection>() {
                             @Override
                             public void onNext(ControlSugarKnowledgeCollection collection) {
                                 // A refresh replaces the count instead of adding to it, because
                                 // the view's list is replaced too.
                                 itemCount = collection.getList().size();
                                 updateLoadMoreEnable(collection.getTotal());
                                 view.vRefreshComplete(collection.getList());
                             }

                             @Override
                             public void onCompleted() {
                                 // Progress is hidden in onCompleted, not in onNext, so it goes
                                 // away after the stream finishes rather than when data arrives.
                                 view.showProgress(false);
                             }
                         });
        subscriptions.add(subscription);
    }

    @Override
    public void pLoadMore() {
        // The request asks for the page after the current one, so with page 1 loaded this asks
        // for page 2; the page number advances only once that page arrives.
        final int nextPage = pageIndex + 1;
        Subscription subscription =
                ApiClient.getDiabetesApi()
                         .getControlSugarKnowledgeCollection(pageSize, nextPage)
                         .map(ApiClient::pretreat)
                         .subscribe(new CallBack<ControlSugarKnowledgeCollection>() {
                             @Override
                             public void onNext(ControlSugarKnowledgeCollection collection) {
                                 pageIndex = nextPage;
                                 // Appends the page to the running count. For example, 15 items
                                 // held plus a page of 15 gives 30, which is then checked against
                                 // the total.
                                 itemCount += collection.getList().size();
                                 updateLoadMoreEnable(collection.getTotal());
                                 view.vLoadMoreComplete(collection.getList());
                             }

                             @Override
                             public void onCompleted() {
                                 view.showProgress(false);
                             }
                         });
        subscriptions.add(subscription);
    }

    @Override
    public void pDelete(final int id) {
        // The delete endpoint takes a ListNumber, so the single id is wrapped in a one-element
        // list.
        ListNumber listNumber = new ListNumber(Collections.singletonList(id));
        Subscription subscription =
                ApiClient.getDiabetesApi()
                         .deleteControlSugarKnowledgeCollection(listNumber)
                         .retryWhen(new RetryWithDelay(5, 5000))
                         .doOnNext(ApiClient::check)
                         .subscribe(new CallBack<BaseResponse>() {
                             @Override
                             public void onNext(BaseResponse baseResponse) {
                                 // Keeps itemCount in step with the view's list after a removal,
                                 // so later page results compare the right count against the
                                 // total.
                                 itemCount--;
                                 view.vRemoveSuccess(id);
                                 ToastUtil.showShort(ContextManager.getContext(), R.string.diabetes_delete_success);
                             }
                         });
        subscriptions.add(subscription);
    }
}
