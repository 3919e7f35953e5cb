/*
 * Shows a paged, pull-to-refresh list of ControlSugarKnowledgeCollection.ListBean entries, with
 * ControlSugarKnowledgePresenter doing the loading and calling back into this view. The first page
 * is requested through showFullViewLoading when the activity is created. Pull-down and pull-up
 * call pRefresh and pLoadMore, and every resume after the first reloads page one. The presenter
 * answers through vRefreshComplete, vLoadMoreComplete, vEnableLoadMore and showProgress(false),
 * and vRemoveSuccess drops one row and shows the empty state when none remain.
 */
package com.ralvonia.diabete.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.ControlSugarKnowledgeCollection;
import com.ralvonia.diabete.ui.base.BaseFragment;
import com.ralvonia.diabete.ui.mine.adapter.ControlSugarKnowledgeAdapter;
import com.ralvonia.diabete.ui.mine.contract.ControlSugarKnowledgeContract;
import com.ralvonia.diabete.ui.mine.contract.MyCollectionContract;
import com.ralvonia.diabete.ui.mine.presenter.ControlSugarKnowledgePresenter;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class ControlSugarKnowledgeFragment extends BaseFragment implements ControlSugarKnowledgeContract.IView, MyCollectionContract.IView {
    /**
     * Filled in by ControlSugarKnowledgeFragment_ViewBinding, which assigns the field directly
     * from the same package, so it cannot be private.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private ControlSugarKnowledgeAdapter adapter;

    /**
     * Lets the first onResume pass without loading, because onActivityCreated runs before it and
     * has already started the first request.
     */
    private boolean isFirstResume = true;

    @Override
    protected int getLayout() {
        // Sets the base-class progress flag as a side effect of supplying the layout id; initViews
        // and the callbacks below use progressBarView without a null check.
        isProgressEnabled = true;
        return R.layout.diabetes_simple_refresh_recycler_view;
    }

    @Override
    protected ControlSugarKnowledgeContract.Presenter createPresenter() {
        return new ControlSugarKnowledgePresenter(this);
    }

    @Override
    protected void initViews() {
        // The cast requires the progress view's layout params to be FrameLayout params; zeroing
        // topMargin pins it to the top edge of that frame.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) progressBarView.getLayoutParams();
        layoutParams.topMargin = 0;
        progressBarView.setLayoutParams(layoutParams);
        refreshLayout.setOnRefreshListener(layout -> ((ControlSugarKnowledgeContract.Presenter) presenter).pRefresh());
        refreshLayout.setOnLoadmoreListener(layout -> ((ControlSugarKnowledgeContract.Presenter) presenter).pLoadMore());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(CustomerDecoration.getDefaultDecoration(activity));
        adapter = new ControlSugarKnowledgeAdapter((ControlSugarKnowledgeContract.Presenter) presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The callback handed over runs pRefresh, the same call the pull-down gesture makes, so
        // the first page and later refreshes go through one path.
        showFullViewLoading(true, false, () -> ((ControlSugarKnowledgeContract.Presenter) presenter).pRefresh());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: open the screen, go to another screen and come back; the first resume only
        // clears the flag, and the second calls pRefresh and reloads page one.
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            ((ControlSugarKnowledgeContract.Presenter) presenter).pRefresh();
        }
    }

    /**
     * A retry goes straight to pRefresh without putting the full-view loading state up again.
     */
    @Override
    public void repeatLoadData() {
        ((ControlSugarKnowledgeContract.Presenter) presenter).pRefresh();
    }

    @Override
    public void showProgress(boolean show) {
        // A start request is ignored; an end request stops whichever of the refresh or load-more
        // animations is running, or both if both are.
        if (show) {
            return;
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void vRefreshComplete(List<ControlSugarKnowledgeCollection.ListBean> listBeans) {
        // A null or zero-size first page shows the empty state and leaves the adapter untouched,
        // so the adapter still holds any earlier rows.
        if (listBeans == null || listBeans.size() == 0) {
            progressBarView.loadEmpty();
            return;
        }
        progressBarView.loadSuccess();
        adapter.setData(listBeans);
    }

    @Override
    public void vLoadMoreComplete(List<ControlSugarKnowledgeCollection.ListBean> listBeans) {
        // Appends after the existing rows; whether a further page may be pulled is set separately
        // through vEnableLoadMore.
        adapter.addData(listBeans);
    }

    @Override
    public void vEnableLoadMore(boolean enable) {
        // While disabled, the pull-up gesture no longer reaches pLoadMore.
        refreshLayout.setEnableLoadmore(enable);
    }

    @Override
    public void vRemoveSuccess(int position) {
        adapter.remove(position);
        // Example: with one row left, removing position 0 leaves a count of 0, so the empty state
        // is shown.
        if (adapter.getItemCount() == 0) {
            progressBarView.loadEmpty();
        }
    }
}
