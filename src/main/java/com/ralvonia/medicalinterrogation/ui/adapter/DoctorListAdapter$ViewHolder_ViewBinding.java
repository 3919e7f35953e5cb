/*
 * Fills a DoctorListAdapter.ViewHolder with the nine views of a doctor row: the offline label,
 * avatar, name, department, title, hospital, skills, fee and consultation count. Each is looked up
 * by id as a required view of its exact type, so a layout missing any of them fails at bind time
 * with an IllegalStateException that names the field. unbind sets all nine fields to null and can
 * run only once.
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

public class DoctorListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DoctorListAdapter.ViewHolder target;

  @UiThread
  public DoctorListAdapter$ViewHolder_ViewBinding(DoctorListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // These ids must exist in mi_item_doctor_list_layout, the layout DoctorListAdapter inflates
    // for each row.
    target.tvOffline = Utils.findRequiredViewAsType(source, R.id.tvOffline, "field 'tvOffline'", TextView.class);
    target.ivDoctorHeaderImg = Utils.findRequiredViewAsType(source, R.id.ivDoctorHeaderImg, "field 'ivDoctorHeaderImg'", ImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tvDoctorName, "field 'tvDoctorName'", TextView.class);
    target.tvDoctorDepart = Utils.findRequiredViewAsType(source, R.id.tvDoctorDepart, "field 'tvDoctorDepart'", TextView.class);
    target.tvDoctorJobDesc = Utils.findRequiredViewAsType(source, R.id.tvDoctorJobDesc, "field 'tvDoctorJobDesc'", TextView.class);
    target.tvDoctorHospital = Utils.findRequiredViewAsType(source, R.id.tvDoctorHospital, "field 'tvDoctorHospital'", TextView.class);
    target.tvBeGoodAt = Utils.findRequiredViewAsType(source, R.id.tvBeGoodAt, "field 'tvBeGoodAt'", TextView.class);
    target.tvAskFee = Utils.findRequiredViewAsType(source, R.id.tvAskFee, "field 'tvAskFee'", TextView.class);
    target.tvAskedCount = Utils.findRequiredViewAsType(source, R.id.tvAskedCount, "field 'tvAskedCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before the fields makes a repeat unbind throw at the check above.
    this.target = null;

    target.tvOffline = null;
    target.ivDoctorHeaderImg = null;
    target.tvDoctorName = null;
    target.tvDoctorDepart = null;
    target.tvDoctorJobDesc = null;
    target.tvDoctorHospital = null;
    target.tvBeGoodAt = null;
    target.tvAskFee = null;
    target.tvAskedCount = null;
  }
}
