/*
 * ButterKnife view binding for the BMI screen. The constructor looks up each required view by id
 * and stores it in the activity's fields. It gives the save button, back area, time row and BMI
 * hint a debounced click listener that forwards to onViewClicked. unbind reverses this: it nulls
 * the fields, detaches the listeners and drops the target, and a second call throws.
 */
package com.ralvonia.diabete.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class InputDataBMIActivity_ViewBinding implements Unbinder {
  private InputDataBMIActivity target;

  /**
   * The clicked views are kept here so that unbind can detach their listeners, including those the
   * activity has no field for.
   */
  private View btnSaveView;

  private View backRLView;

  private View rlTimeView;

  private View tvBmiHintView;

  @UiThread
  public InputDataBMIActivity_ViewBinding(InputDataBMIActivity target) {
    // Without an explicit root, views are searched in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputDataBMIActivity_ViewBinding(final InputDataBMIActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'mTitleTV'", TextView.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    // btn_save is both a field and a click target, so it is looked up once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
    btnSaveView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
    target.mTvBmi = Utils.findRequiredViewAsType(source, R.id.tv_bmi, "field 'mTvBmi'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // backRL has no field on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.backRL, "method 'onViewClicked'");
    backRLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time, "method 'onViewClicked'");
    rlTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bmi_hint, "method 'onViewClicked'");
    tvBmiHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputDataBMIActivity target = this.target;
    // A second unbind finds target already null and fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTV = null;
    target.mEtRemark = null;
    target.mBtnSave = null;
    target.mTvHeight = null;
    target.mTvWeight = null;
    target.mTvBmi = null;
    target.mTvTime = null;

    // Removing the listeners stops these views from keeping a reference to the activity through
    // the anonymous classes.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    backRLView.setOnClickListener(null);
    backRLView = null;
    rlTimeView.setOnClickListener(null);
    rlTimeView = null;
    tvBmiHintView.setOnClickListener(null);
    tvBmiHintView = null;
  }
}
