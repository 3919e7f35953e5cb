/*
 * Shows a fixed submission-success screen whose title is set in initViews. The back button
 * finishes only this screen, and the other bound button pops the activity stack back to the one
 * registered as "MainActivity".
 */
package com.jk.mall.ui.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.ActivityManagerUtils;

import com.jk.mall.R;
import com.jk.mall.ui.base.BaseActivity;
import com.jk.mall.ui.contract.PaymentOnArrivalContract;
import com.jk.mall.ui.presenter.PaymentOnArrivalPresenter;

/**
 * 提交成功界面
 */
public class PaymentOnArrivalActivity extends BaseActivity implements PaymentOnArrivalContract.IView {
    @BindView(R.id.mallTitleTV)
    TextView mallTitleTV;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_on_arrival;
    }

    @OnClick({R.id.mallBackIV})
    public void back() {
        finish();
    }

    @OnClick(2131492911)
    public void toHomePage() {
        // Pops activities off the stack until the one named "MainActivity" is on top.
        ActivityManagerUtils.getInstance().popUntilSpecialActivity("MainActivity");
    }

    @Override
    protected void initViews() {
        mallTitleTV.setText("提交成功");
    }

    protected PaymentOnArrivalPresenter newPresenter() {
        return new PaymentOnArrivalPresenter(this);
    }
}
