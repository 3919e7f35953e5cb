/*
 * Binds ReceptionTimeActivity's four LinearLayout fields to their ids, searching the decor view
 * unless a root is given, and unbind nulls them again. There are no click listeners, so unbinding
 * only clears fields, and a second unbind throws IllegalStateException.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class ReceptionTimeActivity_ViewBinding implements Unbinder {
  private ReceptionTimeActivity target;

  @UiThread
  public ReceptionTimeActivity_ViewBinding(ReceptionTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceptionTimeActivity_ViewBinding(ReceptionTimeActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent or is not a LinearLayout, so the layout must
    // define all four containers.
    target.col0 = Utils.findRequiredViewAsType(source, R.id.col_0, "field 'col0'", LinearLayout.class);
    target.col1 = Utils.findRequiredViewAsType(source, R.id.col_1, "field 'col1'", LinearLayout.class);
    target.col2 = Utils.findRequiredViewAsType(source, R.id.col_2, "field 'col2'", LinearLayout.class);
    target.tableContainer = Utils.findRequiredViewAsType(source, R.id.table_container, "field 'tableContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceptionTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.col0 = null;
    target.col1 = null;
    target.col2 = null;
    target.tableContainer = null;
  }
}
