/*
 * Presets the two check boxes from the caller's intent and may hide the online row. A row tap
 * checks the matching box, puts the choice in the "pay_way" extra and finishes with
 * INTENT_RESULT_CODE_PAY_WAY_SELECT. The back icon finishes without setting a result.
 */
package com.jk.mall.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.jk.mall.R;
import com.jk.mall.ui.base.BaseActivity;
import com.jk.mall.ui.contract.MallPaymentMethodContract;
import com.jk.mall.ui.presenter.MallPaymentMethodPresenter;

/**
 * 支付方式选择（在线支付、货到付款），选中后把 pay_way 返回给订单确认页
 */
public class MallPaymentMethodActivity extends BaseActivity implements MallPaymentMethodContract.IView {

    /**
     * 在线支付
     */
    public static final int PAY_WAY_ONLINE = 0;
    /**
     * 货到付款
     */
    public static final int PAY_WAY_ON_DELIVERY = 1;

    /**
     * Exactly one of the two boxes is checked at any time; initViews and selectPayWay both keep
     * this.
     */
    private CheckBox mallPayOnlineCB;
    private CheckBox mallPayOnDeliveryCB;

    @Override
    protected BasePresenter createPresenter() {
        return new MallPaymentMethodPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mall_activity_payment_method;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.mallTitleTV)).setText("支付方式");
        mallPayOnlineCB = findViewById(R.id.mallPayOnlineCB);
        mallPayOnDeliveryCB = findViewById(R.id.mallPayOnDeliveryCB);

        Intent intent = getIntent();
        // Defaults to online when the extra is missing, so the online box starts checked.
        boolean payOnline = intent.getBooleanExtra(MallOrderConfirmActivity.INTENT_EXTRA_PAY_WAY_ON_LINE, true);
        mallPayOnlineCB.setChecked(payOnline);
        mallPayOnDeliveryCB.setChecked(!payOnline);
        // 结算时服务器返回不支持在线支付，则只能货到付款
        if ("false".equals(intent.getStringExtra(MallOrderConfirmActivity.IS_ONLINE_PAY))) {
            findViewById(R.id.mallPayOnlineRL).setVisibility(View.GONE);
        }

        // One listener serves all three views and branches on the view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.mallBackIV) {
                    finish();
                } else if (id == R.id.mallPayOnlineRL) {
                    selectPayWay(PAY_WAY_ONLINE);
                } else if (id == R.id.mallPayOnDeliveryRL) {
                    selectPayWay(PAY_WAY_ON_DELIVERY);
                }
            }
        };
        findViewById(R.id.mallBackIV).setOnClickListener(listener);
        findViewById(R.id.mallPayOnlineRL).setOnClickListener(listener);
        findViewById(R.id.mallPayOnDeliveryRL).setOnClickListener(listener);
    }

    /**
     * payWay is PAY_WAY_ONLINE (0) or PAY_WAY_ON_DELIVERY (1). For example, tapping the delivery
     * row passes 1, which unchecks online, checks delivery, returns pay_way=1 and closes the
     * screen.
     */
    private void selectPayWay(int payWay) {
        mallPayOnlineCB.setChecked(payWay == PAY_WAY_ONLINE);
        mallPayOnDeliveryCB.setChecked(payWay == PAY_WAY_ON_DELIVERY);
        Intent data = new Intent();
        data.putExtra("pay_way", payWay);
        setResult(MallOrderConfirmActivity.INTENT_RESULT_CODE_PAY_WAY_SELECT, data);
        finish();
    }
}
