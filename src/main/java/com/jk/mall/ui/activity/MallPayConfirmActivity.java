/*
 * Payment confirmation page for one MallOrderCommit, which is passed in as a serializable extra by
 * startPayConfirmActivity and read back in initData. initViews adds one item view per order and
 * shows the total and the freight, with amounts divided by 100 for display. A tap on a payment row
 * selects Alipay or WeChat Pay; the confirm button asks the presenter for payment parameters,
 * which return through aliPayResult or wxPayResult. Those parameters are passed to the matching
 * payment SDK, and a successful payment opens PaymentOnArrivalActivity and closes this page.
 */
package com.jk.mall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.jkpay.listener.PayListener;
import com.ralvonia.jkpay.model.OrderPayBean;
import com.ralvonia.jkpay.pay.AlipayEx;
import com.ralvonia.jkpay.pay.WxPayEx;
import com.jk.mall.R;
import com.jk.mall.R2;
import com.jk.mall.model.MallAliPayBean;
import com.jk.mall.model.MallOrder;
import com.jk.mall.model.MallOrderCommit;
import com.jk.mall.model.MallWeixinBean;
import com.jk.mall.ui.base.BaseActivity;
import com.jk.mall.ui.contract.MallPayConfirmContract;
import com.jk.mall.ui.presenter.MallPayConfirmPresenter;
import com.jk.mall.utils.ShopCarUtils;
import com.jk.mall.view.MallPayConfirmItemView;

import java.util.ArrayList;

/**
 * 付款页面
 */
public class MallPayConfirmActivity extends BaseActivity implements MallPayConfirmContract.IView
{
    @BindView(R2.id.mallTitleTV)
    public TextView mallTitleTV;
    @BindView(R2.id.mallOrderListsLL)
    public LinearLayout mallOrderListsLL;
    @BindView(R2.id.mallTotalPayTV)
    public TextView mallTotalPayTV;
    @BindView(R2.id.mallTransportCostsTV)
    public TextView mallTransportCostsTV;
    @BindView(R2.id.mallAlipayRL)
    public RelativeLayout mallAlipayRL;
    @BindView(R2.id.mallAlipayCB)
    public CheckBox mallAlipayCB;
    @BindView(R2.id.mallWxpayRL)
    public RelativeLayout mallWxpayRL;
    @BindView(R2.id.mallWxpayCB)
    public CheckBox mallWxpayCB;

    /**
     * This key is shared by startPayConfirmActivity, which writes the extra, and initData, which
     * reads it.
     */
    private static String EXTRA_ORDER_COMMIT = "mall_order_commit";
    private MallOrderCommit orderCommit;

    @Override
    protected BasePresenter createPresenter()
    {
        return newPresenter();
    }

    /**
     * 进入支付确认页面
     * @param activity 当前Activity对象上下文
     * @param orderCommit  确认支付订单对象
     */
    public static void startPayConfirmActivity(Activity activity, MallOrderCommit orderCommit)
    {
        Intent intent = new Intent(activity, MallPayConfirmActivity.class);
        intent.putExtra(EXTRA_ORDER_COMMIT, orderCommit);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.mall_activity_pay_confirm;
    }

    @Override
    protected void initData()
    {
        orderCommit = (MallOrderCommit) getIntent().getSerializableExtra(EXTRA_ORDER_COMMIT);
    }

    @Override
    protected void initViews()
    {
        mallTitleTV.setText("确认支付");
        ArrayList<MallOrder> orderLists = orderCommit.getOrderLists();
        // With no orders, the method returns before touching the total and freight views, so they
        // keep their layout contents.
        if (orderLists == null || orderLists.size() <= 0)
        {
            return;
        }
        mallOrderListsLL.removeAllViews();
        // Freight is summed over all orders from their string values; a string that is not numeric
        // makes parseDouble throw.
        double transportCostsValue = 0;
        for (MallOrder order : orderLists)
        {
            transportCostsValue += Double.parseDouble(order.getTransportCosts());
            mallOrderListsLL.addView(new MallPayConfirmItemView(context, order));
        }

        // The total is divided by 100 for display; for example a total of "12345" becomes 123.45,
        // which is then passed to ShopCarUtils.doubleTwoDecimal.
        double allPrice = Double.parseDouble(orderCommit.getTotalPay()) / 100;
        mallTotalPayTV.setText("¥" + ShopCarUtils.doubleTwoDecimal(allPrice));
        // Freight is shown only when the sum is not exactly zero.
        if (transportCostsValue == 0)
        {
            mallTransportCostsTV.setVisibility(View.GONE);
        } else
        {
            // The cast to int drops the fraction, so freight of 1550 shows as 15 yuan, not 15.5.
            mallTransportCostsTV.setText("(包含运费" + (int) (transportCostsValue / 100) + "元)");
            mallTransportCostsTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A single handler serves four views and picks the action by comparing the view id with R.id
     * values.
     */
    @OnClick({R2.id.mallAlipayRL, R2.id.mallWxpayRL, R2.id.mallPayConfirmBT, R2.id.mallBackIV})
    public void switchPayMethod(View v)
    {
        int id = v.getId();
        if (id == R.id.mallBackIV)
        {
            finish();
        } else if (id == R.id.mallAlipayRL)
        {
            selectPayMethod(true);
        } else if (id == R.id.mallWxpayRL)
        {
            selectPayMethod(false);
        } else if (id == R.id.mallPayConfirmBT)
        {
            submitPay();
        }
    }

    private void submitPay()
    {
        // If both boxes were ever checked, Alipay would be used; if neither is, the user is asked
        // to pick a method and nothing is requested.
        boolean isAlipaySelected = isAlipaySelected();
        boolean isWxpaySelected = isWxpaySelected();
        if (!isAlipaySelected && !isWxpaySelected)
        {
            ToastUtil.showShort(ContextManager.getContext(), "请选择支付方式");
            return;
        }
        if (isAlipaySelected)
        {
            ((MallPayConfirmPresenter) presenter).getAliPayInfo(orderCommit);
        } else if (isWxpaySelected)
        {
            ((MallPayConfirmPresenter) presenter).getWxPayInfo(orderCommit);
        }
    }

    /**
     * This page is finished after the next one starts, so pressing back does not return to a paid
     * order.
     */
    private void jumpToPaymentOnArrival()
    {
        Intent intent = new Intent(context, PaymentOnArrivalActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Setting the two boxes to opposite states keeps exactly one method selected after any row
     * tap.
     */
    private void selectPayMethod(boolean isAlipay)
    {
        mallAlipayCB.setChecked(isAlipay);
        mallWxpayCB.setChecked(!isAlipay);
    }

    private boolean isAlipaySelected()
    {
        return mallAlipayCB.isChecked();
    }

    private boolean isWxpaySelected()
    {
        return mallWxpayCB.isChecked();
    }

    protected MallPayConfirmPresenter newPresenter()
    {
        return new MallPayConfirmPresenter(this);
    }

    @Override
    public void aliPayResult(MallAliPayBean aliPayBean)
    {
        // A null result, a failed request, shows an error and does not call Alipay; its parames are
        // not checked for null here.
        if (aliPayBean == null)
        {
            ToastUtil.showLong(context, "支付错误");
            return;
        }
        // Only parames.params is handed to the Alipay SDK, along with the shared listener.
        AlipayEx.toALiPay(context, aliPayBean.parames.params, createPayListener());
    }

    @Override
    public void wxPayResult(MallWeixinBean wxPayBean)
    {
        if (wxPayBean == null)
        {
            ToastUtil.showLong(context, "支付错误");
            return;
        }

        // The WeChat response fields are copied into the SDK bean under its own names, for example
        // mch_id becomes partnerid and packages becomes packageX.
        OrderPayBean orderPayBean = new OrderPayBean();
        orderPayBean.setAppid(wxPayBean.appid);
        orderPayBean.setNoncestr(wxPayBean.nonce_str);
        orderPayBean.setPackageX(wxPayBean.packages);
        orderPayBean.setPartnerid(wxPayBean.mch_id);
        orderPayBean.setPrepayid(wxPayBean.prepay_id);
        orderPayBean.setSign(wxPayBean.sign);
        orderPayBean.setTimestamp(wxPayBean.timeStamp);

        WxPayEx wxPayEx = new WxPayEx(context);
        wxPayEx.sendToWeixin(orderPayBean, createPayListener());
    }

    @NonNull
    private PayListener createPayListener()
    {
        // On success the user is moved to the next page; on failure both reason strings are
        // ignored and a generic toast is shown; the waiting state has no effect.
        return new PayListener() {
            @Override
            public void onPaySuccess() {
                jumpToPaymentOnArrival();
            }

            @Override
            public void onPayFailure(String s, String s1) {
                ToastUtil.showShort(ContextManager.getContext(), "支付失败");
            }

            @Override
            public void onWaiting() {
            }
        };
    }
}
