/*
 * Shows the list of system messages loaded by SystemMessageListPresenter.
 * startSystemMessageListActivity needs only a timestamp string, which is handed on to
 * SystemMessageAdapter. It launches from the context in ContextManager with
 * FLAG_ACTIVITY_NEW_TASK. The first load runs in onCreate through loadWithFullViewListener, and
 * the progress bar's retry listener set in initViews repeats that same load. Results come back
 * through vShowSystemMessage into the adapter.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.DensityUtil;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.MessageList;
import com.ralvonia.diabete.ui.base.BaseTitleBarActivity;
import com.ralvonia.diabete.ui.mine.adapter.SystemMessageAdapter;
import com.ralvonia.diabete.ui.mine.contract.SystemMessageListContract;
import com.ralvonia.diabete.ui.mine.presenter.SystemMessageListPresenter;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;
import com.ralvonia.ui.window.FullViewLoadingListener;
import com.ralvonia.ui.window.ProgressBarView;

import java.util.List;

/**
 * 系统消息
 */

public class SystemMessageListActivity extends BaseTitleBarActivity implements SystemMessageListContract.IView {
    /**
     * Intent extra key for the timestamp that is passed on to the adapter.
     */
    private static final String TIMESTAMP_KEY = "TIMESTAMP";

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;

    private SystemMessageAdapter adapter;

    @Override

    protected BasePresenter createPresenter() {
        return createSystemMessageListPresenter();
    }

    /**
     * The NEW_TASK flag lets startActivity work when the ContextManager context is not an
     * Activity; Android rejects such a start without it.
     */
    public static void startSystemMessageListActivity(String timeStamp) {
        Context context = ContextManager.getContext();
        Intent intent = new Intent(context, SystemMessageListActivity.class);
        intent.putExtra(TIMESTAMP_KEY, timeStamp);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    protected SystemMessageListPresenter createSystemMessageListPresenter() {
        return new SystemMessageListPresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The divider thickness is 0.5dp, converted to pixels for this screen's density by
        // DensityUtil.
        recyclerView.addItemDecoration(new CustomerDecoration(this, 0, DensityUtil.dip2px(this, 0.5f), 0));

        // Null if the activity was started without the TIMESTAMP extra.
        adapter = new SystemMessageAdapter(getIntent().getStringExtra(TIMESTAMP_KEY));
        recyclerView.setAdapter(adapter);
        // The retry action runs the same full-view load as onCreate.
        addProgressBarView((ProgressBarView.RepeatLoadDataListener) () -> {
            loadWithFullViewListener((FullViewLoadingListener) () -> ((SystemMessageListContract.Presenter) presenter).getSystemMessage());
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; the lambda casts presenter to
        // SystemMessageListContract.Presenter, which createSystemMessageListPresenter supplies.
        loadWithFullViewListener((FullViewLoadingListener) () -> ((SystemMessageListContract.Presenter) presenter).getSystemMessage());
    }

    @Override
    public void vShowSystemMessage(List<MessageList.ListBean> list) {
        // Hands the presenter's list straight to the adapter.
        adapter.setData(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message_list;
    }

    @Override
    protected int getTitleRes() {
        return R.string.diabetes_system_message;
    }
}
