/*
 * Connects MallShopCarFragment to its inflated layout: the constructor finds each view by id,
 * stores it in the fragment's fields and installs click listeners. Five clickable views are routed
 * to onClick and the select-all row to onCheckedChanged. It has to be built after the layout
 * exists, and unbind reverses the work exactly once.
 */
package com.jk.mall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jk.mall.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MallShopCarFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and checked on entry, so a second unbind is detected.
   */
  private MallShopCarFragment target;

  /**
   * The clickable views are kept here, apart from the fragment's fields, so unbind can detach
   * their listeners even though some of them have no field in the fragment.
   */
  private View mallNextTVView;

  private View mallSettlemenBTView;

  private View mallBackIVView;

  private View mallCollectionBTView;

  private View mallCollectionDeleteBTView;

  private View mallSelecteAllLLView;

  @UiThread
  public MallShopCarFragment_ViewBinding(final MallShopCarFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing or the view has the wrong type, so a layout
    // change fails at bind time rather than at first use.
    target.mallTitleTV = Utils.findRequiredViewAsType(source, R.id.mallTitleTV, "field 'mallTitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mallNextTV, "field 'mallNextTV' and method 'onClick'");
    target.mallNextTV = Utils.castView(view, R.id.mallNextTV, "field 'mallNextTV'", TextView.class);
    mallNextTVView = view;
    // The debouncing listener drops clicks that come in before it re-arms itself, so a double tap
    // does not run onClick twice, for example to start checkout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mallSendTipsTV = Utils.findRequiredViewAsType(source, R.id.mallSendTipsTV, "field 'mallSendTipsTV'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mallSelecteAllCB = Utils.findRequiredViewAsType(source, R.id.mallSelecteAllCB, "field 'mallSelecteAllCB'", CheckBox.class);
    target.mallCollectionLL = Utils.findRequiredView(source, R.id.mallCollectionLL, "field 'mallCollectionLL'");
    target.mallSettlementLL = Utils.findRequiredView(source, R.id.mallSettlementLL, "field 'mallSettlementLL'");
    target.mallTotalMoneyTV = Utils.findRequiredViewAsType(source, R.id.mallTotalMoneyTV, "field 'mallTotalMoneyTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mallSettlemenBT, "field 'mallSettlemenBT' and method 'onClick'");
    target.mallSettlemenBT = Utils.castView(view, R.id.mallSettlemenBT, "field 'mallSettlemenBT'", Button.class);
    mallSettlemenBTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back icon gets only a listener and no field in the fragment.
    view = Utils.findRequiredView(source, R.id.mallBackIV, "method 'onClick'");
    mallBackIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mallCollectionBT, "method 'onClick'");
    mallCollectionBTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mallCollectionDeleteBT, "method 'onClick'");
    mallCollectionDeleteBTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The listener is bound to the row that holds the checkbox rather than to the checkbox, which
    // is why onCheckedChanged toggles the box itself.
    view = Utils.findRequiredView(source, R.id.mallSelecteAllLL, "method 'onCheckedChanged'");
    mallSelecteAllLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckedChanged();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallShopCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated call hits the exception above instead of
    // nulling the fields again.
    this.target = null;

    target.mallTitleTV = null;
    target.mallNextTV = null;
    target.mallSendTipsTV = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.mallSelecteAllCB = null;
    target.mallCollectionLL = null;
    target.mallSettlementLL = null;
    target.mallTotalMoneyTV = null;
    target.mallSettlemenBT = null;

    // Each listener is detached before its reference is dropped, so the views no longer hold the
    // fragment through the anonymous listeners.
    mallNextTVView.setOnClickListener(null);
    mallNextTVView = null;
    mallSettlemenBTView.setOnClickListener(null);
    mallSettlemenBTView = null;
    mallBackIVView.setOnClickListener(null);
    mallBackIVView = null;
    mallCollectionBTView.setOnClickListener(null);
    mallCollectionBTView = null;
    mallCollectionDeleteBTView.setOnClickListener(null);
    mallCollectionDeleteBTView = null;
    mallSelecteAllLLView.setOnClickListener(null);
    mallSelecteAllLLView = null;
  }
}
