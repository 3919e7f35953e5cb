/*
 * Shows a paged, pull-to-refresh list of FavouriteProduct.ListBean entries, loaded by
 * GoodsPresenter. Loading starts through showFullViewLoading once the activity is created, and the
 * pull gestures call pRefresh and pLoadMore. Each resume after the first reloads page one. Results
 * come back through vRefreshComplete and vLoadMoreComplete, paging is switched by vEnableLoadMore,
 * and showProgress(false) stops the pull animations.
 */
package com.ralvonia.diabete.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.ui.base.BaseFragment;
import com.ralvonia.diabete.ui.mine.adapter.GoodsCollectionAdapter;
import com.ralvonia.diabete.ui.mine.contract.GoodsContract;
import com.ralvonia.diabete.ui.mine.contract.MyCollectionContract;
import com.ralvonia.diabete.ui.mine.presenter.GoodsPresenter;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;
import com.jk.mall.model.FavouriteProduct;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class GoodsFragment extends BaseFragment implements GoodsContract.IView, MyCollectionContract.IView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private GoodsCollectionAdapter adapter;

    /**
     * Skips the first onResume, because onActivityCreated runs before it and has already asked for
     * page one.
     */
    private boolean isFirstResume = true;

    @Override
    protected int getLayout() {
        // Sets the base-class progress flag while supplying the layout id; progressBarView is then
        // used below without a null check.
        isProgressEnabled = true;
        return R.layout.diabetes_simple_refresh_recycler_view;
    }

    @Override
    protected GoodsContract.Presenter createPresenter() {
        return new GoodsPresenter(this);
    }

    @Override
    protected void initViews() {
        // The cast requires FrameLayout params on the progress view; a topMargin of 0 places it at
        // the top of that frame.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) progressBarView.getLayoutParams();
        layoutParams.topMargin = 0;
        progressBarView.setLayoutParams(layoutParams);
        refreshLayout.setOnRefreshListener(layout -> ((GoodsContract.Presenter) presenter).pRefresh());
        refreshLayout.setOnLoadmoreListener(layout -> ((GoodsContract.Presenter) presenter).pLoadMore());
        // The adapter holds the same presenter and the same progressBarView that this fragment
        // switches between loading, empty and success.
        adapter = new GoodsCollectionAdapter((GoodsContract.Presenter) presenter, progressBarView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(CustomerDecoration.getDefaultDecoration(activity));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page goes through the same pRefresh call that the pull-down gesture uses.
        showFullViewLoading(true, false, () -> ((GoodsContract.Presenter) presenter).pRefresh());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: return from another screen; isFirstResume is already false, so pRefresh reloads
        // page one.
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            ((GoodsContract.Presenter) presenter).pRefresh();
        }
    }

    @Override
    public void showProgress(boolean show) {
        // Only the end of a request is acted on; it finishes the refresh animation, the load-more
        // animation, or both, whichever are running.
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
    public void vRefreshComplete(List<FavouriteProduct.ListBean> listBeans) {
        // Example: a first page of size 0 shows the empty state and returns before the adapter is
        // touched; a page of 3 shows success and replaces the rows.
        if (listBeans == null || listBeans.size() == 0) {
            progressBarView.loadEmpty();
            return;
        }
        progressBarView.loadSuccess();
        adapter.setData(listBeans);
    }

    @Override
    public void vLoadMoreComplete(List<FavouriteProduct.ListBean> listBeans) {
        // Appends to the current rows; whether more may be pulled is set through vEnableLoadMore.
        adapter.addData(listBeans);
    }

    @Override
    public void vEnableLoadMore(boolean enable) {
        refreshLayout.setEnableLoadmore(enable);
    }
}
