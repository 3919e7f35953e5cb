/*
 * Shows a titled list of new friends through NewFriendsAdapter and closes on the back button. The
 * adapter gets only this activity and no list from here, so whatever it shows comes from the
 * adapter itself. Item taps reach onItemClick, which does nothing, and no presenter is created.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.listener.OnItemClickListener;
import com.ralvonia.diabete.ui.base.BaseActivity;
import com.ralvonia.diabete.ui.mine.adapter.NewFriendsAdapter;
import com.ralvonia.diabete.ui.mine.contract.NewFriendsContract;
import com.ralvonia.diabete.ui.mine.presenter.NewFriendsPresenter;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;

/**
 * 新的亲友
 */

public class NewFriendsActivity extends BaseActivity implements OnItemClickListener
        , NewFriendsContract.IView {
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.newFriendsRV)
    RecyclerView newFriendsRV;

    private NewFriendsAdapter adapter;

    /**
     * This screen has no presenter, because newPresenter returns null.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initViews() {
        titleTV.setText("新的亲友");
        // The adapter receives no data from this screen.
        adapter = new NewFriendsAdapter(this);
        newFriendsRV.setLayoutManager(new LinearLayoutManager(activity));
        newFriendsRV.addItemDecoration(CustomerDecoration.getDefaultDecoration(activity));
        newFriendsRV.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, Object data, int position) {

    }

    @OnClick(R.id.backRL)
    public void onClick(View view) {
        // Only backRL is handled; any other id passed in does nothing.
        switch (view.getId()) {
            case R.id.backRL:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_friends;
    }

    /**
     * The null travels through createPresenter, so code reached from this screen must not rely on
     * a presenter.
     */
    protected NewFriendsPresenter newPresenter() {

        return null;
    }
}
