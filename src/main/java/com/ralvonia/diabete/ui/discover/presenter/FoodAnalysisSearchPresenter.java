/*
 * Search presenter for food. It fetches one page of matches by keyword and converts each returned
 * food into a HistoryBean before passing the list to the shared paging callback from
 * BaseSearchPresenter.
 */
package com.ralvonia.diabete.ui.discover.presenter;

import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.CallBack;
import com.ralvonia.diabete.ui.discover.contract.BaseSearchContract;
import com.ralvonia.diabete.ui.main.bean.HistoryBean;
import com.ralvonia.diabete.ui.mine.bean.FoodListBean;

import java.util.ArrayList;
import java.util.List;

public class FoodAnalysisSearchPresenter extends BaseSearchPresenter {

    public FoodAnalysisSearchPresenter(BaseSearchContract.IView view) {
        super(view);
    }

    @Override
    public void searchKeyword(String key, int pageSize, int currentPage, CallBack<List<HistoryBean>> observable) {
        // Registered in the base list, so onUnSubscribe cancels this request.
        subscriptions.add(
                ApiClient.getDiscoverApi()
                        .foodSearchFood(key, pageSize, currentPage)
                        .map(ApiClient::pretreat)
                        .map(foodListBean -> {
                            List<HistoryBean> historyList = new ArrayList<>();
                            // Server order is kept, one HistoryBean per food item.
                            for (FoodListBean.ListBean item : foodListBean.getList()) {
                                HistoryBean history = new HistoryBean();
                                history.setName(item.getName());
                                // Each entry is stamped with the moment of conversion, not a time
                                // taken from the server.
                                history.setUpdateTime(System.currentTimeMillis());
                                // The original food item is kept so that the full record can be
                                // reached from a result.
                                history.setData(item);
                                historyList.add(history);
                            }
                            return historyList;
                        })
                        .subscribe(observable)
        );
    }
}
