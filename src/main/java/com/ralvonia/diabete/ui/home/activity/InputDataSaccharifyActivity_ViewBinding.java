/*
 * Connects the glycated hemoglobin entry activity's annotated fields to views found by id, and
 * sends clicks on the save button, back area and time row to its onViewClicked. Lookups throw if
 * an id is missing or the view type differs, so binding must follow setting the content view.
 * unbind clears the six fields, detaches the three listeners and rejects a second call.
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

public class InputDataSaccharifyActivity_ViewBinding implements Unbinder {
  private InputDataSaccharifyActivity target;

  private View btnSaveView;
  private View backView;
  private View timeView;

  @UiThread
  public InputDataSaccharifyActivity_ViewBinding(InputDataSaccharifyActivity target) {
    // Uses the decor view as the root so the search covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputDataSaccharifyActivity_ViewBinding(final InputDataSaccharifyActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'mTitleTV'", TextView.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    // Looked up untyped first because the same view serves as a field and as a click source, then
    // cast to Button.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
    btnSaveView = view;
    // The debouncing listener filters repeat taps that arrive before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEdValue = Utils.findRequiredViewAsType(source, R.id.ed_value, "field 'mEdValue'", EditText.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_rangetime, "field 'mTvTime'", TextView.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
    // The back and time rows are click sources only and have no matching field.
    view = Utils.findRequiredView(source, R.id.backRL, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time, "method 'onViewClicked'");
    timeView = view;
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
    InputDataSaccharifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind throw at the check above.
    this.target = null;

    target.mTitleTV = null;
    target.mEtRemark = null;
    target.mBtnSave = null;
    target.mEdValue = null;
    target.mTvTime = null;
    target.mTvUnit = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    backView.setOnClickListener(null);
    backView = null;
    timeView.setOnClickListener(null);
    timeView = null;
  }
}
