/*
 * Connects a HealthProductsActivity to its layout. It assigns the tips text, the list and the
 * total-price text, and it routes clicks on the security row and the confirm-pay button to the
 * activity's handlers. unbind reverses each step.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class HealthProductsActivity_ViewBinding implements Unbinder {
    private HealthProductsActivity target;

    /**
     * The clickable views are kept so unbind can detach their listeners; the activity itself holds
     * no field for them.
     */
    private View viewRlSecurity;
    private View viewBtnConfirmPay;

    @UiThread
    public HealthProductsActivity_ViewBinding(HealthProductsActivity target) {
        // Uses the window's decor view as the root for all the lookups below.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HealthProductsActivity_ViewBinding(final HealthProductsActivity target, View source) {
        this.target = target;

        // One local variable is reused for both clickable views; each is stored in its own field
        // right after lookup.
        View view;
        target.tvHealthProductsTips = Utils.findRequiredViewAsType(source, R.id.tv_health_products_tips, "field 'tvHealthProductsTips'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.tvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tvRmb'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_security, "method 'onRlSecurityClicked'");
        viewRlSecurity = view;
        // A debouncing listener, so rapid repeated taps on the row do not open several dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRlSecurityClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm_pay, "method 'onBtnConfirmPayClicked'");
        viewBtnConfirmPay = view;
        // Also debounced, which keeps a quick double tap from calling initOrder twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnConfirmPayClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        HealthProductsActivity target = this.target;
        // Calling unbind a second time throws, because the target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHealthProductsTips = null;
        target.recyclerview = null;
        target.tvRmb = null;

        // Listeners are detached before the references are dropped, so the views stop holding the
        // activity through their click handlers.
        viewRlSecurity.setOnClickListener(null);
        viewRlSecurity = null;
        viewBtnConfirmPay.setOnClickListener(null);
        viewBtnConfirmPay = null;
    }
}
