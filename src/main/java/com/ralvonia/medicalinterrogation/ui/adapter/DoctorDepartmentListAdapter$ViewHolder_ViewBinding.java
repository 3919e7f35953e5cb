/*
 * Fills a DoctorDepartmentListAdapter.ViewHolder from a row view by looking up the department icon
 * ImageView and the name TextView as required views. unbind clears both fields once and throws if
 * it is called again.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class DoctorDepartmentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DoctorDepartmentListAdapter.ViewHolder target;

  @UiThread
  public DoctorDepartmentListAdapter$ViewHolder_ViewBinding(
      DoctorDepartmentListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws an IllegalStateException naming the field if the row layout lacks this id or the view
    // there has another type.
    target.ivDepartmentListItem = Utils.findRequiredViewAsType(source, R.id.iv_department_list_item, "field 'ivDepartmentListItem'", ImageView.class);
    target.tvDepartmentListItem = Utils.findRequiredViewAsType(source, R.id.tv_department_list_item, "field 'tvDepartmentListItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorDepartmentListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDepartmentListItem = null;
    target.tvDepartmentListItem = null;
  }
}
