/*
 * Connects the blood-pressure and sport input layout to InputDataBloodPressureActivity. It fills
 * the twelve annotated view fields from a root view and sends taps on the save button, back row
 * and time row to onViewClicked, the three ids listed in that method's @OnClick. Every lookup is
 * required, so a layout that lacks an id, or holds a view of another type there, fails in the
 * constructor rather than later. unbind may be called once; it nulls the fields and detaches the
 * three listeners.
 */
package com.ralvonia.diabete.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class InputDataBloodPressureActivity_ViewBinding implements Unbinder {
  private InputDataBloodPressureActivity target;

  /**
   * Only the clicked views are remembered, so unbind can strip their listeners.
   */
  private View viewBtnSave;

  private View viewBackRL;

  private View viewRlTime;

  @UiThread
  public InputDataBloodPressureActivity_ViewBinding(InputDataBloodPressureActivity target) {
    // The search starts from the decor view, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputDataBloodPressureActivity_ViewBinding(final InputDataBloodPressureActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'mTitleTV'", TextView.class);
    target.mTvMaxName = Utils.findRequiredViewAsType(source, R.id.tv_max_name, "field 'mTvMaxName'", TextView.class);
    target.mEtMaxValue = Utils.findRequiredViewAsType(source, R.id.et_max_value, "field 'mEtMaxValue'", EditText.class);
    target.mTvMaxUnit = Utils.findRequiredViewAsType(source, R.id.tv_max_unit, "field 'mTvMaxUnit'", TextView.class);
    target.mTvMinName = Utils.findRequiredViewAsType(source, R.id.tv_min_name, "field 'mTvMinName'", TextView.class);
    target.mEtMinValue = Utils.findRequiredViewAsType(source, R.id.et_min_value, "field 'mEtMinValue'", EditText.class);
    target.mTvMinUnit = Utils.findRequiredViewAsType(source, R.id.tv_min_unit, "field 'mTvMinUnit'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    // One lookup serves both the field and the click listener, and castView checks that the view
    // is a Button.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The pulse row is bound for every page type; the activity hides it when the page is not blood
    // pressure.
    target.mRlPulse = Utils.findRequiredViewAsType(source, R.id.rl_pulse, "field 'mRlPulse'", RelativeLayout.class);
    target.mEtPulse = Utils.findRequiredViewAsType(source, R.id.et_pulse, "field 'mEtPulse'", EditText.class);
    view = Utils.findRequiredView(source, R.id.backRL, "method 'onViewClicked'");
    viewBackRL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time, "method 'onViewClicked'");
    viewRlTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputDataBloodPressureActivity target = this.target;
    // A second unbind throws here instead of dereferencing the view fields nulled by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTV = null;
    target.mTvMaxName = null;
    target.mEtMaxValue = null;
    target.mTvMaxUnit = null;
    target.mTvMinName = null;
    target.mEtMinValue = null;
    target.mTvMinUnit = null;
    target.mTvTime = null;
    target.mEtRemark = null;
    target.mBtnSave = null;
    target.mRlPulse = null;
    target.mEtPulse = null;

    // Clearing listeners drops the views' references to the activity captured by the anonymous
    // listeners.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewBackRL.setOnClickListener(null);
    viewBackRL = null;
    viewRlTime.setOnClickListener(null);
    viewRlTime = null;
  }
}
