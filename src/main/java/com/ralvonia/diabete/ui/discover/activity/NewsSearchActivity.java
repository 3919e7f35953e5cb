/*
 * Search screen for sugar-control knowledge articles, built on BaseSearchActivity, which supplies
 * the search UI. This subclass provides the KnowledgeSearchPresenter, the result adapter, the hint
 * text and a KnowledgeHistoryUtils store for past keywords. A non-empty search records its keyword
 * with the current time and reloads the history list; clearing removes every entry and reloads.
 */
package com.ralvonia.diabete.ui.discover.activity;

import android.text.TextUtils;

import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.ui.discover.adapter.NewSearchAdapter;
import com.ralvonia.diabete.ui.discover.presenter.BaseSearchPresenter;
import com.ralvonia.diabete.ui.discover.presenter.KnowledgeSearchPresenter;
import com.ralvonia.diabete.ui.main.bean.HistoryBean;
import com.ralvonia.diabete.utils.KnowledgeHistoryUtils;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;

import java.util.List;

public class NewsSearchActivity extends BaseSearchActivity {

    private KnowledgeHistoryUtils mHistoryUtils;

    @Override
    protected BaseSearchPresenter newPresenter() {
        return new KnowledgeSearchPresenter(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initData() {
        // The history store is created here, so initData has to run before getHistoryList,
        // cleanAllTag or doSearch use it.
        mHistoryUtils = new KnowledgeHistoryUtils(this);
    }

    @Override
    public CommonAdapter getAdapter() {
        // Rows use the item_news layout; a null list is passed instead of an initial data set.
        return new NewSearchAdapter(this, R.layout.item_news, null);
    }

    @Override
    public void cleanAllTag() {
        mHistoryUtils.clean();
        // Reloads so the cleared history disappears from the screen at once.
        reloadHistory();
    }

    @Override
    public String getHintText() {
        return "搜索控糖知识";
    }

    @Override
    public List<HistoryBean> getHistoryList() {
        return mHistoryUtils.getHistory();
    }

    @OnClick(R.id.cancelTV)
    @Override
    public void cancel() {
        finish();
    }

    @Override
    public void doSearch(String key) {
        // A null or empty keyword is ignored and nothing is stored.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        HistoryBean bean = new HistoryBean();
        bean.setName(key);
        // Stamped with the current time in milliseconds.
        bean.setUpdateTime(System.currentTimeMillis());
        mHistoryUtils.putHistory(bean);
        reloadHistory();
    }
}
