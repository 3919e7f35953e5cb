/*
 * Loads health messages through a HealthMessagePresenter and shows them in a vertical list with
 * gray gaps between rows. onCreate starts the first load behind a full-view loading state. The
 * progress bar view set up in initViews repeats the same presenter call when a reload is
 * requested. Each result reaches vRefreshUI, which replaces the adapter's data.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.DensityUtil;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.MessageList;
import com.ralvonia.diabete.ui.base.BaseTitleBarActivity;
import com.ralvonia.diabete.ui.mine.adapter.HealthMessageAdapter;
import com.ralvonia.diabete.ui.mine.contract.HealthMessageContract;
import com.ralvonia.diabete.ui.mine.presenter.HealthMessagePresenter;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;
import com.ralvonia.ui.window.FullViewLoadingListener;
import com.ralvonia.ui.window.ProgressBarView;

import java.util.List;

public class HealthMessageActivity extends BaseTitleBarActivity implements HealthMessageContract.IView {
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;

    private HealthMessageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_message;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createHealthMessagePresenter();
    }

    @Override
    protected int getTitleRes() {
        return R.string.diabetes_control_sugar_message;
    }

    @Override
    protected void initViews() {
        super.initViews();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new CustomerDecoration(this, 0, DensityUtil.dip2px(this, 10.0F), getResources().getColor(R.color.bg_gray)));
        adapter = new HealthMessageAdapter();
        recyclerView.setAdapter(adapter);
        // The retry listener wraps the same load as onCreate, so a failed first load can be
        // repeated without leaving the screen.
        addProgressBarView((ProgressBarView.RepeatLoadDataListener) () -> loadWithFullViewListener((FullViewLoadingListener) () -> ((HealthMessageContract.Presenter) presenter).pGetHealthMessage()));
    }

    protected HealthMessagePresenter createHealthMessagePresenter() {
        return new HealthMessagePresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts only after super.onCreate has returned, and the cast requires the
        // presenter to implement HealthMessageContract.Presenter.
        loadWithFullViewListener((FullViewLoadingListener) () -> ((HealthMessageContract.Presenter) presenter).pGetHealthMessage());
    }

    @Override
    public void vRefreshUI(List<MessageList.ListBean> dataList) {
        // Each result replaces the list rather than appending to it.
        adapter.setData(dataList);
    }
}
