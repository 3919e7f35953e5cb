/*
 * Connects DepartmentSelectPopupWindow's annotated fields and click method to views found under a
 * given root view. Both top_view and tv_department get debounced listeners that call
 * onViewClicked. References to those two views are kept so unbind can detach their listeners and
 * clear the target's fields.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class DepartmentSelectPopupWindow_ViewBinding implements Unbinder {
  private DepartmentSelectPopupWindow target;

  private View view2131493559;

  private View view2131493505;

  @UiThread
  public DepartmentSelectPopupWindow_ViewBinding(DepartmentSelectPopupWindow target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed variant throw when the id is missing under source, so the
    // layout must contain all three ids.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView' and method 'onViewClicked'");
    target.mTopView = view;
    view2131493505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_department, "method 'onViewClicked'");
    view2131493559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DepartmentSelectPopupWindow target = this.target;
    // A second unbind throws, which is why the popup nulls its Unbinder after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTopView = null;

    view2131493505.setOnClickListener(null);
    view2131493505 = null;
    view2131493559.setOnClickListener(null);
    view2131493559 = null;
  }
}
