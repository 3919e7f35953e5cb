/*
 * Runs checkout for one prescription: it reads the prescription id from the launching Intent, asks
 * the presenter to load the receiving address and create the order, and shows the returned drugs,
 * total and freight. The user can pick another address on a routed selection screen, choose one of
 * two payment rows, and optionally add an invoice title and a remark before submitting. Submission
 * flows placeOrder, then placeOrderSuccess asks for payment data, then toPay passes that data to
 * the Alipay or WeChat wrapper. Payment success opens OrderSuccessActivity and failure closes this
 * screen. The payment choice is re-read from the checkboxes at each of these steps.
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
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.net.model.InitOrderBean;
import com.ralvonia.medicalinterrogation.net.model.ManagerAddress;
import com.ralvonia.medicalinterrogation.net.model.PlaceOrderBean;
import com.ralvonia.medicalinterrogation.pay.PayUtils;
import com.ralvonia.medicalinterrogation.ui.adapter.OrderDrugsAdapter;
import com.ralvonia.medicalinterrogation.ui.contract.OrderSubmitContract;
import com.ralvonia.medicalinterrogation.ui.presenter.OrderSubmitPresenter;
import com.ralvonia.medicalinterrogation.utils.StringUtils;
import com.ralvonia.ui.widget.recyclerview.CustomerDecoration;
import com.ralvonia.ui.window.ShowProgressDialog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class OrderSubmitActivity extends MiBaseActivity implements OrderSubmitContract.View {
    /**
     * Request code that matches the address-selection result in onActivityResult to the launch in
     * toAddressEditPage.
     */
    public static final int GOTO_ADDRESS_SELECT_REQUEST_CODE = 100;

    @BindView(R2.id.recyclerview) RecyclerView recyclerview;
    @BindView(R2.id.tv_receiver) TextView mTvReceiver;//收货人名字
    @BindView(R2.id.tv_receiver_phone) TextView mTvReceiverPhone;//收货人电话
    @BindView(R2.id.ly_addr_receive) LinearLayout mLyAddrReceive;//收货人容器
    @BindView(R2.id.tv_default_addr) TextView mTvDefaultAddr;//默认收获地址Flag
    @BindView(R2.id.tv_addr) TextView mTvAddr;//收货地址
    @BindView(R2.id.ly_addr_info) LinearLayout mLyAddrInfo;//收货地址容器
    @BindView(R2.id.rly_addr_info) RelativeLayout mRlyAddrInfo;//点击跳转收获地址页面
    @BindView(R2.id.ly_order_body) LinearLayout mLyOrderBody;//显示药品的容器
    @BindView(R2.id.tv_pay_wx) TextView mTvPayWx;//微信支付
    @BindView(R2.id.cb_pay_wx) CheckBox mCbPayWx;//微信支付Cb
    @BindView(R2.id.rly_pay_wx) RelativeLayout mRlyPayWx;//点击选择微信支付
    @BindView(R2.id.tv_pay_ali) TextView mTvPayAli;//支付宝支付
    @BindView(R2.id.cb_pay_ali) CheckBox mCbPayAli;//支付宝支付Cb
    @BindView(R2.id.rly_pay_ali) RelativeLayout mRlyPayAli;//点击选择支付宝支付
    @BindView(R2.id.tv_bill_head) TextView mTvBillHead;//去发票
    @BindView(R2.id.cb_bill_head) CheckBox mCbBillHead;//去发票Cb
    @BindView(R2.id.ly_bill_head_cb) LinearLayout mLyBillHeadCb;//去发票Cb容器
    @BindView(R2.id.rly_fp_title) RelativeLayout mRlyFpTitle;//点击去发票栏目
    @BindView(R2.id.edt_bill_head) EditText mEdtBillHead;//发票抬头
    @BindView(R2.id.ly_bill_head) LinearLayout mLyBillHead;//发票抬头的容器
    @BindView(R2.id.tv_order_tips) TextView mTvOrderTips;//订单备注
    @BindView(R2.id.edt_order_tip) EditText mEdtOrderTip;//订单备注
    @BindView(R2.id.rly_remark) RelativeLayout mRlyRemark;//备注信息容器
    @BindView(R2.id.sv_main) ScrollView mSvMain;//最高控件容器，可滚动
    @BindView(R2.id.tv_sum_money) TextView mTvSumMoney;//实付款
    @BindView(R2.id.tv_rmb) TextView mTvRmb;//实际付款的费用
    @BindView(R2.id.btn_confirm_pay) Button mBtnConfirmPay;//提交订单
    @BindView(R2.id.rly_commit) RelativeLayout mRlyCommit;//提交订单布局

    private OrderDrugsAdapter drugsAdapter;
    /**
     * drugsAdapter is constructed with this same instance, and updateUi clears and refills it in
     * place rather than assigning a new list.
     */
    private List<InitOrderBean.ProductListBean> productList = new ArrayList<>();
    private String prescriptionId;
    /**
     * Mirrors the invoice checkbox and is set only by its checked-change callback; commitData uses
     * it to decide whether an invoice title is sent and required.
     */
    private boolean billHeadChecked;
    /**
     * Currently chosen receiving address; it stays null until updateAddress or the selection
     * screen supplies one, and commitData refuses to submit while it is null or its id is empty.
     */
    private ManagerAddress address;

    @Override
    protected BasePresenter createPresenter() {
        return createOrderSubmitPresenter();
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
        drugsAdapter = new OrderDrugsAdapter(this, productList);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Adds a divider 1dp high, converted to pixels for the screen density, in base_bg_color
        // between drug rows.
        recyclerview.addItemDecoration(new CustomerDecoration(this,
                0, DensityUtil.dip2px(this, 1),
                ContextCompat.getColor(this, R.color.base_bg_color)));
        recyclerview.setAdapter(drugsAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((OrderSubmitContract.Presenter) presenter).getReceiveAddressAndCreateOrder(prescriptionId);
    }

    @Override
    protected int getTitleResId() {
        return R.string.mi_order_submit;
    }

    /**
     * createPresenter returns this, so a subclass that overrides it changes which presenter the
     * activity uses.
     */
    protected OrderSubmitContract.Presenter createOrderSubmitPresenter() {
        return new OrderSubmitPresenter(this);
    }

    @Override
    public void updateUi(InitOrderBean bean) {
        // The list is refilled in place before notifying the adapter, so the adapter that was
        // built with it shows the new rows.
        productList.clear();
        productList.addAll(bean.getProductList());
        drugsAdapter.notifyDataSetChanged();
        // Freight of zero or less counts as free, so 0 gives isFree true and 10 gives false. The
        // total and the freight are passed to buildPrice as strings.
        int freight = bean.getFreight();
        boolean isFree = freight <= 0;
        //设置实付款
        mTvRmb.setText(StringUtils.buildPrice(this, "" + bean.getTotalOrderMoney(), "" + freight, isFree, true));
    }

    @Override
    public void updateAddress(ManagerAddress address) {
        // A null address leaves the stored address and the shown text unchanged.
        if (address == null) {
            return;
        }
        this.address = address;
        mTvReceiver.setText(this.address.getRecieverName());
        mTvReceiverPhone.setText(this.address.getContacePhone());
        mTvAddr.setText(this.address.getWholeAddress());
        //是否时默认地址
        mTvDefaultAddr.setVisibility(this.address.getIsDefaultAddress() ? View.VISIBLE : View.GONE);
    }

    //跳转到选择地址的页面
    @OnClick(R2.id.rly_addr_info)
    public void toAddressEditPage() {
        // Opens the address manager in selection mode and passes the current address id only when
        // one is held; the result comes back through onActivityResult.
        Postcard postcard = ARouter.getInstance()
                .build("/mall/AddressManager")
                .withBoolean("isSelect", true);
        if (address != null) {
            postcard.withString("addressId", address.getAddressId());
        }
        postcard.navigation(this, GOTO_ADDRESS_SELECT_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拿到选择的地址
        if (requestCode == GOTO_ADDRESS_SELECT_REQUEST_CODE &&
                RESULT_OK == resultCode) {
            // The chosen address arrives as a JSON string under "address". The order is created
            // again for its province id, and only then is the view refreshed.
            address = JSON.parseObject(data.getStringExtra("address"), ManagerAddress.class);
            ((OrderSubmitContract.Presenter) presenter).createOrder(address.getProvinceId(), prescriptionId);
            updateAddress(address);
        }
    }

    @OnCheckedChanged(R2.id.cb_bill_head)
    public void onViewClicked(CompoundButton buttonView, boolean isChecked) {
        // Unchecking hides the title field but keeps its text; commitData then ignores that text
        // because billHeadChecked is false.
        billHeadChecked = isChecked;
        //选择去开发票
        mLyBillHead.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    //提交订单按钮
    @OnClick(R2.id.btn_confirm_pay)
    public void commitData() {
        // Checks run in order (address, then payment type, then invoice title), and the first one
        // that fails shows a toast and stops submission.
        PayUtils.PayType payType = getSelectedPayType();
        String desc = mEdtOrderTip.getText().toString();
        String doctorId = prescriptionId;
        // Empty when invoicing is off; when it is on, an empty title is rejected below.
        String invoice = billHeadChecked ? mEdtBillHead.getText().toString() : "";
        if (address == null || TextUtils.isEmpty(address.getAddressId())) {
            ToastUtil.showShort(this, "请选择收货地址");
            return;
        }
        if (payType == null) {
            ToastUtil.showShort(this, "请选择付款方式");
            return;
        }
        String payTypeValue = payType.getType();
        if (billHeadChecked && TextUtils.isEmpty(invoice)) {
            ToastUtil.showShort(this, "请填写正确的发票信息");
            return;
        }
        ((OrderSubmitContract.Presenter) presenter).placeOrder(address.getAddressId().toUpperCase(), invoice, desc, doctorId, payTypeValue, prescriptionId);
    }

    @OnClick(R2.id.rly_pay_wx)
    public void cbPayWxClick() {
        // Tapping either payment row checks its own box and unchecks the other.
        mCbPayWx.setChecked(true);
        mCbPayAli.setChecked(false);
    }

    @OnClick(R2.id.rly_pay_ali)
    public void cbPayAliClick() {
        mCbPayWx.setChecked(false);
        mCbPayAli.setChecked(true);
    }

    @Override
    public void placeOrderSuccess(PlaceOrderBean orderBean) {
        ((OrderSubmitContract.Presenter) presenter).getPayInfo(PayUtils.payType2OrderPayType(getSelectedPayType()), orderBean);
    }

    @Override
    public void toPay(final PlaceOrderBean orderBean, String payBeanData) {
        //支付宝支付
        if (PayUtils.PayType.PAY_ALI == getSelectedPayType()) {
            AlipayEx.toALiPay(this, payBeanData, createPayListener(orderBean));
        } else if (PayUtils.PayType.PAY_WECHAT == getSelectedPayType()) {
            //微信支付
            OrderPayBean weChatPayBean = JSON.parseObject(URLDecoder.decode(payBeanData), OrderPayBean.class);
            WxPayEx wxPay = new WxPayEx(this);
            wxPay.sendToWeixin(weChatPayBean, createPayListener(orderBean));
        }
    }

    @NonNull
    private PayListener createPayListener(final PlaceOrderBean orderBean) {
        // One listener shape serves both wrappers: success shows a toast and moves to the success
        // screen, failure shows a toast and finishes, and onWaiting does nothing.
        return new PayListener() {
            @Override
            public void onPaySuccess() {
                //支付成功
                ToastUtil.showShort(OrderSubmitActivity.this, "支付成功");
                navigateToSuccess(orderBean);
            }

            @Override
            public void onPayFailure(String method, String msg) {
                //支付失败
                ToastUtil.showShort(OrderSubmitActivity.this, "支付失败");
                finish();
            }

            @Override
            public void onWaiting() {

            }
        };
    }

    /**
     * OrderSuccessActivity reads the "orderBean" extra as a Serializable. Finishing here stops
     * back navigation from returning to this checkout.
     */
    private void navigateToSuccess(PlaceOrderBean orderBean) {
        Intent intent = new Intent(this, OrderSuccessActivity.class);
        intent.putExtra("orderBean", orderBean);
        startActivity(intent);
        finish();
    }

    /**
     * Returns null when neither box is checked. If both are checked, WeChat wins because its test
     * runs last.
     */
    private PayUtils.PayType getSelectedPayType() {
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
    public void showProgress(boolean active) {
        // The dialog is shown only when active and not already showing; every other call,
        // including active while already showing, turns it off.
        if (active && !ShowProgressDialog.isDialogShowing()) {
            ShowProgressDialog.showProgressOn(activity, "",
                    "", false, false);
        } else {
            ShowProgressDialog.showProgressOff();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared progress dialog once the activity is destroyed.
        ShowProgressDialog.release();
    }
}
