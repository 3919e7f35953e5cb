/*
 * Connects the payment-on-arrival screen's title text and two tap targets to the activity. The
 * constructor looks up each view in the given root, stores the title in the activity's field, and
 * installs debounced click handlers that call back() and toHomePage(). unbind() undoes this
 * exactly once by detaching both handlers and nulling the field.
 */
package com.jk.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jk.mall.R;

public class PaymentOnArrivalActivity_ViewBinding implements Unbinder {
  private PaymentOnArrivalActivity target;

  private View backView;

  private View homePageView;

  @UiThread
  public PaymentOnArrivalActivity_ViewBinding(PaymentOnArrivalActivity target) {
    // Uses the window's decor view as the search root, so every required id must exist somewhere
    // in the activity's window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentOnArrivalActivity_ViewBinding(final PaymentOnArrivalActivity target, View source) {
    this.target = target;

    View view;
    target.mallTitleTV = Utils.findRequiredViewAsType(source, R.id.mallTitleTV, "field 'mallTitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mallBackIV, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGoHomePage, "method 'toHomePage'");
    homePageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toHomePage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentOnArrivalActivity target = this.target;
    // A second unbind() call fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallTitleTV = null;

    // Removing the listeners drops the anonymous handlers, which each hold a reference to the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    homePageView.setOnClickListener(null);
    homePageView = null;
  }
}
