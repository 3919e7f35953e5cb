/*
 * Looks up the activity's annotated views in a root view and assigns them to its fields, and
 * attaches debounced click listeners that call back, address selection, pay-way switching and
 * submission. The four clickable views are kept so that unbind can detach their listeners and then
 * clear every reference to the activity.
 */
package com.jk.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jk.mall.R;

public class MallOrderConfirmActivity_ViewBinding implements Unbinder {
    private MallOrderConfirmActivity target;

    private View viewBack;
    private View viewAddrInfo;
    private View viewPayWay;
    private View viewConfirmPay;

    @UiThread
    public MallOrderConfirmActivity_ViewBinding(MallOrderConfirmActivity target) {
        // Uses the window's decor view as the search root, so binding must happen after the
        // activity's content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MallOrderConfirmActivity_ViewBinding(final MallOrderConfirmActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type makes this throw, and the quoted text names the
        // field in the error message.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.mallTitleTV, "field 'titleTv'", TextView.class);
        target.receiverTv = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'receiverTv'", TextView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.tv_receiver_phone, "field 'phoneTv'", TextView.class);
        target.defaultAddrTv = Utils.findRequiredViewAsType(source, R.id.tv_default_addr, "field 'defaultAddrTv'", TextView.class);
        target.addrTv = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'addrTv'", TextView.class);
        target.payWayTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'payWayTv'", TextView.class);
        target.orderBodyLy = Utils.findRequiredViewAsType(source, R.id.ly_order_body, "field 'orderBodyLy'", LinearLayout.class);
        target.mainSv = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'mainSv'", ScrollView.class);
        target.orderTotalMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_order_confirm_total_expense1, "field 'orderTotalMoneyTv'", TextView.class);
        // The view is kept in a field so that unbind can remove this listener later.
        view = Utils.findRequiredView(source, R.id.mallBackIV, "method 'back'");
        viewBack = view;
        // The debouncing listener ignores extra clicks that arrive in quick succession, which
        // guards against double submissions and repeated screen launches.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_addr_info, "method 'selecteAddress'");
        viewAddrInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selecteAddress();
            }
        });
        view = Utils.findRequiredView(source, R.id.rly_pay_way, "method 'switchPaymentMethod'");
        viewPayWay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchPaymentMethod();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm_pay, "method 'submit'");
        viewConfirmPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MallOrderConfirmActivity target = this.target;
        // Unbinding is allowed only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.receiverTv = null;
        target.phoneTv = null;
        target.defaultAddrTv = null;
        target.addrTv = null;
        target.payWayTv = null;
        target.orderBodyLy = null;
        target.mainSv = null;
        target.orderTotalMoneyTv = null;

        // Detaching the listeners stops these views from holding on to the activity after
        // unbinding.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewAddrInfo.setOnClickListener(null);
        viewAddrInfo = null;
        viewPayWay.setOnClickListener(null);
        viewPayWay = null;
        viewConfirmPay.setOnClickListener(null);
        viewConfirmPay = null;
    }
}
