/*
 * Shows pending friend applications as a list, lets the user accept one by tapping it, and tells
 * the opening screen whether the list ever loaded. The caller opens it through start with a
 * timestamp, and initViews builds the list and asks the presenter to load. The presenter answers
 * through showListData. A tap goes to agreeFriends, whose agreeResult callback triggers a reload.
 * The hasLoaded flag, set by the first delivered list, decides the result code returned by the
 * title back button and the system back key.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.network.FriendListBean;
import com.ralvonia.diabete.network.Session;
import com.ralvonia.diabete.ui.base.BaseActivity;
import com.ralvonia.diabete.ui.mine.adapter.MyFriendApplyListAdapter;
import com.ralvonia.diabete.ui.mine.contract.MyFriendApplyListContract;
import com.ralvonia.diabete.ui.mine.presenter.MyFriendApplyListPresenter;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;
import com.ralvonia.ui.widget.recyclerview.listener.OnItemClickListener;

import java.util.List;

public class MyFriendApplyListActivity extends BaseActivity implements MyFriendApplyListContract.IView, OnItemClickListener {

    @BindView(R.id.friendsEmptyTV)
    TextView friendsEmptyTV;
    @BindView(R.id.titleTV)
    TextView mTitleTV;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    private MyFriendApplyListAdapter adapter;
    /**
     * Timestamp passed in by start; it is written to Session only once a list has arrived, so
     * leaving before any load leaves the stored value as it was.
     */
    private String timestamp;

    /**
     * Set on the first showListData call and never cleared; finishAndResult turns it into
     * RESULT_OK or RESULT_CANCELED.
     */
    private boolean hasLoaded = false;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Launches for a result with request code 100, so the caller's onActivityResult must match 100
     * to read the RESULT_OK or RESULT_CANCELED set by finishAndResult.
     */
    public static void start(Activity activity, String timestamp) {
        Intent intent = new Intent(ContextManager.getContext(), MyFriendApplyListActivity.class);
        intent.putExtra("TIMESTAMP", timestamp);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void initData() {
        super.initData();
        timestamp = getIntent().getStringExtra("TIMESTAMP");
    }

    @Override
    protected void initViews() {
        mTitleTV.setText("新的亲友");

        mRecyclerview.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerview.addItemDecoration(CustomerDecoration.getDefaultDecoration(activity));
        // Starts with no data; showListData fills it later.
        adapter = new MyFriendApplyListAdapter(activity, null);
        mRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        loadData2();
    }

    /**
     * The cast relies on createPresenter having returned a MyFriendApplyListPresenter through
     * newPresenter.
     */
    private void loadData2() {
        ((MyFriendApplyListPresenter) presenter).loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_fragment_apply_list;
    }

    protected MyFriendApplyListPresenter newPresenter() {
        return new MyFriendApplyListPresenter(this);
    }

    @OnClick(R.id.backRL)
    public void onViewClicked() {
        finishAndResult();
    }

    @Override
    public void onBackPressed() {
        finishAndResult();
    }

    @Override
    public void onItemClick(View view, View childView, RecyclerView.ViewHolder holder, int position, Object data) {
        FriendListBean bean = (FriendListBean) data;
        if (bean != null) {
            ((MyFriendApplyListPresenter) presenter).agreeFriends(bean.getId(), "1");
        }
    }

    @Override
    public void showListData(final List<FriendListBean> listBeans) {
        hasLoaded = true;
        Session.getSession().setFriendMessageTimestamp(timestamp);

        adapter.setDatas(listBeans);

        // An empty list hides the RecyclerView and shows the empty-text view, and a non-empty list
        // does the reverse.
        mRecyclerview.setVisibility(listBeans.isEmpty() ? View.GONE : View.VISIBLE);
        friendsEmptyTV.setVisibility(listBeans.isEmpty() ? View.VISIBLE : View.GONE);

    }

    @Override
    public void agreeResult() {
        // Reloads the list after an accept; the next showListData call also rewrites the session
        // timestamp.
        loadData2();
    }

    public void finishAndResult() {
        // Both back paths use this method, so they report the same result.
        setResult(hasLoaded ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        finish();
    }
}
