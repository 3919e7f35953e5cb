/*
 * Fragment that shows knowledge items for one type and one class, both read from its arguments.
 * SugarControlPresenter is the source of its data. The refresh layout's pull gestures and the
 * first load after activity creation call pRefresh or pLoadMore. The presenter then calls back
 * vRefreshSuccess, vLoadMoreSuccess and vEnableLoadMore, and showProgress(false) ends whichever
 * refresh layout animation is running.
 */
package com.ralvonia.diabete.ui.discover.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.Knowledge;
import com.ralvonia.diabete.model.KnowledgeClass;
import com.ralvonia.diabete.model.KnowledgeType;
import com.ralvonia.diabete.ui.base.BaseFragment;
import com.ralvonia.diabete.ui.discover.adapter.SugarControlAdapter;
import com.ralvonia.diabete.ui.discover.contract.SugarControlKnowledgeContract;
import com.ralvonia.diabete.ui.discover.presenter.SugarControlPresenter;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class SugarControlKnowledgeFragment extends BaseFragment implements SugarControlKnowledgeContract.IView {

    /**
     * Argument keys: TYPE_ONE holds a Serializable KnowledgeType and TYPE_TWO holds a Parcelable
     * KnowledgeClass.
     */
    public static final String TYPE_ONE = "TYPE_ONE";
    public static final String TYPE_TWO = "TYPE_TWO";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private KnowledgeType knowledgeType;
    private KnowledgeClass knowledgeClass;

    private SugarControlAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        // Goes through newPresenter so that a subclass can supply its own SugarControlPresenter;
        // the casts elsewhere in this class require that type.
        return newPresenter();
    }

    @Override
    protected int getLayout() {
        // Turns on the load-state handling; progressBarView is used in vRefreshSuccess.
        isProgressEnabled = true;
        return R.layout.fragment_sugar_control;
    }

    @Override
    protected void initData() {
        // With no arguments, both fields stay null and are passed as null to every presenter call.
        if (getArguments() != null) {
            knowledgeType = (KnowledgeType) getArguments().getSerializable(TYPE_ONE);
            knowledgeClass = getArguments().getParcelable(TYPE_TWO);
        }
    }

    @Override
    protected void initViews() {
        // Both listeners read the fields at call time, so they pick up values that initData set.
        refreshLayout.setOnRefreshListener(layout -> ((SugarControlPresenter) presenter).pRefresh(knowledgeType, knowledgeClass));
        refreshLayout.setOnLoadmoreListener(layout -> ((SugarControlPresenter) presenter).pLoadMore(knowledgeType, knowledgeClass));

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(CustomerDecoration.getDefaultDecoration(context));

        // The adapter starts empty and is filled only by the two success callbacks.
        adapter = new SugarControlAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The first page is requested here, which relies on the presenter and the argument fields
        // already being set.
        super.onActivityCreated(savedInstanceState);
        ((SugarControlPresenter) presenter).pRefresh(knowledgeType, knowledgeClass);
    }

    /**
     * Subclasses can override this to return a different SugarControlPresenter.
     */
    protected SugarControlPresenter newPresenter() {
        return new SugarControlPresenter(this);
    }

    @Override
    public void vRefreshSuccess(List<Knowledge> knowledge) {
       // A null or empty page shows the empty state without calling setData, so the adapter keeps
       // any items it already holds.
       if (knowledge ==null || knowledge.size()==0){
           progressBarView.loadEmpty();
       }else{
           progressBarView.loadSuccess();
           adapter.setData(knowledge);
       }

    }

    /**
     * Retrying always restarts from a refresh, never from load-more.
     */
    @Override
    public void repeatLoadData() {
        ((SugarControlPresenter) presenter).pRefresh(knowledgeType, knowledgeClass);
    }

    @Override
    public void vLoadMoreSuccess(List<Knowledge> knowledge) {
        // Appends the page as given, with no check for null or empty.
        adapter.addData(knowledge);
    }

    @Override
    public void vEnableLoadMore(boolean enable) {
        refreshLayout.setEnableLoadmore(enable);
    }

    @Override
    public void showProgress(boolean show) {
        // Showing progress is ignored; only hiding it matters, and then it stops any load-more or
        // refresh animation still running.
        if (show) {
            return;
        }

        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

    }
}
