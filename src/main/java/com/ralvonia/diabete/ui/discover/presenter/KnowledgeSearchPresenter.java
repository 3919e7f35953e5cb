/*
 * Runs a knowledge-base keyword search and wraps each result in a HistoryBean carrying the title
 * as its name, the current time and the original Knowledge as data, then hands the list to the
 * caller's CallBack.
 */
package com.ralvonia.diabete.ui.discover.presenter;

import com.ralvonia.diabete.model.Knowledge;
import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.CallBack;
import com.ralvonia.diabete.ui.discover.contract.BaseSearchContract;
import com.ralvonia.diabete.ui.main.bean.HistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识库搜索
 */

public class KnowledgeSearchPresenter extends BaseSearchPresenter {

    public KnowledgeSearchPresenter(BaseSearchContract.IView view) {
        super(view);
    }

    @Override
    public void searchKeyword(String keyWord, int pageSize, int pageNum, CallBack<List<HistoryBean>> back) {
        // The API takes pageNum before pageSize, the reverse of this method's parameters. The
        // request joins the inherited subscriptions so it can be cancelled with the others.
        subscriptions.add(ApiClient.getDiscoverApi().searchKnowledge(keyWord, pageNum, pageSize)
                .map(ApiClient::pretreat)
                .map(page -> {
                    List<HistoryBean> historyBeanList = new ArrayList<>();
                    for (Knowledge knowledge : page.getList()) {
                        HistoryBean historyBean = new HistoryBean();
                        historyBean.setName(knowledge.getTitle());
                        // Every item in one page gets the time at which that page is mapped, not a
                        // time from the server.
                        historyBean.setUpdateTime(System.currentTimeMillis());
                        historyBean.setData(knowledge);
                        historyBeanList.add(historyBean);
                    }
                    return historyBeanList;
                })
                .subscribe(back)
        );
    }
}
