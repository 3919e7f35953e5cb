/*
 * Drives a search screen made of an edit box, a row of history tags and a refreshable result list,
 * and shows either the tags or the list. A search action, a tapped tag, pull-to-refresh and
 * load-more all go through search. For empty text, search restores the history view; for other
 * text, it asks the BaseSearchPresenter for results and shows the list. The presenter answers
 * through viewSearchKnowledgeSuccess and the loading callbacks, which stop the refresh indicators.
 * Subclasses supply the adapter, the hint, the history data and the doSearch and cleanAllTag
 * reactions, and keyword is the shared state that lets refresh and load-more repeat the last
 * search.
 */
package com.ralvonia.diabete.ui.discover.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.DensityUtil;
import cn.ralvonia.api.utils.Utils;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.ui.base.BaseActivity;
import com.ralvonia.diabete.ui.discover.contract.BaseSearchContract;
import com.ralvonia.diabete.ui.discover.presenter.BaseSearchPresenter;
import com.ralvonia.diabete.ui.main.bean.HistoryBean;
import com.ralvonia.diabete.ui.mine.bean.LoadingState;
import com.ralvonia.ui.widget.recyclerview.CommonAdapter;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;
import com.ralvonia.ui.widget.recyclerview.listener.OnItemClickListener;
import com.ralvonia.ui.widget.taglayout.FlowLayout;
import com.ralvonia.ui.window.FullViewLoadingListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for search screens. Subclasses supply the adapter, the hint, the history list and the
 * reactions to a search and to "remove all", and must override newPresenter so the presenter
 * is a BaseSearchPresenter.
 */
public abstract class BaseSearchActivity extends BaseActivity implements BaseSearchContract.IView, OnItemClickListener {
    /**
     * Filled in by BaseSearchActivity_ViewBinding from these layout ids before initViews uses
     * them.
     */
    @BindView(R.id.titleSearchET)
    EditText titleSearchET;
    @BindView(R.id.flow_layout)
    FlowLayout mFlowLayout;
    @BindView(R.id.ll_history_list)
    LinearLayout mLlHistoryList;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Created once in initViews from getAdapter; search and viewSearchKnowledgeSuccess replace its
     * whole data set.
     */
    private CommonAdapter adapter;
    /**
     * The last text passed to search, kept so load-more and refresh can repeat it. It starts
     * empty, so a pull-refresh before any search takes the empty branch and shows the history
     * again.
     */
    private String keyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_search;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The base newPresenter returns null. search() casts presenter and calls
        // searchKnowledge on it, so a subclass that doesn't override it fails on the first
        // non-empty search.
        return newPresenter();
    }

    protected BaseSearchPresenter newPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag already holds true while the base setup runs.
        isProgressEnabled = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // The history block shows only if getHistoryList has entries, and the result list starts
        // hidden; search swaps the two.
        setupRefresh();
        showHistory();
        smartRefreshLayout.setVisibility(View.GONE);
        adapter = getAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(CustomerDecoration.getDefaultDecoration(context));
        recyclerView.setAdapter(adapter);
        titleSearchET.setHint(getHintText());
        // Returns true for every editor action, so the key is always consumed, but only the search
        // action starts a search. The text is trimmed first, so "  tea " searches for "tea" and a
        // blank box counts as empty.
        titleSearchET.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(titleSearchET.getText().toString().trim(), true);
            }
            return true;
        });
    }

    @OnClick(R.id.cancelTV)
    public void cancel() {
        finish();
    }

    @OnClick(R.id.tv_remove_all)
    public void cleanAll() {
        cleanAllTag();
    }

    /**
     * Shared entry for every search. Empty or null text clears the results, shows the history and
     * marks loading as done. Other text asks the presenter for results, with isRefresh true for a
     * new or repeated search and false for load-more, then shows the list and calls doSearch. The
     * keyboard is hidden in both cases.
     */
    public void search(String text, boolean isRefresh) {
        keyword = text;
        if (TextUtils.isEmpty(text)) {
            adapter.setDatas(new ArrayList<>());
            adapter.notifyDataSetChanged();
            smartRefreshLayout.setVisibility(View.GONE);
            mLlHistoryList.setVisibility(View.VISIBLE);
            dismissLoading(LoadingState.DISMISS, "");
            // Runs after the block was made visible, so it hides the block again when there is no
            // history.
            showHistory();
        } else {
            ((BaseSearchPresenter) presenter).searchKnowledge(text, isRefresh);
            smartRefreshLayout.setVisibility(View.VISIBLE);
            mLlHistoryList.setVisibility(View.GONE);
            doSearch(text);
        }
        Utils.hideKeyBoard(context);
    }

    @Override
    public void viewSearchKnowledgeSuccess(List<HistoryBean> list) {
        adapter.setDatas(list);
        adapter.notifyDataSetChanged();
    }

    public abstract void doSearch(String text);

    public abstract void cleanAllTag();

    // Rebuilds the history tags; the history block is hidden when there is none.
    private void showHistory() {
        List<HistoryBean> tagBeans = getHistoryList();
        boolean isEmpty = tagBeans == null || tagBeans.isEmpty();
        mLlHistoryList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        // Old tags are removed before the empty check, so an emptied history leaves no stale tags
        // behind.
        mFlowLayout.removeAllViews();
        if (isEmpty) {
            return;
        }
        // One LayoutParams instance is shared by every tag. Margins are 10 dp top and left, side
        // padding is 15 dp and height is 35 dp, each converted to pixels for the screen density.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = DensityUtil.dip2px(context, 10);
        int paddingLeft = DensityUtil.dip2px(context, 15);
        int height = DensityUtil.dip2px(context, 35);
        layoutParams.topMargin = margin;
        layoutParams.leftMargin = margin;
        for (HistoryBean historyBean : tagBeans) {
            TextView historyTV = new TextView(context);
            historyTV.setHeight(height);
            historyTV.setText(historyBean.getName());
            // The bean is stored on the view, and the click listener reads it back from there.
            historyTV.setTag(historyBean);
            historyTV.setTextSize(15);
            historyTV.setTextColor(getResources().getColor(R.color.color_1a1a1a));
            historyTV.setPadding(paddingLeft, 0, paddingLeft, 0);
            historyTV.setGravity(Gravity.CENTER);
            historyTV.setBackgroundResource(R.drawable.shape_border_input30);
            // A tapped tag fills the edit box, moves the cursor to the end and runs a refresh
            // search with the tag's name, untrimmed.
            historyTV.setOnClickListener(v -> {
                HistoryBean bean = (HistoryBean) v.getTag();
                if (bean != null) {
                    titleSearchET.setText(bean.getName());
                    titleSearchET.setSelection(titleSearchET.getText().length());
                    search(bean.getName(), true);
                }
            });
            mFlowLayout.addView(historyTV, layoutParams);
        }
    }

    @Override
    public void onItemClick(View view, View convertView, RecyclerView.ViewHolder holder, int position, Object object) {

    }

    public abstract List<HistoryBean> getHistoryList();

    @Override
    public void dismissLoading() {
        finishRefreshAndLoad();
        super.dismissLoading();
    }

    public abstract CommonAdapter getAdapter();

    public abstract String getHintText();

    private void setupRefresh() {
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setEnableRefresh(true);
        // Pull-to-refresh goes through repeatLoadData, and load-more calls search with isRefresh
        // false; both reuse keyword.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> repeatLoadData());
        smartRefreshLayout.setOnLoadmoreListener(refreshLayout -> search(keyword, false));
    }

    private void finishRefreshAndLoad() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
    }

    @Override
    public void setLoadMoreEnable(boolean reachEnd) {
        smartRefreshLayout.setEnableLoadmore(reachEnd);
    }

    @Override
    public void repeatLoadData() {
        // After the base work, repeats the last search as a refresh, with isRefresh true.
        super.repeatLoadData();
        search(keyword, true);
    }

    @Override
    public void showFullViewLoading(boolean isProgressBarShow, boolean isRetryViewShow, FullViewLoadingListener loadingListener) {
        super.showFullViewLoading(isProgressBarShow, isRetryViewShow, loadingListener);
    }

    @Override
    public void dismissLoading(LoadingState loadingState, String cateName) {
        finishRefreshAndLoad();
        super.dismissLoading();
        // NONET, DISMISS, FAIL and EMPTY each set the matching progressBarView state; any other
        // state leaves the view as it is.
        switch (loadingState) {
            case NONET:
                progressBarView.noNet();
                break;
            case DISMISS:
                progressBarView.loadSuccess();
                break;
            case FAIL:
                progressBarView.loadFail();
                break;
            case EMPTY:
                progressBarView.loadEmpty();
                break;
        }
    }

    /**
     * Public hook that rebuilds the tag row from getHistoryList, for example after the history
     * data has changed outside this class.
     */
    public void reloadHistory() {
        showHistory();
    }
}
