/*
 * Loads a paged food list for a given letter and passes it to the view. refreshListData resets to
 * page 1 and replaces the list, and loadMoreListData advances the page and appends to it. Both
 * share pageNum and the subscriptions set, so a refresh should run before any load-more for paging
 * to start from 1. Load-more is enabled only when a page comes back exactly full.
 */
package com.ralvonia.diabete.ui.discover.presenter;

import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.CallBack;
import com.ralvonia.diabete.ui.discover.contract.FoodListContract;
import com.ralvonia.diabete.ui.mine.bean.FoodListBean;
import com.ralvonia.diabete.ui.mine.bean.LoadingState;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 食物列表Presenter
 */

public class FoodListPresenter implements FoodListContract.Presenter{
    /**
     * Holds every request started here so onUnSubscribe can cancel them together; clear() leaves
     * the set usable for later requests.
     */
    private CompositeSubscription subscriptions=new CompositeSubscription();
    private FoodListContract.IView view;
    /**
     * Page last requested, starting at 1; refresh resets it, and load-more bumps it before the
     * call and undoes the bump on error.
     */
    private int pageNum=1;
    private final int pageSize=20;

    public FoodListPresenter(FoodListContract.IView view) {
        this.view=view;
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void refreshListData(int letter) {
        pageNum=1;
        Subscription subscription=ApiClient.getDiscoverApi().foodListFood(letter,pageSize,pageNum)
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<FoodListBean>() {
                    @Override
                    public void onNext(FoodListBean foodListBean) {
                        // An empty or missing list on refresh shows the empty state instead of an
                        // empty list.
                        if (foodListBean==null||foodListBean.getList()==null||foodListBean.getList().isEmpty()){
                            view.dismissLoading(LoadingState.EMPTY,null);
                        }else{
                            view.dismissLoading(LoadingState.DISMISS,null);
                            view.refreshSuccess(foodListBean.getList());
                            // A full page suggests more may follow: with pageSize 20, a reply of
                            // 20 items enables load-more and a reply of 13 disables it. When the
                            // total is an exact multiple of 20, the extra request returns empty
                            // and then switches load-more off.
                            boolean isEnableLoadMore = foodListBean.getList().size() == pageSize;
                            view.setLoadMoreEnable(isEnableLoadMore);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissLoading(LoadingState.FAIL,e.getMessage());
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void loadMoreListData(int letter) {
        // Incremented before the request so the call asks for the next page; after a refresh at
        // page 1 this requests page 2.
        pageNum++;
        Subscription subscription=ApiClient.getDiscoverApi().foodListFood(letter,pageSize,pageNum)
                .map(ApiClient::pretreat)
                .subscribe(new CallBack<FoodListBean>() {
                    @Override
                    public void onNext(FoodListBean foodListBean) {
                        // An empty or missing page on load-more only turns load-more off, and the
                        // items already shown stay.
                        if (foodListBean==null||foodListBean.getList()==null||foodListBean.getList().isEmpty()) {
                            view.setLoadMoreEnable(false);
                        }else {
                            view.loadMoreSuccess(foodListBean.getList());
                            boolean isEnableLoadMore = foodListBean.getList().size() == pageSize;
                            view.setLoadMoreEnable(isEnableLoadMore);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        view.dismissLoading(LoadingState.DISMISS,null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rolls back the increment so the next load-more asks for the same page
                        // again instead of skipping it.
                        pageNum--;
                        super.onError(e);
                    }
                });
        subscriptions.add(subscription);
    }
}
