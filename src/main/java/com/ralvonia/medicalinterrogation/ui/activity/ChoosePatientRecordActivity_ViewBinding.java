/*
 * Connects ChoosePatientRecordActivity to its layout. It stores the edit icon and the list in the
 * activity's fields and wires the edit icon to editPatient and the create button to createPatient.
 * A missing or wrongly typed id throws while binding. unbind clears the fields and listeners and
 * may run only once.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.ui.widget.IconTextView;

public class ChoosePatientRecordActivity_ViewBinding implements Unbinder {
  private ChoosePatientRecordActivity target;

  /**
   * Kept only so unbind can detach the listeners.
   */
  private View ivPatientEditView;

  private View btnCreateView;

  @UiThread
  public ChoosePatientRecordActivity_ViewBinding(ChoosePatientRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePatientRecordActivity_ViewBinding(final ChoosePatientRecordActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_patient_edit, "field 'ivPatientEdit' and method 'editPatient'");
    target.ivPatientEdit = Utils.castView(view, R.id.iv_patient_edit, "field 'ivPatientEdit'", IconTextView.class);
    ivPatientEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editPatient();
      }
    });
    target.choosePatientList = Utils.findRequiredViewAsType(source, R.id.choose_patient_list, "field 'choosePatientList'", ListView.class);
    // The create button has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.btn_create, "method 'createPatient'");
    btnCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createPatient();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePatientRecordActivity target = this.target;
    // Calling unbind twice throws, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPatientEdit = null;
    target.choosePatientList = null;

    ivPatientEditView.setOnClickListener(null);
    ivPatientEditView = null;
    btnCreateView.setOnClickListener(null);
    btnCreateView = null;
  }
}
