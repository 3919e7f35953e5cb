/*
 * Connects PayActivity's view fields and click handlers to its layout, and disconnects them again.
 * The constructor looks up each required id, assigns the matching field and wires four click
 * listeners that forward to onClickAskCoupon, onClickAli, onClickWx and onViewClicked. unbind
 * later clears those same fields and listeners and may run only once.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class PayActivity_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind; a null target marks the bindings as already released.
     */
    private PayActivity target;

    /**
     * Views that carry listeners are kept here so unbind can remove their click listeners.
     */
    private View rlAskCouponView;
    private View rlPayView;
    private View rlWeiChatPayView;
    private View goToBuyView;

    @UiThread
    public PayActivity_ViewBinding(PayActivity target) {
        // Uses the window's decor view as the root for lookups, so the activity's content must
        // already be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayActivity_ViewBinding(final PayActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an exception naming the field when the id is missing or
        // has the wrong type, rather than leaving the field null.
        target.mTvPayDoctorName = Utils.findRequiredViewAsType(source, R.id.tvPayDoctorName, "field 'mTvPayDoctorName'", TextView.class);
        target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
        target.mRbAliPayChoice = Utils.findRequiredViewAsType(source, R.id.rbAliPayChoice, "field 'mRbAliPayChoice'", RadioButton.class);
        target.mRbWxPayChoice = Utils.findRequiredViewAsType(source, R.id.rbWxPayChoice, "field 'mRbWxPayChoice'", RadioButton.class);
        target.mTvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'mTvPayMoney'", TextView.class);
        target.mTvAskCouponCount = Utils.findRequiredViewAsType(source, R.id.tv_ask_coupon_count, "field 'mTvAskCouponCount'", TextView.class);
        target.mTvAskCouponStatus = Utils.findRequiredViewAsType(source, R.id.tv_ask_coupon_status, "field 'mTvAskCouponStatus'", TextView.class);
        target.mTvPayTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_title, "field 'mTvPayTitle'", TextView.class);
        target.mLlPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'mLlPay'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_ask_coupon, "field 'rlAskCoupon' and method 'onClickAskCoupon'");
        target.rlAskCoupon = Utils.castView(view, R.id.rl_ask_coupon, "field 'rlAskCoupon'", RelativeLayout.class);
        rlAskCouponView = view;
        // Each click listener is a debouncing listener that drops rapid repeat clicks, so a fast
        // double tap triggers its handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAskCoupon(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlPay, "field 'rlPay' and method 'onClickAli'");
        target.rlPay = Utils.castView(view, R.id.rlPay, "field 'rlPay'", RelativeLayout.class);
        rlPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAli(p0);
            }
        });
        target.baseLineLayout = Utils.findRequiredView(source, R.id.baseLineLayout, "field 'baseLineLayout'");
        view = Utils.findRequiredView(source, R.id.rlWeiChatPay, "field 'rlWeiChatPay' and method 'onClickWx'");
        target.rlWeiChatPay = Utils.castView(view, R.id.rlWeiChatPay, "field 'rlWeiChatPay'", RelativeLayout.class);
        rlWeiChatPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickWx(p0);
            }
        });
        // The buy button has no field, only a listener, so this binding tracks it only through
        // goToBuyView.
        view = Utils.findRequiredView(source, R.id.tvGoToBuy, "method 'onViewClicked'");
        goToBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayActivity target = this.target;
        // The target is read and then nulled before anything is cleared, so a second unbind throws
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvPayDoctorName = null;
        target.mTvTotalMoney = null;
        target.mRbAliPayChoice = null;
        target.mRbWxPayChoice = null;
        target.mTvPayMoney = null;
        target.mTvAskCouponCount = null;
        target.mTvAskCouponStatus = null;
        target.mTvPayTitle = null;
        target.mLlPay = null;
        target.rlAskCoupon = null;
        target.rlPay = null;
        target.baseLineLayout = null;
        target.rlWeiChatPay = null;

        // Listeners are removed so the views no longer hold references back to the activity
        // through these handlers.
        rlAskCouponView.setOnClickListener(null);
        rlAskCouponView = null;
        rlPayView.setOnClickListener(null);
        rlPayView = null;
        rlWeiChatPayView.setOnClickListener(null);
        rlWeiChatPayView = null;
        goToBuyView.setOnClickListener(null);
        goToBuyView = null;
    }
}
