/*
 * Binds the order list fragment's RecyclerView and SmartRefreshLayout into its fields and clears
 * them in unbind. No click listeners are attached. Because the first unbind nulls target, a second
 * unbind throws IllegalStateException.
 */
package com.jk.mall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jk.mall.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MallMyOrderListFragment_ViewBinding implements Unbinder {
  private MallMyOrderListFragment target;

  @UiThread
  public MallMyOrderListFragment_ViewBinding(MallMyOrderListFragment target, View source) {
    this.target = target;

    // Throws if either id is absent from source or the view is of another class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallMyOrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
