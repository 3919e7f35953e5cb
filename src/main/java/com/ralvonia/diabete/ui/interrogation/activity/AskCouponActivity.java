/*
 * Lists the user's consultation coupons and, when opened with a non-empty askId extra, also works
 * as a picker that returns the chosen coupon to its caller. AskCouponPresenter fetches the list
 * and hands it back through vShowAskCoupons, which feeds AskCouponAdapter; empty or failed loads
 * go to the progress view instead. Loading starts in onCreate, and the progress view's retry
 * listener repeats the same presenter call.
 */
package com.ralvonia.diabete.ui.interrogation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.DensityUtil;

import com.ralvonia.diabete.R;
import com.ralvonia.diabete.ui.base.BaseTitleBarActivity;
import com.ralvonia.diabete.ui.interrogation.adapter.AskCouponAdapter;
import com.ralvonia.diabete.ui.interrogation.contract.AskCouponContract;
import com.ralvonia.diabete.ui.interrogation.presenter.AskCouponPresenter;
import com.ralvonia.medicalinterrogation.entity.AskCouponData;
import com.ralvonia.ui.widget.IconTextView;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;
import com.ralvonia.ui.window.FullViewLoadingListener;
import com.ralvonia.ui.window.ProgressBarView;

import java.util.List;

/**
 * 问诊券（/main/SelectAskCoupon、/main/ShowCouponList）。从支付页打开时（带 askId）标出 selectedId
 * 那张，点一张以 "selectedData" 返回，"不使用"返回空；从聊天页打开时只列出。
 */
public class AskCouponActivity extends BaseTitleBarActivity implements AskCouponContract.IView {

    /**
     * Built in initViews; vShowAskCoupons writes into it, so it must exist before any load result
     * arrives.
     */
    private AskCouponAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return new AskCouponPresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new CustomerDecoration(this, 0, DensityUtil.dip2px(this, 10), 0));

        // Only the presence of askId matters here: a null or empty value leaves the screen in
        // plain list mode, with rows that can't be clicked and no right-hand action.
        boolean select = !TextUtils.isEmpty(getIntent().getStringExtra("askId"));
        // If selectedId is null, TextUtils.equals marks only a coupon whose sn is also null.
        adapter = new AskCouponAdapter(getIntent().getStringExtra("selectedId"), select ? this::select : null);
        recyclerView.setAdapter(adapter);
        if (select) {
            titleBar.setRightContent(R.string.diabetes_ask_coupon_not_use, IconTextView.Type.TEXT);
            // Returns RESULT_OK with a null coupon, which the caller can tell apart from backing
            // out, because backing out leaves the default RESULT_CANCELED.
            titleBar.setOnRightClickListener(v -> select(null));
        }
        addProgressBarView((ProgressBarView.RepeatLoadDataListener) () -> {
            loadWithFullViewListener((FullViewLoadingListener) () -> ((AskCouponContract.Presenter) presenter).getAskCoupons());
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadWithFullViewListener((FullViewLoadingListener) () -> ((AskCouponContract.Presenter) presenter).getAskCoupons());
    }

    /**
     * The chosen coupon, or none for the default, goes back to the pay screen.
     */
    private void select(AskCouponData coupon) {
        setResult(RESULT_OK, new Intent().putExtra("selectedData", coupon));
        finish();
    }

    @Override
    public void vShowAskCoupons(List<AskCouponData> list) {
        adapter.setData(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ask_coupon;
    }

    @Override
    protected int getTitleRes() {
        return R.string.mi_ask_coupon;
    }
}
