/*
 * Shows a checkout screen for a doctor consultation and starts an Alipay or WeChat payment through
 * PayPresenter. It returns RESULT_OK to the caller when payment succeeds or when a coupon brings
 * the price to zero. A caller starts it with one of two static launchers: one passes a mindId, the
 * other passes an askId for a consultation that can take a coupon. initData reads the extras,
 * initViews lays out the screen for the chosen mode, and the buy button routes to the matching
 * presenter request. Presenter callbacks feed coupon state into updateCouponView, which stores it
 * in couponSelectUse and the payable amount in payMoney, and the payment wrappers' callbacks close
 * the screen.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.ToastUtil;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.jkpay.listener.PayListener;
import com.ralvonia.jkpay.model.OrderPayBean;
import com.ralvonia.jkpay.pay.AlipayEx;
import com.ralvonia.jkpay.pay.WxPayEx;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.AskCouponData;
import com.ralvonia.medicalinterrogation.entity.CouponSelectUse;
import com.ralvonia.medicalinterrogation.ui.contract.PayContract;
import com.ralvonia.medicalinterrogation.ui.presenter.PayPresenter;
import com.ralvonia.medicalinterrogation.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends MiBaseActivity implements PayContract.IView {
    @BindView(R.id.tvPayDoctorName)
    TextView mTvPayDoctorName;
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;
    @BindView(R.id.rbAliPayChoice)
    RadioButton mRbAliPayChoice;
    @BindView(R.id.rbWxPayChoice)
    RadioButton mRbWxPayChoice;
    @BindView(R.id.tv_pay_money)
    TextView mTvPayMoney;
    @BindView(R.id.tv_ask_coupon_count)
    TextView mTvAskCouponCount;
    @BindView(R.id.tv_ask_coupon_status)
    TextView mTvAskCouponStatus;
    @BindView(R.id.tv_pay_title)
    TextView mTvPayTitle;
    @BindView(R.id.ll_pay)
    LinearLayout mLlPay;
    @BindView(R.id.rl_ask_coupon)
    RelativeLayout rlAskCoupon;
    @BindView(R.id.rlPay)
    RelativeLayout rlPay;
    @BindView(R.id.baseLineLayout)
    View baseLineLayout;
    @BindView(R.id.rlWeiChatPay)
    RelativeLayout rlWeiChatPay;

    /**
     * Intent extra keys written by the two launchers and read back in initData; ASKID and
     * PARENTDEPARTMENTID below also serve as route parameters for the coupon picker.
     */
    public static final String MINDID = "mindId";
    public static final String DOCTORID = "doctorId";
    public static final String PAYMONEY = "payMoney";
    public static final String USERREMARKS = "userRemarks";
    public static final String DOCTORNAME = "doctorName";
    /**
     * Request code for the coupon picker route, matched again in onActivityResult.
     */
    public static final int TO_SELECT_ASK_COUPON = 101;

    /**
     * Amount as a string. It starts as the launcher's value and is replaced by updateCouponView
     * with the server's integer payable amount, which is what later askId payment requests send.
     */
    private String payMoney;
    private String userRemarks;
    private String doctorId;
    private String doctorName;
    private String mindId;
    private String askId;
    private String parentDepartmentId;
    /**
     * Coupon returned by the picker; its couponSn is sent to selectUse on checkout and passed back
     * to the picker as selectedId.
     */
    private AskCouponData selectedCoupon;
    /**
     * Latest coupon state from the presenter; it stays null until a coupon callback arrives, and
     * onViewClicked then skips the free-order shortcut.
     */
    private CouponSelectUse couponSelectUse;

    public static final String ASKID = "askId";
    public static final String PARENTDEPARTMENTID = "parentDepartmentId";

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }


    @Override
    protected void initData() {
        super.initData();
        // Extras the chosen launcher did not set stay null: the mindId launcher sets no askId or
        // parentDepartmentId, and the askId launcher sets no mindId or userRemarks.
        payMoney = getIntent().getStringExtra(PAYMONEY);
        userRemarks = getIntent().getStringExtra(USERREMARKS);
        doctorId = getIntent().getStringExtra(DOCTORID);
        doctorName = getIntent().getStringExtra(DOCTORNAME);
        mindId = getIntent().getStringExtra(MINDID);
        askId = getIntent().getStringExtra(ASKID);
        parentDepartmentId = getIntent().getStringExtra(PARENTDEPARTMENTID);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTvPayDoctorName.setText(doctorName);
        mTvTotalMoney.setText(StringUtils.formatPrice(payMoney));
        // A non-empty askId selects coupon mode. The coupon row shows only then, and the payable
        // amount is filled later by the presenter callback rather than from payMoney.
        boolean isAskCoupon = !TextUtils.isEmpty(askId);
        rlAskCoupon.setVisibility(isAskCoupon ? View.VISIBLE : View.GONE);
        if (isAskCoupon) {
            ((PayPresenter) presenter).initCouponInfo(askId, doctorId, parentDepartmentId);
        } else {
            mTvPayMoney.setText(StringUtils.formatPrice(payMoney));
        }
        // Without askId, the Alipay row and its divider are hidden and WeChat is preselected, so
        // WeChat is the only choice in this mode.
        if (!isAskCoupon) {
            rlPay.setVisibility(View.GONE);
            baseLineLayout.setVisibility(View.GONE);
            rlWeiChatPay.setVisibility(View.VISIBLE);
            mRbAliPayChoice.setChecked(false);
            mRbWxPayChoice.setChecked(true);
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.mi_buy_service;
    }

    /**
     * Returns the concrete PayPresenter; the casts to PayPresenter elsewhere in this class depend
     * on it.
     */
    protected PayPresenter newPresenter() {
        return new PayPresenter(this);
    }

    @OnClick(R.id.tvGoToBuy)
    public void onViewClicked(View view) {
        // Checkout stops with a toast when neither payment method is checked.
        boolean aliPaySelected = isAliPaySelected();
        boolean wxPaySelected = isWxPaySelected();
        if (!aliPaySelected && !wxPaySelected) {
            ToastUtil.showShort(ContextManager.getContext(), "请选择支付方式");
            return;
        }

        // mindId takes priority over askId; with neither set, the click does nothing further.
        if (!TextUtils.isEmpty(mindId)) {
            requestPayInfoWithTip();
        } else if (!TextUtils.isEmpty(askId)) {
            // A fixed coupon (status 2) that already covers the whole price needs no payment, so
            // the screen closes with RESULT_OK at once. Example: couponUseStatus 2 with payMoney 0
            // finishes; payMoney 5 goes on to the branches below.
            if (couponSelectUse != null && couponSelectUse.getCouponUseStatus() == 2 && couponSelectUse.getPayMoney() == 0) {
                finishWithResultOk();
            } else {
                // With a picked coupon, selectUse applies it first, and vSelectUseSuccess then
                // either pays the remainder or finishes; otherwise the current payMoney is paid as
                // it stands.
                if (selectedCoupon != null && !TextUtils.isEmpty(selectedCoupon.getCouponSn())) {
                    ((PayPresenter) presenter).selectUse(askId, selectedCoupon.getCouponSn());
                } else {
                    requestAskPayInfo(payMoney);
                }
            }
        }
    }

    @OnClick(R.id.rlPay)
    public void onClickAli(View view) {
        // Tapping the Alipay row only ever selects it. If Alipay is already checked the tap is
        // ignored; otherwise Alipay is checked and WeChat cleared, so the two rows behave as one
        // radio group.
        boolean aliPaySelected = mRbAliPayChoice.isChecked();
        boolean aliPaySelect = !aliPaySelected;
        if (!aliPaySelect) {
            return;
        }
        mRbAliPayChoice.setChecked(aliPaySelect);
        mRbWxPayChoice.setChecked(!aliPaySelect);
    }

    @OnClick(R.id.rlWeiChatPay)
    public void onClickWx(View view) {
        // Mirror of onClickAli for the WeChat row.
        boolean wxPaySelected = mRbWxPayChoice.isChecked();
        boolean weChatSelect = !wxPaySelected;
        if (!weChatSelect) {
            return;
        }
        mRbWxPayChoice.setChecked(weChatSelect);
        mRbAliPayChoice.setChecked(!weChatSelect);
    }

    @OnClick(R.id.rl_ask_coupon)
    public void onClickAskCoupon(View view) {
        // Opens the coupon picker by route with the consultation's identifiers; the result comes
        // back to onActivityResult under TO_SELECT_ASK_COUPON.
        Postcard postcard = ARouter.getInstance().build("/main/SelectAskCoupon");
        postcard.withString(DOCTORID, doctorId);
        postcard.withString(PARENTDEPARTMENTID, parentDepartmentId);
        postcard.withString(ASKID, askId);
        if (selectedCoupon != null) {
            postcard.withString("selectedId", selectedCoupon.getCouponSn());
        }
        postcard.navigation(this, TO_SELECT_ASK_COUPON);
    }

    private void requestPayInfoWithTip() {
        // Method codes 1 and 2 go into buildPayInfo as payMethod; when neither method is checked,
        // nothing is sent.
        if (isAliPaySelected()) {
            JSONObject payInfo = buildPayInfo(1);
            ((PayPresenter) presenter).getAliPayInfoGivingTip(payInfo);
        } else if (isWxPaySelected()) {
            JSONObject payInfo = buildPayInfo(2);
            ((PayPresenter) presenter).getWxPayInfoGivingTip(payInfo);
        }
    }

    /**
     * Used on the askId path. Callers pass the payMoney field, which after a coupon update holds
     * the reduced amount.
     */
    private void requestAskPayInfo(String payAmount) {
        if (isAliPaySelected()) {
            ((PayPresenter) presenter).getAliPayInfoAsk(askId, payAmount);
        } else if (isWxPaySelected()) {
            ((PayPresenter) presenter).getWxPayInfoAsk(askId, payAmount);
        }
    }

    private JSONObject buildPayInfo(int payMethod) {
        // Reads the signed-in user synchronously to fill userId and userName.
        UserInfo userInfoImmediately = AccountService.getInstance().getUserInfoImmediately();
        JSONObject payInfo = new JSONObject();
        // A JSONException is only printed, so the request can go out with just the fields put
        // before the failure.
        try {
            payInfo.put("payAmount", payMoney);
            payInfo.put("payMethod", payMethod);
            payInfo.put("userRemarks", userRemarks);
            payInfo.put("userId", userInfoImmediately.getUserid());
            payInfo.put("userName", userInfoImmediately.getUsername());
            payInfo.put("doctorId", doctorId);
            payInfo.put("doctorName", doctorName);
            payInfo.put("platform", "android");
            payInfo.put("questionsId", mindId);
            // paySource is added only for WeChat (payMethod 2).
            if (payMethod == 2) {
                payInfo.put("paySource", "shoujitangbao");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return payInfo;
    }

    /**
     * 支付宝是否被选中
     */
    private boolean isAliPaySelected() {
        return mRbAliPayChoice.isChecked();
    }

    /**
     * 微信是否被选中
     */
    private boolean isWxPaySelected() {
        return mRbWxPayChoice.isChecked();
    }

    @Override
    public void aliPayResult(String params) {
        // The signed params are handed to the Alipay wrapper; wxPayResult below hands an
        // OrderPayBean to the WeChat wrapper. Both report to a PayListener from createPayListener.
        AlipayEx.toALiPay(activity, params, createPayListener());
    }

    @Override
    public void wxPayResult(OrderPayBean orderPayBean) {
        WxPayEx wxPayEx = new WxPayEx(activity);
        wxPayEx.sendToWeixin(orderPayBean, createPayListener());
    }

    @Override
    public void vInitCouponInfoSuccess(CouponSelectUse couponSelectUse) {
        updateCouponView(couponSelectUse);
    }

    @Override
    public void vInitCouponInfoError(String message) {
        ToastUtil.showShort(activity, message);
    }

    @Override
    public void vInitSelectSuccess(CouponSelectUse couponSelectUse) {
        updateCouponView(couponSelectUse);
    }

    @Override
    public void vInitSelectError(String message) {
        ToastUtil.showShort(activity, message);
    }

    /**
     * Called after selectUse on checkout. A remaining amount above 0 refreshes the view first,
     * which stores that amount in payMoney, and only then requests payment with it; swapping the
     * two calls would charge the old amount. Zero or less means the coupon covers the price, so
     * the screen finishes with RESULT_OK.
     */
    @Override
    public void vSelectUseSuccess(CouponSelectUse couponSelectUse) {
        if (couponSelectUse.getPayMoney() > 0) {
            updateCouponView(couponSelectUse);
            requestAskPayInfo(payMoney);
        } else {
            finishWithResultOk();
        }
    }

    @Override
    public void vSelectUseError(String message) {
        ToastUtil.showShort(activity, message);
    }

    /**
     * Success closes with RESULT_OK. Failure shows a toast and closes without setting a result, so
     * the caller receives the default RESULT_CANCELED.
     */
    @NonNull
    private PayListener createPayListener() {
        return new PayListener() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onPaySuccess() {
                finishWithResultOk();
            }

            @Override
            public void onPayFailure(String code, String msg) {
                ToastUtil.showShort(ContextManager.getContext(), "支付失败");
                finish();
            }
        };
    }

    /**
     * setResult must run before finish, or the caller's onActivityResult will not see RESULT_OK.
     */
    private void finishWithResultOk() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Stores the coupon state, copies its integer payable amount into payMoney and shows it, then
     * redraws the coupon row.
     */
    private void updateCouponView(CouponSelectUse couponSelectUse) {
        this.couponSelectUse = couponSelectUse;
        int couponUseStatus = couponSelectUse.getCouponUseStatus();
        int payMoney = couponSelectUse.getPayMoney();
        // status 0: coupon not used yet, status 2: coupon fixed and not changeable
        boolean isCouponAvailable = couponUseStatus == 0;
        boolean isCouponUsed = couponUseStatus == 2;
        int usableNum = couponSelectUse.getUsableNum();
        this.payMoney = String.valueOf(payMoney);
        mTvPayMoney.setText(StringUtils.formatPrice(String.valueOf(payMoney)));
        // When the coupon is unused but none are usable, only the amount is updated; the coupon
        // row texts and the pay panel keep their previous state.
        if (isCouponAvailable && usableNum < 1) {
            return;
        }
        // Example: status 0 with usableNum 3 shows the not-used text in black, the count string
        // filled with 3, the arrow, and a clickable row. Status 2 with couponMoney 10 and payMoney
        // 0 shows "-" plus the formatted 10 in a fixed color, no count, no arrow, an unclickable
        // row and a hidden pay panel.
        mTvAskCouponStatus.setText(isCouponAvailable ? getString(R.string.mi_coupon_not_used) : ("-" + StringUtils.formatPrice(String.valueOf(couponSelectUse.getCouponMoney()))));
        mTvAskCouponStatus.setTextColor(isCouponAvailable ? ContextCompat.getColor(activity, R.color.mi_text_black) : Color.parseColor("#FF422C"));
        mTvAskCouponCount.setText(isCouponAvailable ? String.format(getString(R.string.mi_coupon_count), usableNum) : "");
        // Only the right-hand drawable changes; the other three are read back and passed through
        // so they are kept.
        mTvAskCouponStatus.setCompoundDrawablesWithIntrinsicBounds(mTvAskCouponStatus.getCompoundDrawables()[0], mTvAskCouponStatus.getCompoundDrawables()[1], isCouponUsed ? null : ContextCompat.getDrawable(activity, R.mipmap.btn_arrow), mTvAskCouponStatus.getCompoundDrawables()[3]);
        rlAskCoupon.setClickable(!isCouponUsed);
        // The payment method choice and its title are hidden when nothing is left to pay.
        setPayPanelVisible(payMoney > 0);
    }

    private void setPayPanelVisible(boolean isVisible) {
        mLlPay.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mTvPayTitle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty pick fetches the default coupon info again; a picked coupon is sent to
        // initSelect. Both callbacks redraw through updateCouponView.
        if (requestCode == TO_SELECT_ASK_COUPON && resultCode == RESULT_OK) {
            selectedCoupon = data.getParcelableExtra("selectedData");
            if (selectedCoupon == null) {
                ((PayPresenter) presenter).initCouponInfo(askId, doctorId, parentDepartmentId);
            } else {
                ((PayPresenter) presenter).initSelect(askId, selectedCoupon.getCouponSn());
            }
        }
    }

    /**
     * Launcher for the mindId path; the result reaches the caller under requestCode.
     */
    public static void toPayActivity(Activity activity, String payMoney, String userRemarks, String doctorId, String doctorName, String mindId, int requestCode) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra(PAYMONEY, payMoney);
        intent.putExtra(USERREMARKS, userRemarks);
        intent.putExtra(DOCTORID, doctorId);
        intent.putExtra(DOCTORNAME, doctorName);
        intent.putExtra(MINDID, mindId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Launcher for the askId path, which enables coupons. Its argument order differs from
     * toPayActivity, with doctorName before doctorId.
     */
    public static void toPayActivityAsk(Activity activity, String askId, String payMoney, String doctorName, String doctorId, String parentDepartmentId, int requestCode) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra(PAYMONEY, payMoney);
        intent.putExtra(ASKID, askId);
        intent.putExtra(DOCTORID, doctorId);
        intent.putExtra(DOCTORNAME, doctorName);
        intent.putExtra(PARENTDEPARTMENTID, parentDepartmentId);
        activity.startActivityForResult(intent, requestCode);
    }
}
