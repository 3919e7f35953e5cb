/*
 * Wires JKPatientFindOtherDoctorDialog's view fields and click handlers to views under a root
 * view, by default the dialog's decor view. It keeps the four clickable views so unbind can remove
 * their listeners. Unbinding also clears all six view fields on the dialog, after which they read
 * as null.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class JKPatientFindOtherDoctorDialog_ViewBinding implements Unbinder {
  private JKPatientFindOtherDoctorDialog target;

  private View view2131493003;

  private View view2131493079;

  private View view2131493557;

  private View view2131493023;

  @UiThread
  public JKPatientFindOtherDoctorDialog_ViewBinding(JKPatientFindOtherDoctorDialog target) {
    // Uses the whole window hierarchy as the search root, which holds the layout only after
    // setContentView; BaseDialog.onCreate sets the content before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JKPatientFindOtherDoctorDialog_ViewBinding(final JKPatientFindOtherDoctorDialog target,
      View source) {
    this.target = target;

    View view;
    // castView checks the found view's type and throws if it differs from the field's type, so
    // switching a view to another widget class in the layout fails at bind time.
    view = Utils.findRequiredView(source, R.id.closeIV, "field 'closeIV' and method 'onCloseClick'");
    target.closeIV = Utils.castView(view, R.id.closeIV, "field 'closeIV'", ImageView.class);
    view2131493003 = view;
    // Debounced listeners drop rapid repeat taps. closeIV maps to onCloseClick, findOtherBTN to
    // onViewClicked, tv_coupon_click to onCouponClick and continueBTN to onContinueClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.findOtherBTN, "field 'findOtherBT' and method 'onViewClicked'");
    target.findOtherBT = Utils.castView(view, R.id.findOtherBTN, "field 'findOtherBT'", Button.class);
    view2131493079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_coupon_click, "field 'tvCouponClick' and method 'onCouponClick'");
    target.tvCouponClick = Utils.castView(view, R.id.tv_coupon_click, "field 'tvCouponClick'", TextView.class);
    view2131493557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCouponClick();
      }
    });
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    // continueBTN has no field on the dialog, so only the listener reference is kept.
    view = Utils.findRequiredView(source, R.id.continueBTN, "method 'onContinueClick'");
    view2131493023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JKPatientFindOtherDoctorDialog target = this.target;
    // Unbinding twice throws, which BaseDialog avoids by nulling its Unbinder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIV = null;
    target.contentTv = null;
    target.findOtherBT = null;
    target.tvCoupon = null;
    target.tvCouponClick = null;
    target.llCoupon = null;

    view2131493003.setOnClickListener(null);
    view2131493003 = null;
    view2131493079.setOnClickListener(null);
    view2131493079 = null;
    view2131493557.setOnClickListener(null);
    view2131493557 = null;
    view2131493023.setOnClickListener(null);
    view2131493023 = null;
  }
}
