/*
 * Shows the coupon screen: initViews sets the title and the back icon finishes the activity.
 */
package com.jk.mall.ui.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.jk.mall.R;
import com.jk.mall.ui.base.BaseActivity;
import com.jk.mall.ui.contract.MallCouponContract;
import com.jk.mall.ui.presenter.MallCouponPresenter;

/**
 * 我的优惠券
 *
 */
public class MallCouponActivity extends BaseActivity implements MallCouponContract.IView
{
    @BindView(R.id.mallTitleTV)
    TextView mallTitleTV;

    /**
     * The presenter comes from newPresenter. This screen only sets its title and closes on
     * back.
     */
    @Override
    protected BasePresenter createPresenter()
    {
        return newPresenter();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_mall_coupon;
    }

    @Override
    protected void initViews()
    {
        mallTitleTV.setText("优惠券");
    }

    /**
     * Bound to the back icon through the view binding's debounced click listener.
     */
    @OnClick(R.id.mallBackIV)
    public void back()
    {
        finish();
    }

    /**
     * Protected so that a subclass can supply a different presenter; createPresenter returns
     * whatever this gives.
     */
    protected MallCouponPresenter newPresenter()
    {
        return new MallCouponPresenter(this);
    }
}
