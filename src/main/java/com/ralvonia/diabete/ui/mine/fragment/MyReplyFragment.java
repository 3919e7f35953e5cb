/*
 * Shows a paged, pull-to-refresh list of MyReplyBean entries loaded by MyReplyPresenter.
 * vRefreshSuccess and vLoadMoreSuccess only fill the adapter, and the state of the progress view
 * is set by separate calls: dismissProgressBarView, netError and noData. The first load starts
 * when the activity is created. Later resumes and the pull-down gesture call pRefresh, and pull-up
 * calls pLoadMore.
 */
package com.ralvonia.diabete.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.MyReplyBean;
import com.ralvonia.diabete.ui.base.BaseFragment;
import com.ralvonia.diabete.ui.mine.adapter.MyReplyAdapter;
import com.ralvonia.diabete.ui.mine.contract.MyReplyContract;
import com.ralvonia.diabete.ui.mine.presenter.MyReplyPresenter;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class MyReplyFragment extends BaseFragment implements MyReplyContract.IView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MyReplyAdapter adapter;
    /**
     * Skips the first onResume, because onActivityCreated runs first and has already started the
     * load.
     */
    private boolean isFirstResume = true;


    @Override
    protected int getLayout() {
        // Sets the base-class progress flag as a side effect of returning the layout id.
        isProgressEnabled = true;
        return R.layout.diabetes_simple_refresh_recycler_view;
    }

    @Override
    protected MyReplyContract.Presenter createPresenter() {
        return new MyReplyPresenter(this);
    }

    @Override
    protected void initViews() {
        // The cast requires FrameLayout params on the progress view; zeroing topMargin keeps it at
        // the top of its frame.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) progressBarView.getLayoutParams();
        layoutParams.topMargin = 0;
        progressBarView.setLayoutParams(layoutParams);
        // Both gestures go to the presenter, which reports back through the v-prefixed callbacks
        // and showProgress.
        refreshLayout.setOnRefreshListener(layout -> ((MyReplyContract.Presenter) presenter).pRefresh());
        refreshLayout.setOnLoadmoreListener(layout -> ((MyReplyContract.Presenter) presenter).pLoadMore());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(CustomerDecoration.getDefaultDecoration(activity));
        adapter = new MyReplyAdapter();
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showFullViewLoading(true, false, () -> ((MyReplyContract.Presenter) presenter).pRefresh());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: after leaving for another screen and coming back, the second resume calls
        // pRefresh and reloads page one.
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            ((MyReplyContract.Presenter) presenter).pRefresh();
        }
    }

    @Override
    public void repeatLoadData() {
        // Unlike a pull refresh, a retry covers the list with the full-view loading state again
        // before calling pRefresh.
        showFullViewLoading(true, false, () -> ((MyReplyContract.Presenter) presenter).pRefresh());
    }


    @Override
    public void vRefreshSuccess(List<MyReplyBean> list) {
        // Replaces all rows without checking for emptiness; the empty state appears only when
        // noData is called.
        adapter.setData(list);
    }

    @Override
    public void vLoadMoreSuccess(List<MyReplyBean> list) {
        // Appends after the current rows; paging is switched on or off separately by
        // vEnableLoadMore.
        adapter.addData(list);
    }

    @Override
    public void vEnableLoadMore(boolean enable) {
        refreshLayout.setEnableLoadmore(enable);
    }

    @Override
    public void dismissProgressBarView() {
        // Each of these three state calls is skipped when progressBarView is null, instead of
        // failing.
        if (progressBarView != null) progressBarView.loadSuccess();
    }

    @Override
    public void netError() {
        if (progressBarView != null) progressBarView.noNet();
    }

    @Override
    public void noData() {
        if (progressBarView != null) progressBarView.loadEmpty();
    }

    @Override
    public void showProgress(boolean show) {
        // A start request does nothing; an end request stops the refresh animation, the load-more
        // animation, or both if both are running.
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

}
