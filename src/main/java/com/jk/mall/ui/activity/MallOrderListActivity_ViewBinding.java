/*
 * Connects the order-list activity's title, tab layout and pager fields to views under one root
 * view, and routes back-icon clicks to back(). unbind clears the three fields and detaches the
 * listener, and it throws if called a second time.
 */
package com.jk.mall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jk.mall.R;

public class MallOrderListActivity_ViewBinding implements Unbinder {
  private MallOrderListActivity target;

  private View backView;

  @UiThread
  public MallOrderListActivity_ViewBinding(MallOrderListActivity target) {
    // The decor view is the window's root, so every id in the activity's layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallOrderListActivity_ViewBinding(final MallOrderListActivity target, View source) {
    this.target = target;

    View view;
    target.mallTitleTV = Utils.findRequiredViewAsType(source, R.id.mallTitleTV, "field 'mallTitleTV'", TextView.class);
    target.mallTL = Utils.findRequiredViewAsType(source, R.id.mallTL, "field 'mallTL'", TabLayout.class);
    target.mallOrderListsVP = Utils.findRequiredViewAsType(source, R.id.mallOrderListsVP, "field 'mallOrderListsVP'", ViewPager.class);
    // The back icon is looked up only for its click handler, so its reference goes into backView
    // instead of an activity field.
    view = Utils.findRequiredView(source, R.id.mallBackIV, "method 'back'");
    backView = view;
    // The debouncing listener filters out rapid repeat taps, so finish is not reached twice from
    // one double tap.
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
    MallOrderListActivity target = this.target;
    // Clearing target before the fields are nulled makes any later unbind call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallTitleTV = null;
    target.mallTL = null;
    target.mallOrderListsVP = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
