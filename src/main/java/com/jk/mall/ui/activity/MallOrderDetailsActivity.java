/*
 * Shows one mall order and lets the user act on it according to its status. The caller passes the
 * order ID, a status text and a status code as extras, and every onResume asks the presenter to
 * reload the order. The success callback fills the address, payment, invoice, money and product
 * list, then picks a status state that sets row visibility and binds the pay and cancel buttons to
 * presenter calls (pay, remind shipping, cancel, confirm receipt, buy again). The detail and
 * discount type stored on load are read later by those buttons. Payment strings returned through
 * viewToPayBj go to Alipay or WeChat, and a successful payment closes the screen.
 */
package com.jk.mall.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ShowMessage;
import cn.ralvonia.api.utils.StringUtils;
import cn.ralvonia.api.utils.ToastUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.jkpay.listener.PayListener;
import com.ralvonia.jkpay.model.OrderPayBean;
import com.ralvonia.jkpay.pay.AlipayEx;
import com.ralvonia.jkpay.pay.WxPayEx;
import com.ralvonia.ui.window.ConfirmDialog;
import com.ralvonia.ui.window.FullViewLoadingListener;
import com.jk.mall.R;
import com.jk.mall.model.MallGood;
import com.jk.mall.model.MallOrder;
import com.jk.mall.model.MallOrderCommit;
import com.jk.mall.model.MallOrderDetail;
import com.jk.mall.model.MallOrderDetailsItem;
import com.jk.mall.model.MallOrderInfo;
import com.jk.mall.ui.adapter.MallOrderDetailsAdapter;
import com.jk.mall.ui.base.BaseActivity;
import com.jk.mall.ui.contract.MallOrderDetailsContract;
import com.jk.mall.ui.presenter.MallOrderDetailsPresenter;
import com.jk.mall.utils.MallLoginUtils;
import com.jk.mall.utils.PayUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
@Route(path = "/mall/MallOrderDetails")
public class MallOrderDetailsActivity extends BaseActivity implements MallOrderDetailsContract.IView {
    /**
     * Extra keys written by startOrderDetailActivity and read back in initData, so both sides must
     * use these same constants.
     */
    public static final String EXTRA_ORDER_ID = "orderId";
    public static final String EXTRA_ORDER_STATUS = "orderStatus";
    public static final String EXTRA_MALL_ORDER_TYPE = "mallOrderType";
    @BindView(R.id.productsSLV)
    ListView productsSLV;

    @BindView(R.id.mallTitleTV)
    TextView mallTitleTV;
    @BindView(R.id.mallReceiverNameTV)
    TextView mallReceiverNameTV;
    @BindView(R.id.mallReceiverPhoneTV)
    TextView mallReceiverPhoneTV;
    @BindView(R.id.mallReceiverAddressTV)
    TextView mallReceiverAddressTV;
    @BindView(R.id.mallPayNameTV)
    TextView mallPayNameTV;
    @BindView(R.id.mallPayValueTV)
    TextView mallPayValueTV;
    @BindView(R.id.mallOrderIdTV)
    TextView mallOrderIdTV;
    @BindView(R.id.mallTransportValueTV)
    TextView mallTransportValueTV;
    @BindView(R.id.mallTotalMoneyTV)
    TextView mallTotalMoneyTV;
    @BindView(R.id.mallPaymentTypeTV)
    TextView mallPaymentTypeTV;
    @BindView(R.id.createtimeTV)
    TextView createtimeTV;
    @BindView(R.id.mallInvoiceTitleTV)
    TextView mallInvoiceTitleTV;
    @BindView(R.id.mallPayBT)
    Button mallPayBT;
    @BindView(R.id.mallBottomLL)
    LinearLayout mallBottomLL;
    @BindView(R.id.mallOrderTypeTV)
    TextView mallOrderTypeTV;
    @BindView(R.id.mallPayInfoLL)
    View mallPayInfoLL;
    @BindView(R.id.mallCreateTimeTV)
    TextView mallCreateTimeTV;
    @BindView(R.id.mallCancelBT)
    Button mallCancelBT;
    @BindView(R.id.mallPayTimeTV)
    TextView mallPayTimeTV;
    @BindView(R.id.mallPayTimeLL)
    View mallPayTimeLL;
    @BindView(R.id.mallCreateTimeLL)
    View mallCreateTimeLL;
    @BindView(R.id.mallTimeInfoLL)
    View mallTimeInfoLL;
    @BindView(R.id.mallTotlaCountTV)
    TextView mallTotlaCountTV;
    @BindView(R.id.mallTotalCountLL)
    View mallTotalCountLL;

    private MallOrderDetailsAdapter adapter;
    /**
     * Order ID from the intent; every presenter call and the order number label use it rather than
     * an ID from the server response.
     */
    private String orderId;
    /**
     * Status text chosen by the caller; it is shown as the order status and, for status code "0",
     * searched for the cash-on-delivery phrase.
     */
    private String orderStatus;
    /**
     * Status code from the intent that applyOrderStatus switches on to pick the button layout; it
     * is not refreshed from the server.
     */
    private String mallOrderType;
    /**
     * Last loaded detail; stays null until the first successful load, and isNewUserOrder,
     * goToPayConfirm and requestPayDetail read it.
     */
    private MallOrderDetail orderDetail;
    private MallOrderInfo orderInfo;
    private String orderType;
    /**
     * Discount code from the loaded order info, read only when the cancel dialog builds its
     * message.
     */
    private String discountType;

    /**
     * Puts the three values under the EXTRA_ keys so initData can read them back; the new screen
     * is started on top of the given activity.
     */
    public static void startOrderDetailActivity(Activity activity, String orderId, String orderStatus, String mallOrderType) {
        Intent intent = new Intent(activity, MallOrderDetailsActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_ORDER_STATUS, orderStatus);
        intent.putExtra(EXTRA_MALL_ORDER_TYPE, mallOrderType);
        activity.startActivity(intent);
    }

    // 获取布局的id
    @Override
    protected int getLayoutId() {
        // Sets the inherited showProgress flag as a side effect before returning the layout for
        // this screen.
        showProgress = true;
        return R.layout.mall_activity_order_details;
    }

    // 初始化界面之前 得到传过来的数据
    @Override
    protected void initData() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra(EXTRA_ORDER_ID);
        orderStatus = intent.getStringExtra(EXTRA_ORDER_STATUS);
        mallOrderType = intent.getStringExtra(EXTRA_MALL_ORDER_TYPE);
    }

    // 初始化控件
    @Override
    protected void initViews() {
        mallTitleTV.setText("订单详情");

        // Starts with no data; the list is filled by viewGetOrderDetialsSuccess.
        adapter = new MallOrderDetailsAdapter(null);
        productsSLV.setAdapter(adapter);

    }

    // 从服务器获取数据
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means the order is fetched again after returning from payment,
        // logistics or product pages.
        getDataFromServer(true);
    }

    // 从服务器获取数据
    public void getDataFromServer(boolean needDialog) {
        // The detail request is issued inside the listener handed to loadData, which also receives
        // needDialog.
        loadData(needDialog, new FullViewLoadingListener() {
            @Override
            public void fullViewLoading() {
                ((MallOrderDetailsPresenter) presenter).getOrderDetials(MallLoginUtils.loginName, MallLoginUtils.accessToken, orderId);
            }
        });
    }

    // 点击事件
    @OnClick({R.id.mallBackIV})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mallBackIV) {
            finish();
        }
    }

    @OnItemClick({R.id.productsSLV})
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the product page for the tapped row; when the product code is empty it only logs
        // and stays on this screen.
        MallGood item = adapter.getItem(position);
        String productID = item.getProductCode();
        if (TextUtils.isEmpty(productID)) {
            productID = item.getProductCode();
        }
        if (TextUtils.isEmpty(productID)) {
            LogUtils.e("数据有问题");
            return;
        }
        MallMedicineDetailsActivity.startDetailsActivity(activity, productID);
    }

    /**
     * Each cast of presenter to MallOrderDetailsPresenter in this class depends on createPresenter
     * returning this type.
     */
    protected MallOrderDetailsPresenter newPresenter() {
        return new MallOrderDetailsPresenter(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void viewGetOrderDetialsSuccess(MallOrderDetail detail) {
        // The loading view is marked successful before the null check, so a null detail dismisses
        // it and leaves every field as it was.
        progressBar.loadSuccess();

        orderDetail = detail;
        if (null == orderDetail) {
            return;
        }
        mallOrderIdTV.setText(orderId);
        mallOrderTypeTV.setText(orderStatus);
        orderInfo = detail.getOrderinfo();//订单信息
        // Runs after orderDetail is stored so that isNewUserOrder, called by the buy-again state,
        // sees the new data; discountType is set later, which is fine because it is only read when
        // the cancel dialog opens.
        applyOrderStatus(mallOrderType);
        orderType = detail.getOrderType();

        if (orderInfo != null) {
            discountType = orderInfo.getDiscountType();
            mallReceiverNameTV.setText(orderInfo.getReceiverName());
            mallReceiverPhoneTV.setText(orderInfo.getReceiverPhone());
            mallReceiverAddressTV.setText(orderInfo.getReceiverAddress());
            //支付方式
            if ("1".equals(orderInfo.getPaymentType())) {
                mallPaymentTypeTV.setText("货到付款");
            } else {
                mallPaymentTypeTV.setText("在线支付");
            }
            String tv;
            if (!TextUtils.isEmpty(orderInfo.getInvoice())) {
                tv = orderInfo.getInvoice();
            } else {
                tv = "不开发票";
            }
            mallInvoiceTitleTV.setText(tv);
            // Only a non-empty all-digit string is parsed, so a value such as "12.50" or "-5"
            // becomes 0; a digit string beyond int range would make parseInt throw.
            int payValue = !TextUtils.isEmpty(orderInfo.getPayValue()) && TextUtils.isDigitsOnly(orderInfo.getPayValue()) ? Integer.parseInt(orderInfo.getPayValue()) : 0;//支付金额
            int returnMoney = !TextUtils.isEmpty(orderInfo.getReturnMoney()) && TextUtils.isDigitsOnly(orderInfo.getReturnMoney()) ? Integer.parseInt(orderInfo.getReturnMoney()) : 0;//优惠卷
            int transportValue = !TextUtils.isEmpty(orderInfo.getTransportValue()) && TextUtils.isDigitsOnly(orderInfo.getTransportValue()) ? Integer.parseInt(orderInfo.getTransportValue()) : 0;//邮费
            // Adds back the coupon and removes postage from the paid amount, e.g. payValue 100,
            // returnMoney 20, transportValue 10 gives 110.
            int total = payValue + returnMoney - transportValue;
            mallTotalMoneyTV.setText(StringUtils.formatPrice("¥", total + ""));
            mallTransportValueTV.setText(StringUtils.formatPrice("¥", orderInfo.getTransportValue()));
            mallPayValueTV.setText(StringUtils.formatPrice(orderInfo.getPayValue()));

            createtimeTV.setText(orderInfo.getCreateTime());
            mallCreateTimeTV.setText(orderInfo.getCreateTime());
            mallTotlaCountTV.setText(orderInfo.getTotlaCount() + "");
        }
        List<MallGood> priductLists = detail.getPriductLists();
        adapter.setData(priductLists);
    }

    /**
     * The status argument and orderStatus must be non-null, since a switch on a null String throws
     * NullPointerException and case "0" calls contains on orderStatus.
     */
    private void applyOrderStatus(String status) {
        switch (status) {
            case "0":
                // An unpaid order whose status text marks cash on delivery gets a remind-shipping
                // button instead of a pay button.
                if (orderStatus.contains("货到付款")) {
                    showRemindSendGoodsState();
                } else {
                    showPayState();
                }
                break;
            case "1":
                // No state method sets these views back to visible, so a hidden bar stays hidden
                // while this screen is open.
                hideBottomButtons();
                break;
            case "2":
                showDeliveringState();
                break;
            case "3":
                showCommentState();
                break;
            case "4":
                showFinishedState();
                break;
            case "6":
                showRefundReviewState();
                break;
            case "8":
                showCancelledState();
                break;
            default:
                break;
        }
    }

    private void showRemindSendGoodsState() {
        mallPayNameTV.setText("应付款：");
        mallPayInfoLL.setVisibility(View.VISIBLE);
        mallTimeInfoLL.setVisibility(View.GONE);
        mallCreateTimeLL.setVisibility(View.VISIBLE);
        mallTotalCountLL.setVisibility(View.GONE);
        //显示提醒发货
        mallPayBT.setText("提醒发货");
        // Sends a shipping reminder with an empty final argument; the reply only shows a toast.
        mallPayBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MallOrderDetailsPresenter) presenter).remindSendGoods(MallLoginUtils.loginName, MallLoginUtils.accessToken, orderId, "");
            }
        });
        mallCancelBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog();
            }
        });
    }

    private void showPayState() {
        mallPayInfoLL.setVisibility(View.VISIBLE);
        mallTimeInfoLL.setVisibility(View.GONE);
        mallCreateTimeLL.setVisibility(View.VISIBLE);
        mallTotalCountLL.setVisibility(View.GONE);
        //去支付
        mallPayBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPayConfirm();
            }
        });
        // 取消订单
        mallCancelBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog();
            }
        });

    }

    /**
     * New-user orders ask the server for payment details; other orders build a commit object
     * holding a single MallOrder from the loaded info and open the pay confirmation screen.
     * Nothing happens if the order info has not loaded.
     */
    private void goToPayConfirm() {
        if (isNewUserOrder()) {
            requestPayDetail();
        } else if (orderInfo != null) {
            MallOrderCommit orderCommit = new MallOrderCommit();
            orderCommit.setTotalPay(orderInfo.getPayValue());

            MallOrder order = new MallOrder();
            ArrayList<MallOrder> orderList = new ArrayList<>();
            order.setOrderId(orderId);
            order.setTransportCosts(orderInfo.getTransportValue());
            order.setSum(orderInfo.getPayValue());
            order.setTotalCount(orderInfo.getTotlaCount());

            ArrayList<MallOrderDetailsItem> items = new ArrayList<>();
            List<MallGood> priductLists = orderDetail.getPriductLists();
            if (null != priductLists) {
                MallOrderDetailsItem item;
                for (MallGood good : priductLists) {
                    item = new MallOrderDetailsItem();
                    // Uses the product code when present and falls back to the product ID, so each
                    // item carries some identifier.
                    if (!TextUtils.isEmpty(good.getProductCode())) {
                        item.setProductID(good.getProductCode());
                    } else {
                        item.setProductID(good.getProductId());
                    }
                    item.setProductName(good.getProductName());
                    item.setProcuctNum(good.getProductNum() + "");
                    // The stored product price is passed as the item total price as it is, without
                    // multiplying by the quantity.
                    item.setProductTotalPrice(good.getProductPrice());
                    items.add(item);
                }
                order.setOrderDetails(items);
            }
            orderList.add(order);
            orderCommit.setOrderLists(orderList);
            MallPayConfirmActivity.startPayConfirmActivity(activity, orderCommit);
        }
    }

    private void requestPayDetail() {
        ((MallOrderDetailsPresenter) presenter).getOrderPayDetail(orderId, orderDetail.getOrderinfo().getPaymentType());
    }

    private void showCancelDialog() {
        // The message depends on the discount type, and the new-user flag is passed to the cancel
        // request so the presenter can handle those orders separately.
        new ConfirmDialog(activity, getCancelMessage()) {
            @Override
            public void deleteItem(Dialog dialog) {
                dialog.dismiss();
                ((MallOrderDetailsPresenter) presenter).cancleOrderById(isNewUserOrder(), MallLoginUtils.loginName, MallLoginUtils.accessToken, orderId);
            }
        }.show();
    }

    /**
     * 按优惠类型给出取消提示：
     * <li>0 ：无优惠
     * <li>1 ：新人优惠，取消后不再享受
     * <li>2 ：使用了优惠劵，取消后不退还
     */
    private String getCancelMessage() {
        String msg;
        // Empty or null is normalised to "0" and written back to the field; any other unknown code
        // gets the same plain message as "0".
        if (TextUtils.isEmpty(discountType)) {
            discountType = "0";
        }
        switch (discountType) {
            case "0":
                msg = "您确定取消该订单？";
                break;
            case "1":
                msg = "取消订单后将不再享受新人优惠，你确定取消该订单？";
                break;
            case "2":
                msg = "取消订单后，使用的优惠劵将不退还，你确定取消该订单？";
                break;
            default:
                msg = "您确定取消该订单？";
                break;
        }
        return msg;
    }

    private void hideBottomButtons() {
        mallBottomLL.setVisibility(View.GONE);
        mallPayBT.setVisibility(View.GONE);
        mallCancelBT.setVisibility(View.GONE);
    }

    private void showDeliveringState() {
        //隐藏应付款
        mallPayInfoLL.setVisibility(View.GONE);
        // Delivering orders hide the amount due and creation time and show the time block and item
        // count, with the pay-time label replaced by the pending-receipt text.
        mallTimeInfoLL.setVisibility(View.VISIBLE);
        mallCreateTimeLL.setVisibility(View.GONE);
        mallTotalCountLL.setVisibility(View.VISIBLE);
        // 显示待签收
        mallPayTimeTV.setText("待签收");
        mallPayTimeLL.setVisibility(View.VISIBLE);
        // 查看物流按钮（隐藏）
        mallCancelBT.setVisibility(View.GONE);
        mallCancelBT.setText("查看物流");
        mallCancelBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MallOrderLogisticsActivity.enterLogisticsActivity(activity, orderId, "");
            }
        });
        // 显示确认收货
        mallPayBT.setText("确认收货");
        mallPayBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Receipt is only confirmed after the user accepts the dialog; success closes the
                // screen.
                new ConfirmDialog(activity, "您确定有收到了买的商品了？") {
                    @Override
                    public void deleteItem(Dialog dialog) {
                        dialog.dismiss();
                        ((MallOrderDetailsPresenter) presenter).sureReceiverOrder(MallLoginUtils.loginName, MallLoginUtils.accessToken, orderId);
                    }
                }.show();
            }
        });
    }

    private void showCommentState() {
        //隐藏应付款
        mallPayInfoLL.setVisibility(View.GONE);
        mallTimeInfoLL.setVisibility(View.VISIBLE);
        mallCreateTimeLL.setVisibility(View.GONE);
        mallTotalCountLL.setVisibility(View.VISIBLE);

        // 评价晒单按钮（隐藏）
        mallCancelBT.setVisibility(View.GONE);
        mallCancelBT.setText("评价晒单");

        // 显示再次购买
        showBuyAgainButton();
    }

    private void showBuyAgainButton() {
        // New-user orders (origin types 81 and 95) cannot be bought again, so the whole bottom bar
        // is hidden for them; the pay button becomes the buy-again action.
        mallBottomLL.setVisibility(isNewUserOrder() ? View.GONE : View.VISIBLE);
        mallPayBT.setText("再次购买");
        mallPayBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MallOrderDetailsPresenter) presenter).buyAgain(MallLoginUtils.loginName, MallLoginUtils.accessToken, orderId);
            }
        });
    }

    // 来源类型 81 或 95 的订单
    private boolean isNewUserOrder() {
        boolean isNewUserOrder = false;
        // Returns false before the first successful load or when the order info is missing, which
        // also keeps requestPayDetail from dereferencing null.
        if (orderDetail == null || orderDetail.getOrderinfo() == null) {
            return false;
        }
        int originType = orderDetail.getOrderinfo().getOriginType();
        if (originType == 81
                || originType == 95) {
            isNewUserOrder = true;
        }
        return isNewUserOrder;
    }

    private void showFinishedState() {
        //隐藏应付款
        mallPayInfoLL.setVisibility(View.GONE);
        mallTimeInfoLL.setVisibility(View.VISIBLE);
        mallCreateTimeLL.setVisibility(View.GONE);
        mallTotalCountLL.setVisibility(View.VISIBLE);

        mallCancelBT.setVisibility(View.GONE);
        showBuyAgainButton();
    }

    private void showRefundReviewState() {
        String statusName = "订单退款审核中";
        // Replaces the caller's status text with the refund-review label.
        mallOrderTypeTV.setText(statusName);

        //隐藏应付款
        mallPayInfoLL.setVisibility(View.GONE);
        mallTimeInfoLL.setVisibility(View.VISIBLE);
        mallCreateTimeLL.setVisibility(View.GONE);
        mallTotalCountLL.setVisibility(View.VISIBLE);

        mallPayBT.setVisibility(View.GONE);
        // The cancel button shows the status label and its visibility is left unchanged.
        mallCancelBT.setText(statusName);
    }

    private void showCancelledState() {
        String statusName = "订单已取消";
        // Relabels the amount row even though this state hides that row.
        mallPayNameTV.setText("订单金额：");
        mallOrderTypeTV.setText(statusName);
        //隐藏应付款
        mallPayInfoLL.setVisibility(View.GONE);
        mallTimeInfoLL.setVisibility(View.VISIBLE);
        mallCreateTimeLL.setVisibility(View.GONE);
        mallTotalCountLL.setVisibility(View.VISIBLE);
        mallCancelBT.setVisibility(View.GONE);
        showBuyAgainButton();
    }

    @Override
    public void viewGetOrderDetialsFailure(String msg) {
        progressBar.loadFail(msg);
    }

    @Override
    public void viewRemindSendGoodsSuccess(String msg) {
        ShowMessage.showToast(activity, msg);
    }

    @Override
    public void viewRemindSendGoodsFailure(String msg) {
        ShowMessage.showToast(activity, msg);
    }

    @Override
    public void viewBuyAgainSuccess(String msg) {
        ShowMessage.showToast(activity, msg);
    }

    @Override
    public void viewBuyAgainFailure(String msg) {
        ShowMessage.showToast(activity, msg);
    }

    @Override
    public void viewSureReceiverOrderSuccess(String msg) {
        // The server message is not used; a fixed success text is shown before closing.
        ShowMessage.showToast(activity, "确认收货成功");
        finish();
    }

    @Override
    public void viewSureReceiverOrderFailure(String msg) {
        ShowMessage.showToast(activity, msg);
    }

    @Override
    public void viewCancleOrderByIdSuccess(String msg) {
        ShowMessage.showToast(activity, msg);
        // Closing after cancellation returns the user to the previous screen instead of reloading
        // here.
        finish();
    }

    @Override
    public void viewCancleOrderByIdFailure(String msg) {
        ShowMessage.showToast(activity, msg);
    }

    @Override
    public void viewToPayBj(String s, PayUtils.PayType payType) {
        // An empty payment string stops here with an error toast, so neither SDK is called.
        if (TextUtils.isEmpty(s)) {
            ToastUtil.showShort(ContextManager.getContext(), "支付错误");
            return;
        }
        if (PayUtils.PayType.PAY_ALI == payType) {
            // Alipay receives the string unchanged, while WeChat's string is URL-decoded with the
            // platform default charset and parsed as JSON into OrderPayBean; any other pay type
            // does nothing.
            AlipayEx.toALiPay(activity, s, createPayListener());
        } else if (PayUtils.PayType.PAY_WECHAT == payType) {
            String decode = URLDecoder.decode(s);
            OrderPayBean payBean = JSON.parseObject(decode, OrderPayBean.class);
            new WxPayEx(this).sendToWeixin(payBean, createPayListener());
        }
    }

    @NonNull
    private PayListener createPayListener() {
        // Waiting is ignored; success closes the screen, and failure only shows a toast, leaving
        // the order open for another try.
        return new PayListener() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onPaySuccess() {
                ToastUtil.showShort(MallOrderDetailsActivity.this.activity, "支付成功");
                MallOrderDetailsActivity.this.finish();
            }

            @Override
            public void onPayFailure(String code, String msg) {
                ToastUtil.showShort(MallOrderDetailsActivity.this.activity, "支付失败");
            }
        };
    }


    @Override
    public void repeatLoadData() {
        // Retry hook that repeats the normal load with the progress display.
        getDataFromServer(true);
    }
}
