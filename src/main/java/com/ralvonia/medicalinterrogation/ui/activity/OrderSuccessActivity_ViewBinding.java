/*
 * Binds the order-success screen's views to an OrderSuccessActivity for ButterKnife. The
 * constructor stores two TextViews into the activity's fields and wires two clickable views to its
 * lookOrder and back methods. unbind reverses this and may run only once per binding.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class OrderSuccessActivity_ViewBinding implements Unbinder {
  private OrderSuccessActivity target;

  private View lookOrderView;

  private View backView;

  @UiThread
  public OrderSuccessActivity_ViewBinding(OrderSuccessActivity target) {
    // Using the window's decor view as the lookup root lets every id in the activity's layout be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSuccessActivity_ViewBinding(final OrderSuccessActivity target, View source) {
    this.target = target;

    target.mTvOrderInfo = Utils.findRequiredViewAsType(source, R.id.tv_order_info, "field 'mTvOrderInfo'", TextView.class);
    target.mTvOrderCustomerService = Utils.findRequiredViewAsType(source, R.id.tv_order_customer_service, "field 'mTvOrderCustomerService'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_look_order, "method 'lookOrder'");
    lookOrderView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat taps, so one burst of taps calls
    // lookOrder or back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lookOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSuccessActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOrderInfo = null;
    target.mTvOrderCustomerService = null;

    // Removing the listeners drops the views' hold on target through the anonymous listener
    // classes.
    lookOrderView.setOnClickListener(null);
    lookOrderView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
