/*
 * Confirmation screen opened by OrderSubmitActivity after payment succeeds. It reads the placed
 * order from the "orderBean" extra, shows the order code, and turns the service number at the end
 * of a text into a link that asks before opening the dialer. Viewing the order routes to the mall
 * order detail page with a status text chosen from the payment type. Back, from the key or the
 * button, pops this screen and also the prescription detail and order submit screens from the
 * activity manager.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.ActivityManagerUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.net.model.PlaceOrderBean;

public class OrderSuccessActivity extends MiBaseActivity {
    /**
     * Service number used both for the link text and for the dial Intent.
     */
    public static final String PHONE = "4001234567";
    public static final String ORDER_BEAN = "orderBean";
    @BindView(R2.id.tv_order_customer_service) TextView mTvOrderCustomerService;
    @BindView(R2.id.tv_order_info) TextView mTvOrderInfo;

    private String orderCode;
    private PlaceOrderBean orderBean;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; this screen only shows data passed to it.
        return null;
    }

    @Override
    protected void initData() {
        //订单信息
        orderBean = (PlaceOrderBean) getIntent().getSerializableExtra(ORDER_BEAN);
        //订单code
        orderCode = orderBean.getOrdersCode();

        //联系客服Span文字
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.mi_color_blue_btn));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                dialCustomerService();
            }
        };

        //获取文字的内容
        String allText = getResources().getString(R.string.mi_submit_order_customer_service) + PHONE;
        SpannableString spanableInfo = new SpannableString(allText);
        // The span covers exactly the appended number: with a 10-character prefix and the
        // 10-character PHONE, it runs from index 10 to 20.
        int startIndex = allText.length() - PHONE.length();
        int endIndex = allText.length();
        //设置跳转
        spanableInfo.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvOrderCustomerService.setText(spanableInfo);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        mTvOrderCustomerService.setMovementMethod(LinkMovementMethod.getInstance());
        mTvOrderInfo.setText(String.format(getResources().getString(R.string.mi_submit_order_info), orderCode));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mi_activity_order_success;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected int getTitleResId() {
        return R.string.mi_submit_success;
    }

    //查看订单按钮
    @OnClick(2131493579)
    public void lookOrder() {
        // Payment type 1 gives the cash-on-delivery, awaiting-shipment status, and any other value
        // gives the paid, awaiting-shipment status. The raw type is also sent as a string.
        String orderStatus = 1 == orderBean.getPaymentType() ? "待发货，货到付款" : "已付款，待发货";
        ARouter.getInstance().build("/mall/MallOrderDetails")
                .withString("orderId", orderBean.getOrdersCode())
                .withString("orderStatus", orderStatus)
                .withString("mallOrderType", String.valueOf(orderBean.getPaymentType()))
                .navigation();
    }

    // 拨打客服电话方法
    private void dialCustomerService() {
        // Asks for confirmation first. ACTION_DIAL only opens the dialer with the number filled in
        // and does not start the call.
        new AlertDialog.Builder(this)
                .setMessage("是否要拨打：" + PHONE + " ？")
                .setCancelable(true).setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + PHONE));
                startActivity(intent);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent to back() so the extra screens are popped too; all
        // other keys are handled as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(2131493547)
    public void back() {
        // Pops the current activity, then the prescription detail and order submit classes, so the
        // finished checkout flow is removed.
        ActivityManagerUtils.getInstance().popActivity();
        ActivityManagerUtils.getInstance().popSpecialActivity(PrescriptionDetailActivity.class);
        ActivityManagerUtils.getInstance().popSpecialActivity(OrderSubmitActivity.class);
    }

}
