/*
 * Confirms a mall order before it is submitted. It takes a JSON array of the selected goods from
 * the launching intent and asks the presenter for a settlement using the login name, the current
 * address id and that JSON. The result fills in the receiver, the address, one item view per goods
 * group and a summed total. Choosing an address or a pay way opens another screen for a result: a
 * new address id starts a fresh settlement request, while a pay-way choice only changes the label
 * and the payOnline flag. Submitting sends the settlement model, receiver data, pay flag and goods
 * JSON to the presenter, and on success the page routes to a payment screen and finishes.
 */
package com.jk.mall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.ShowMessage;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvonia.ui.window.FullViewLoadingListener;
import com.jk.mall.R;
import com.jk.mall.R2;
import com.jk.mall.model.MallAllGoods;
import com.jk.mall.model.MallGood;
import com.jk.mall.model.MallJiesuanModel;
import com.jk.mall.model.MallOrderCommit;
import com.jk.mall.ui.base.BaseActivity;
import com.jk.mall.ui.contract.MallOrderConfirmContract;
import com.jk.mall.ui.presenter.MallOrderConfirmPresenter;
import com.jk.mall.utils.MallLoginUtils;
import com.jk.mall.utils.MallSession;
import com.jk.mall.utils.ShopCarUtils;
import com.jk.mall.view.MallAllGoodsItemView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/mall/MallOrderConfirm")
public class MallOrderConfirmActivity extends BaseActivity implements MallOrderConfirmContract.IView{

    @BindView(R2.id.mallTitleTV)
    public TextView titleTv;

    @BindView(R2.id.tv_receiver)
    public TextView receiverTv;

    @BindView(R2.id.tv_receiver_phone)
    public TextView phoneTv;

    @BindView(R2.id.tv_default_addr)
    public TextView defaultAddrTv;

    @BindView(R2.id.tv_addr)
    public TextView addrTv;

    @BindView(R2.id.tv_pay_way)
    public TextView payWayTv;

    @BindView(R2.id.ly_order_body)
    public LinearLayout orderBodyLy;

    @BindView(R2.id.sv_main)
    public ScrollView mainSv;

    @BindView(R2.id.tv_order_confirm_total_expense1)
    public TextView orderTotalMoneyTv;

    public RelativeLayout hasNetDataRly;

    public LinearLayout hasNetNoDataLy;

    public LinearLayout noNetLy;

    /**
     * 从中选择指定支付方式（在线支付，货到付款）的Activity跳转码
     */
    private static final int REQUEST_CODE_PAY_WAY_SELECT = 0x113;//275

    public static final int GOTO_ADDRESS_SELECT_REQUEST_CODE = 0x0;

    private static final int PAGE_TYPE_ALL_ORDER = 0x0;

    private static final int PAGE_TYPE_STAY = 0x1;

    private static final int PAGE_TYPE_MALL_LIST = 0x2;

    /**
     * 在线支付
     */
    public static final String PAY_WAY_ONLINE = "在线支付";

    /**
     * 货到付款
     */
    public static final String PAY_WAY_ON_DELIVERY = "货到付款";


    public static final String IS_ONLINE_PAY = "is_online_pay";

    /**
     * 请填写收货人信息
     */
    public static final String CONSIGNEE_INFORMATION = "请填写收货人信息";

    public static final String INTENT_EXTRA_PAY_WAY_ON_LINE = "pay_way_on_line";

    /**
     * 页面标题
     */
    public static final String PAGE_TITLE = "订单确认";

    /**
     * 请选择收货地址
     */
    public static final String PLEASE_SELECT_RECEIVER_ADDRESS = "请选择收货地址";

    public static final int ORDER_COMMIT_NORMAL_RESULT_CODE = 8 << 2;//32

    public static final int ORDER_COMMIT_REQUEST_CODE = 6 << 2;//24

    public static final int ORDER_COMMIT_RESULT_CODE = ORDER_COMMIT_REQUEST_CODE + 0x1;//25

    public static final int ORDER_REQUESE_COUPON = ORDER_COMMIT_REQUEST_CODE + 0x9;//33

    public static final String PRESCRIPTION_SIGN_RESPONSE = "prescription_sign_response";


    /**
     * The goods JSON array from the intent, passed unchanged to both the settlement request and
     * the order submission.
     */
    private String payInfoJson = "";
    //支付方式页面intent的传值Key
    public static final String INTENT_EXTRA_TOTAL_VENDER_PAY = "total_vender_pay";
    //所购商品信息（JSON数组）的传值Key
    public static final String PAGE_VALUE_ALL_ORDER_PAY_INFO = "page_value_all_order_pay_info";
    //来源页面标识的传值Key
    public static final String PAGE_SIMPLE_NAME_KEY = "page_simple_name_key";
    /**
     * The result code the pay-way screen must return for its choice to be applied in
     * onActivityResult.
     */
    public static final int INTENT_RESULT_CODE_PAY_WAY_SELECT = 0xb21;//2849
    /**
     * The request code handed to AddressManagerActivity; a RESULT_OK reply under this code
     * replaces addressId and reloads the settlement.
     */
    public static final int REQUEST_CODE_SELECT_ADDRESS = 200;

    private String emptyText = "";
    private String loginName;
    private String isOnlinePay = "";
    private String receiverAddress;
    private String receiverPhone;
    /**
     * Null on the first load. After that it holds the id from the last settlement or from the
     * address picker, and that id is sent with every reload and with the submission.
     */
    private String addressId;
    /**
     * 支付方式是否在线支付。true表示在线支付，false表示货到付款
     */
    protected boolean payOnline = true;
    private MallJiesuanModel settlementModel;
    private String orderNote;
    /**
     * Passed as is to the pay-way screen; nothing in this class assigns it after its initial 0.0.
     */
    private double totalVenderPay = 0.0d;
    private String orderRemark = "";

    /**
     * Subtracted once per goods group while summing the total, so with three groups the total
     * drops by three times this value.
     */
    private int discount = 0;
    private int pageFlag;

    private String pageSimpleName;
    private String selectedText;
    private boolean loaded;

    @Override
    protected BasePresenter createPresenter() {
        // The presenter field is later cast to MallOrderConfirmPresenter, so any override of
        // newPresenter must keep returning that type.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        // Sets the inherited showProgress flag as a side effect of supplying the layout; the
        // settlement callbacks report their outcome through progressBar.
        showProgress = true;
        return R.layout.mall_activity_order_confirm;
    }

    @Override
    protected void initData() {
        loginName = MallSession.getSession().getLoginName();
        // The launching intent must carry extras. startConfirmActivity supplies only the goods
        // JSON, so pageSimpleName stays null when the page is opened that way.
        Bundle bundle = getIntent().getExtras();
        payInfoJson = bundle.getString(PAGE_VALUE_ALL_ORDER_PAY_INFO);
        pageSimpleName = bundle.getString(PAGE_SIMPLE_NAME_KEY);
    }

    /**
     * 携带所选商品信息启动订单确认页
     *
     * @param activity
     * @param goods    所选商品
     */
    public static void startConfirmActivity(Context activity, List<MallGood> goods) {
        // A null or empty list starts nothing. Each good becomes an object with the keys pCode,
        // mark, Number and ShopCartType, so two goods give a two-element array sent as a string
        // extra.
        if (goods != null && goods.size() > 0) {
            JSONArray jarray = new JSONArray();
            for (MallGood good : goods) {
                JSONObject object = new JSONObject();
                try {
                    object.put("pCode", good.getProductCode());
                    object.put("mark", good.geteMark());
                    object.put("Number", good.getProductNum());
                    object.put("ShopCartType", good.getiShopCart());
                    jarray.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // If every good was left out, no page is opened.
            if (jarray.length() == 0) return;
            Intent intent = new Intent(activity, MallOrderConfirmActivity.class);
            intent.putExtra(PAGE_VALUE_ALL_ORDER_PAY_INFO, jarray.toString());
            activity.startActivity(intent);
        }
    }

    @Override
    protected void initViews() {
        titleTv.setText(PAGE_TITLE);
        loadData(true);
    }


    /**
     * Goes through the base class's loading flow, which calls fullViewLoading to issue the
     * settlement request with whatever addressId holds at that moment.
     */
    private void loadData(boolean showLoading) {
        loadData(showLoading, new FullViewLoadingListener() {

            @Override
            public void fullViewLoading() {
                ((MallOrderConfirmPresenter) presenter).newJieSuan2(activity, loginName, addressId, payInfoJson);
            }
        });
    }

    @OnClick(R2.id.mallBackIV)
    public void back() {
        this.finish();
    }

    @OnClick(R2.id.ly_addr_info)
    public void selecteAddress() {
        AddressManagerActivity.startActivity(activity, true, addressId, REQUEST_CODE_SELECT_ADDRESS);
    }

    @OnClick(R2.id.rly_pay_way)
    public void switchPaymentMethod() {
        Intent intent = new Intent(this, MallPaymentMethodActivity.class);
        String payText = payWayTv.getText().toString();
        // The flag is true unless the label reads exactly the pay-on-delivery text, so an empty or
        // initial label counts as online payment.
        intent.putExtra(INTENT_EXTRA_PAY_WAY_ON_LINE, PAY_WAY_ONLINE.equals(payText) || !PAY_WAY_ON_DELIVERY.equals(payText));
        intent.putExtra(IS_ONLINE_PAY, isOnlinePay);
        intent.putExtra(INTENT_EXTRA_TOTAL_VENDER_PAY, totalVenderPay);
        startActivityForResult(intent, REQUEST_CODE_PAY_WAY_SELECT);
    }

    @OnClick(R2.id.btn_confirm_pay)
    public void submit() {
        ((MallOrderConfirmPresenter) presenter).newSubmitOrder2(activity, settlementModel, orderRemark, MallLoginUtils.loginName, receiverAddress, addressId, receiverPhone, payOnline, payInfoJson);
    }

    /**
     * 创建本页面的Presenter
     *
     * @return 订单确认Presenter
     */
    protected MallOrderConfirmPresenter newPresenter() {
        return new MallOrderConfirmPresenter(this);
    }

    @Override
    public void viewNewJieSuan2Success(MallJiesuanModel settlementModel) {
        progressBar.loadSuccess();
        this.settlementModel = settlementModel;
        fillAddress(settlementModel);
        // addressId and isOnlinePay are only overwritten by non-empty values, so an empty field in
        // a reload keeps the earlier value.
        if (!TextUtils.isEmpty(settlementModel.getAddressOrderId())) {
            addressId = settlementModel.getAddressOrderId();
        }
        if (!TextUtils.isEmpty(settlementModel.getIsOnlinePay())) {
            isOnlinePay = settlementModel.getIsOnlinePay();
        }
        List<MallAllGoods> mallAllGoodses = settlementModel.getPriductLists();
        // With no goods groups, the item views and total from the previous load stay on screen.
        if (mallAllGoodses != null && mallAllGoodses.size() > 0) {
            double totalPrice = 0.0;
            // Clearing first keeps a reload, such as after an address change, from adding a second
            // copy of the item views.
            orderBodyLy.removeAllViews();
            for (MallAllGoods model : mallAllGoodses) {
                totalPrice += model.getBusinessTotalPrice() - discount;
                orderBodyLy.addView(new MallAllGoodsItemView(activity, model));
            }
            // Group prices are summed in hundredths and divided by 100 for display. For example,
            // groups of 1250 and 800 with discount 0 sum to 2050, so 20.5 is shown.
            orderTotalMoneyTv.setText(ShopCarUtils.setTotalPriceType(totalPrice/100.0));
        }
    }

    private void fillAddress(MallJiesuanModel settlementModel) {
        // The default tag follows isDefault, but the receiver-name check below hides it again when
        // no name is present.
        if (settlementModel.isDefault()) {
            defaultAddrTv.setVisibility(View.VISIBLE);
        } else {
            defaultAddrTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(settlementModel.getReceiverName())) {
            receiverTv.setText(settlementModel.getReceiverName());
        } else {
            defaultAddrTv.setVisibility(View.GONE);
            receiverTv.setText(CONSIGNEE_INFORMATION);
        }

        if (!TextUtils.isEmpty(settlementModel.getReceiverPhone())) {
            receiverPhone = settlementModel.getReceiverPhone();
            phoneTv.setText(settlementModel.getReceiverPhone());
        } else {
            // Only the stored values are cleared when these fields are empty; the phone and
            // address views keep the text from any earlier load.
            receiverPhone = "";
        }

        if (!TextUtils.isEmpty(settlementModel.getReceiverAddress())) {
            receiverAddress = settlementModel.getReceiverAddress();
            addrTv.setText(settlementModel.getReceiverAddress());
        } else {
            receiverAddress = "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A pay-way reply counts only when both the request code and the custom result code match.
        // A reply without a pay_way extra is treated as online payment, and any unknown value
        // changes nothing.
        if (requestCode == REQUEST_CODE_PAY_WAY_SELECT && resultCode == INTENT_RESULT_CODE_PAY_WAY_SELECT) {
            if (data != null) {
                int payWay = data.getIntExtra("pay_way", MallPaymentMethodActivity.PAY_WAY_ONLINE);
                switch (payWay) {
                    case MallPaymentMethodActivity.PAY_WAY_ON_DELIVERY:
                        payWayTv.setText(PAY_WAY_ON_DELIVERY);
                        payOnline = false;
                        break;
                    case MallPaymentMethodActivity.PAY_WAY_ONLINE:
                        payWayTv.setText(PAY_WAY_ONLINE);
                        payOnline = true;
                        break;
                    default:
                        break;
                }
            }
        }

        // This check is separate from the pay-way branch above, so the address reply is recognised
        // by RESULT_OK and its own request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_ADDRESS:
                    addressId = data.getStringExtra(AddressManagerActivity.EXTRA_ADDRESSID);
                    loadData(true);
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void viewNewJieSuan2Failure(String message) {
        progressBar.loadFail(message);
    }

    @Override
    public void viewNewSubmitOrder2Success(MallOrderCommit orderCommit) {
        // The route depends on payOnline as it stands at submission: the online payment screen
        // receives the order result, while pay on delivery opens a screen with no extras.
        if (payOnline) {
            MallPayConfirmActivity.startPayConfirmActivity(activity, orderCommit);
        } else {
            startActivity(new Intent(activity, PaymentOnArrivalActivity.class));
        }
        // Finishing removes the confirmation page, so going back from the payment screen does not
        // return to an order that was already submitted.
        MallOrderConfirmActivity.this.finish();
    }

    @Override
    public void viewNewSubmitOrder2Failure(String message) {
        ShowMessage.showToast(activity, message);
    }

    @Override
    public void repeatLoadData() {
        loadData(true);
    }

}
