/*
 * Presenter for the paged list of common foods. loadListData resets the page when asked to refresh
 * and then calls loadCommonFood. That method requests page `page` of size 20 only when the view
 * triggers the loading listener. The response is merged into foodList, which the view receives
 * whole, and the load-more toggle is set against the server's total.
 */
package com.ralvonia.diabete.ui.discover.presenter;

import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.CallBack;
import com.ralvonia.diabete.ui.discover.contract.FoodAnalysisContract;
import com.ralvonia.diabete.ui.mine.bean.FoodListBean;
import com.ralvonia.diabete.ui.mine.bean.LoadingState;
import com.ralvonia.ui.window.FullViewLoadingListener;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class FoodAnalysisPresenter implements FoodAnalysisContract.Presenter {

    private FoodAnalysisContract.IView view;

    /**
     * 1-based number of the next page to request; it goes up only after a non-empty page arrives.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Gathered across pages, and cleared when a first page arrives.
     */
    private List<FoodListBean.ListBean> foodList = new ArrayList<>();
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public FoodAnalysisPresenter(FoodAnalysisContract.IView view) {
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        // Unsubscribes pending requests while leaving the composite usable for later adds.
        compositeSubscription.clear();
    }

    @Override
    public void loadListData(boolean refresh) {
        // A refresh re-enables load-more before sending the request, in case an earlier last page
        // had turned it off.
        if (refresh) {
            page = 1;
            view.setLoadMoreEnable(true);
        }
        loadCommonFood();
    }

    private void loadCommonFood() {
        // Captured once, so the response is merged as a first or a later page according to the
        // page at request time.
        boolean first = page == 1;
        view.showFullViewLoading(first, !first, new FullViewLoadingListener() {
            @Override
            public void fullViewLoading() {
                // The request runs only when the view calls back this listener.
                compositeSubscription.add(
                        ApiClient.getDiscoverApi()
                                .foodListCommonFood(pageSize, page)
                                .map(ApiClient::pretreat)
                                .subscribe(new CallBack<FoodListBean>() {
                                    @Override
                                    public void onNext(FoodListBean bean) {
                                        // No data on the first page shows the EMPTY state; on a
                                        // later page, loading is simply dismissed. In both cases,
                                        // nothing is appended and page stays the same.
                                        if (bean == null) {
                                            view.dismissLoading((first ? LoadingState.EMPTY : LoadingState.DISMISS), null);
                                            return;
                                        }
                                        List<FoodListBean.ListBean> list = bean.getList();
                                        if (list == null || list.isEmpty()) {
                                            view.dismissLoading((first ? LoadingState.EMPTY : LoadingState.DISMISS), null);
                                            return;
                                        }

                                        view.dismissLoading(LoadingState.DISMISS, null);
                                        if (first) {
                                            foodList.clear();
                                        }
                                        foodList.addAll(list);
                                        view.setCommonFood(foodList);
                                        // With a total of 45 and pages of 20, load-more stays
                                        // enabled after pages 1 and 2 (40 < 45) and turns off once
                                        // page 3 brings the size to 45.
                                        view.setLoadMoreEnable(foodList.size() < bean.getTotal());
                                        page++;
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        // The FAIL state carries the exception's message for the
                                        // view.
                                        view.dismissLoading(LoadingState.FAIL, e.getMessage());
                                        // page stays at the page that failed, so the next load
                                        // requests it again.
                                    }

                                    @Override
                                    public void onCompleted() {
                                        super.onCompleted();
                                    }
                                })
                );
            }
        });
    }
}
