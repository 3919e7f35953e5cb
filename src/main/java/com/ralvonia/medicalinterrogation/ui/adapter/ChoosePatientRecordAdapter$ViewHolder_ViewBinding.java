/*
 * Fills a ChoosePatientRecordAdapter.ViewHolder from a row view. The name TextView, the sex-age
 * TextView and the edit IconTextView are each looked up as a required view of its exact type, and
 * unbind clears all three fields. A missing view or a second unbind raises an
 * IllegalStateException.
 */
package com.ralvonia.medicalinterrogation.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.ui.widget.IconTextView;

public class ChoosePatientRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChoosePatientRecordAdapter.ViewHolder target;

  @UiThread
  public ChoosePatientRecordAdapter$ViewHolder_ViewBinding(ChoosePatientRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.choosePatientName = Utils.findRequiredViewAsType(source, R.id.choose_patient_name, "field 'choosePatientName'", TextView.class);
    target.choosePatientSexage = Utils.findRequiredViewAsType(source, R.id.choose_patient_sexage, "field 'choosePatientSexage'", TextView.class);
    target.icEdit = Utils.findRequiredViewAsType(source, R.id.ic_edit, "field 'icEdit'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePatientRecordAdapter.ViewHolder target = this.target;
    // Clearing target first makes any later unbind call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choosePatientName = null;
    target.choosePatientSexage = null;
    target.icEdit = null;
  }
}
