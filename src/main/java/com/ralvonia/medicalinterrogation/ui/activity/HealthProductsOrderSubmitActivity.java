/*
 * Runs checkout for the chosen health products. onCreate takes the InitOrderBean passed in the
 * intent, fills the product list and price, and asks the presenter for a receiving address. The
 * user can change the address through a routed picker that returns a JSON address. Payment type is
 * chosen with two mutually exclusive checkboxes, and an invoice header is optional. commitData
 * checks the form and places the order. The presenter then calls placeOrderSuccess, which requests
 * payment info, and toPay hands it to the Alipay or WeChat client. A successful payment opens the
 * order success page and closes this one.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.DensityUtil;
import cn.ralvonia.api.utils.ToastUtil;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.ralvonia.jkpay.listener.PayListener;
import com.ralvonia.jkpay.model.OrderPayBean;
import com.ralvonia.jkpay.pay.AlipayEx;
import com.ralvonia.jkpay.pay.WxPayEx;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.InitOrderBean;
import com.ralvonia.medicalinterrogation.net.model.ManagerAddress;
import com.ralvonia.medicalinterrogation.net.model.PlaceOrderBean;
import com.ralvonia.medicalinterrogation.pay.PayUtils;
import com.ralvonia.medicalinterrogation.ui.adapter.OrderDrugsAdapter;
import com.ralvonia.medicalinterrogation.ui.contract.HealthProductsOrderSubmitContract;
import com.ralvonia.medicalinterrogation.ui.presenter.HealthProductsOrderSubmitPresenter;
import com.ralvonia.medicalinterrogation.utils.StringUtils;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;
import com.ralvonia.ui.window.ShowProgressDialog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * @description: 健康好物订单提交页
 */
public class HealthProductsOrderSubmitActivity extends MiBaseActivity implements HealthProductsOrderSubmitContract.View {

    private String prescriptionId;
    /**
     * Request code tying the address picker launched in toAddressEditPage to the check in
     * onActivityResult.
     */
    public static final int GOTO_ADDRESS_SELECT_REQUEST_CODE = 100;
    public static final String ORDERBEAN = "orderBean";

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview; //订单列表
    @BindView(R.id.sv_main)
    ScrollView mSvMain; //订单容器
    @BindView(R.id.tv_order_tips)
    TextView mTvOrderTips; //医生留言
    @BindView(R.id.ly_order_body)
    LinearLayout mLyOrderBody; //商品列表容器
    @BindView(R.id.tv_sum_money)
    TextView mTvSumMoney; //总金额
    @BindView(R.id.tv_reciver)
    TextView mTvReceiver; //收货人
    @BindView(2131493609)
    TextView mTvReceiverPhone; //手机号码
    @BindView(2131493541)
    TextView mTvAddr; //详细地址
    @BindView(R.id.tv_default)
    TextView mTvDefaultAddr; //是否默认地址
    @BindView(R.id.rly_pay_ali)
    RelativeLayout mRlyPayAli; //支付宝按钮
    @BindView(R.id.rly_pay_wx)
    RelativeLayout mRlyPayWx; //微信按钮
    @BindView(2131493593)
    TextView mTvPayAli;
    @BindView(2131493596)
    TextView mTvPayWx;
    @BindView(R.id.cb_pay_wx)
    CheckBox mCbPayWx; //微信支付
    @BindView(R.id.cb_pay_ali)
    CheckBox mCbPayAli; //支付宝支付
    @BindView(R.id.btn_confirm_pay)
    Button mBtnConfirmPay; //确认支付按钮
    @BindView(R.id.tv_rmb)
    TextView mTvRmb; //总金额
    @BindView(R.id.rly_fpTitle)
    RelativeLayout mRlyFpTitle;//发票title
    @BindView(R.id.ly_bill_head)
    LinearLayout mLyBillHead; //发票抬头容器
    @BindView(2131493548)
    TextView mTvBillHead; //默认抬头
    @BindView(R.id.edt_bill_head)
    EditText mEdtBillHead; //可修改抬头
    @BindView(R.id.edt_on_order_tip)
    EditText mEdtOrderTip; //下单时候留言
    @BindView(R.id.cb_bill_head)
    CheckBox mCbBillHead; //是否开发票选择框
    @BindView(R.id.ly_bill_head_cb)
    LinearLayout mLyBillHeadCb; //发票选择框
    @BindView(R.id.rly_commit)
    RelativeLayout mRlyCommit; //不开发票情况
    @BindView(R.id.ly_address_info)
    LinearLayout mLyAddrInfo; // 收货人/电话
    @BindView(R.id.rly_addr_info)
    RelativeLayout mRlyAddrInfo; // 点进地址选择界面栏目
    @BindView(2131493238)
    LinearLayout mLyAddrReceive; // 收货栏目
    @BindView(R.id.rly_remark)
    RelativeLayout mRlyRemark;//备注

    /**
     * The adapter shares this exact list instance. updateUi clears and refills it rather than
     * replacing it, so the adapter sees the new items after notifyDataSetChanged.
     */
    private List<InitOrderBean.ProductListBean> productList = new ArrayList<>();
    private OrderDrugsAdapter adapter;
    private ManagerAddress address;
    /**
     * Kept after onCreate because commitData needs its cache key when placing the order.
     */
    private InitOrderBean orderBean;
    /**
     * Mirrors the invoice checkbox and decides whether the header text is sent and checked.
     */
    private boolean billHeadChecked;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initData() {
        prescriptionId = getIntent().getStringExtra("prescriptionId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mi_activity_order_submit;
    }

    @Override
    protected void initViews() {
        super.initViews();
            adapter = new OrderDrugsAdapter(this, productList);
            recyclerview.setLayoutManager(new LinearLayoutManager(this));
            recyclerview.addItemDecoration(new CustomerDecoration(this, 0, DensityUtil.dip2px(this, 1), ContextCompat.getColor(this, R.color.base_bg_color)));
            recyclerview.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // updateUi uses the adapter, so this step must come after initViews has created it.
        orderBean = (InitOrderBean) getIntent().getParcelableExtra(ORDERBEAN);
        updateUi(orderBean);

        ((HealthProductsOrderSubmitContract.Presenter) presenter).getReceiveAddress(prescriptionId);
    }

    @Override
    protected int getTitleResId() {
        return R.string.mi_order_submit;
    }

    protected HealthProductsOrderSubmitContract.Presenter newPresenter() {
        return new HealthProductsOrderSubmitPresenter(this);
    }

    /**
     * A zero or negative freight counts as free. For example, freight 0 gives the free flag true,
     * while freight 8 gives false with "8" as the freight amount.
     */
    @Override
    public void updateUi(InitOrderBean data) {
        productList.clear();
        productList.addAll(data.getProductList());
        adapter.notifyDataSetChanged();
        int freight = data.getFreight();
        boolean isFreeFreight = freight <= 0;
        mTvRmb.setText(StringUtils.buildPrice(this, data.getTotalOrderMoney() + "", freight + "", isFreeFreight, true));
    }

    @Override
    public void updateAddress(ManagerAddress addressStr) {
        // A null address leaves the previous selection and its text untouched.
        if (addressStr == null) {
            return;
        }
        this.address = addressStr;

          mTvReceiver.setText(this.address.getRecieverName());
          mTvReceiverPhone.setText(this.address.getContacePhone());
          mTvAddr.setText(this.address.getWholeAddress());
          // The "default" label is shown only when the address is marked as the user's default.
          mTvDefaultAddr.setVisibility(this.address.getIsDefaultAddress() ? View.VISIBLE : View.GONE);


    }

    /**
     * 跳转到设置收货地址页
     */
    @OnClick({R.id.rly_addr_info})
    public void toAddressEditPage() {
        // Opens the address manager in selection mode. The current address id is passed when one
        // is already chosen.
        Postcard postcard = ARouter.getInstance().build("/mall/AddressManager")
                .withBoolean("isSelect", true);
        if (address != null) {
            postcard.withString("addressId", address.getAddressId());
        }
        postcard.navigation(this, GOTO_ADDRESS_SELECT_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOTO_ADDRESS_SELECT_REQUEST_CODE && resultCode == RESULT_OK) {
            // The picker returns the address as a JSON string under "address". It is parsed here,
            // and a null parse result is ignored by updateAddress.
            String addressStr = data.getStringExtra("address");
            address = JSON.parseObject(addressStr, ManagerAddress.class);
            updateAddress(address);
        }
    }

    @OnCheckedChanged(R.id.cb_bill_head)
    public void onViewClicked(CompoundButton buttonView, boolean isChecked) {
        billHeadChecked = isChecked;
        // The editable invoice header appears only while the box is checked.
        mLyBillHead.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    /**
     * 提交订单
     */
    @OnClick({R.id.btn_confirm_pay})
    public void commitData() {
        // All inputs are read before validation. The checks then run in order: address, then
        // payment type, then invoice header, and the first failure shows a toast and stops.
        PayUtils.PayType payTypeObj = getPayType();
        String buyerComment = mEdtOrderTip.getText().toString();
        String skuid = prescriptionId;
        String billHead = billHeadChecked ? mEdtBillHead.getText().toString() : "";
        if (address == null || TextUtils.isEmpty(address.getAddressId())) {
            ToastUtil.showShort(this, "请选择收货地址");
            return;
        }
        if (payTypeObj == null) {
            ToastUtil.showShort(this, "请选择付款方式");
            return;
        }
        String payType = payTypeObj.getType();
        // With the invoice box checked, an empty header is rejected. With it unchecked, an empty
        // string is sent.
        if (billHeadChecked && TextUtils.isEmpty(billHead)) {
            ToastUtil.showShort(this, "请填写正确的发票信息");
            return;
        }
        ((HealthProductsOrderSubmitContract.Presenter) presenter).placeOrder(
                address.getAddressId().toUpperCase(), billHead, buyerComment,
                skuid, payType, prescriptionId,orderBean.getCacheKey());
    }

    /**
     * 点击微信选择
     */
    @OnClick({R.id.rly_pay_wx})
    public void cbPayWxClick() {
        // The two handlers always set one box and clear the other, so getPayType normally sees a
        // single choice.
        mCbPayWx.setChecked(true);
        mCbPayAli.setChecked(false);
    }

    /**
     * 点击支付宝选择
     */
    @OnClick({R.id.rly_pay_ali})
    public void cbPayAliClick() {
        mCbPayWx.setChecked(false);
        mCbPayAli.setChecked(true);
    }

    /**
     * 下单成功
     */
    @Override
    public void placeOrderSuccess(PlaceOrderBean placeOrderBean) {
        ((HealthProductsOrderSubmitContract.Presenter) presenter).getPayInfo(PayUtils.payType2OrderPayType(getPayType()), placeOrderBean);
    }

    /**
     * 去支付
     */
    @Override
    public void toPay(PlaceOrderBean placeOrderBean, String payInfo) {
        // getPayType is read again at this point, so the channel follows the checkboxes as they
        // are now. If neither box is checked, nothing happens.
        if (PayUtils.PayType.PAY_ALI == getPayType()) { //支付宝去充值
            AlipayEx.toALiPay(this, payInfo, createPayListener(placeOrderBean));
        } else if (PayUtils.PayType.PAY_WECHAT == getPayType()) { //微信去充值
            // WeChat pay info arrives URL-encoded JSON and is decoded and parsed into an
            // OrderPayBean. Alipay receives the raw string.
            OrderPayBean bean = JSON.parseObject(URLDecoder.decode(payInfo), OrderPayBean.class);
            new WxPayEx(this).sendToWeixin(bean, createPayListener(placeOrderBean));
        }
    }

    @NonNull
    private PayListener createPayListener(PlaceOrderBean placeOrderBean) {
        // onWaiting does nothing. A failure only shows a toast and leaves the user on this page to
        // retry.
        return new PayListener() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onPaySuccess() {
                ToastUtil.showShort(HealthProductsOrderSubmitActivity.this, "支付成功");
                gotoOrderSuccess(placeOrderBean);
            }

            @Override
            public void onPayFailure(String status, String message) {
                ToastUtil.showShort(HealthProductsOrderSubmitActivity.this, "支付失败");
            }
        };
    }

    /**
     * 跳转到下单成功页
     */
    private void gotoOrderSuccess(PlaceOrderBean placeOrderBean) {
        Intent intent = new Intent(this, OrderSuccessActivity.class);
        intent.putExtra("orderBean",placeOrderBean);
        startActivity(intent);
        // Finishing stops the back button from returning to an order that has already been paid.
        finish();
    }

    /**
     * 选中支付渠道
     */
    private PayUtils.PayType getPayType() {
        // Returns null when neither box is checked. If both were checked, WeChat wins because its
        // check runs last.
        PayUtils.PayType payType = null;
        if (mCbPayAli.isChecked()) {
            payType = PayUtils.PayType.PAY_ALI;
        }
        if (mCbPayWx.isChecked()) {
            payType = PayUtils.PayType.PAY_WECHAT;
        }
        return payType;
    }

    @Override
    public void showProgress(boolean visable) {
        // A dialog is shown only when asked for and none is already up. Passing false turns it
        // off.
        if (visable && !ShowProgressDialog.isDialogShowing()) {
        	ShowProgressDialog.showProgressOn(activity, "", "", false, false);
        } else {
        	ShowProgressDialog.showProgressOff();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared progress dialog so it does not outlive this activity.
        ShowProgressDialog.release();
    }

}
