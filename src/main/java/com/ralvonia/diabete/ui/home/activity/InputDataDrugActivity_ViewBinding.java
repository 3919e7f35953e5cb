/*
 * Wires the drug-entry activity's views to its fields and routes clicks on four views to its
 * onViewClicked method, using Butter Knife's lookup helpers. The constructor must run on the UI
 * thread after the activity's content view exists, because each lookup throws when a required id
 * is absent or has the wrong type. The binder keeps the activity and the clickable views so that
 * unbind can later null every bound field and detach each listener. unbind may run only once.
 */
package com.ralvonia.diabete.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;
import com.ralvonia.ui.widget.taglayout.FlowLayout;

public class InputDataDrugActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private InputDataDrugActivity target;

  /**
   * The four views below carry listeners and are held only so unbind can remove them.
   */
  private View btnSaveView;
  private View drugTypeView;
  private View backView;
  private View timeView;

  @UiThread
  public InputDataDrugActivity_ViewBinding(InputDataDrugActivity target) {
    // Binds against the window's decor view, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputDataDrugActivity_ViewBinding(final InputDataDrugActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'mTitleTV'", TextView.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    // The save button is both a field and a click source, so it is looked up once untyped and then
    // cast to Button.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
    btnSaveView = view;
    // The debouncing listener filters repeat taps that arrive before the first one is handled, so
    // a single press yields a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDrugUnit = Utils.findRequiredViewAsType(source, R.id.tv_drug_unit, "field 'mTvDrugUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_drug_type, "field 'mTvDrugType' and method 'onViewClicked'");
    target.mTvDrugType = Utils.castView(view, R.id.tv_drug_type, "field 'mTvDrugType'", TextView.class);
    drugTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDrugName = Utils.findRequiredViewAsType(source, R.id.tv_drug_name, "field 'mTvDrugName'", TextView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", FlowLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mEtDrugValue = Utils.findRequiredViewAsType(source, R.id.et_drug_value, "field 'mEtDrugValue'", EditText.class);
    target.mEtDrugLimit = Utils.findRequiredViewAsType(source, R.id.et_drug_limit, "field 'mEtDrugLimit'", EditText.class);
    target.mLinearLayoutDrugList = Utils.findRequiredViewAsType(source, R.id.ll_drug_list, "field 'mLinearLayoutDrugList'", LinearLayout.class);
    // The back area and the time row have no field in the activity; only their clicks are bound.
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
    InputDataDrugActivity target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTV = null;
    target.mEtRemark = null;
    target.mBtnSave = null;
    target.mTvDrugUnit = null;
    target.mTvDrugType = null;
    target.mTvDrugName = null;
    target.mFlowLayout = null;
    target.mTvTime = null;
    target.mEtDrugValue = null;
    target.mEtDrugLimit = null;
    target.mLinearLayoutDrugList = null;

    // Removing the listeners means the views no longer hold the activity through their click
    // handlers.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    drugTypeView.setOnClickListener(null);
    drugTypeView = null;
    backView.setOnClickListener(null);
    backView = null;
    timeView.setOnClickListener(null);
    timeView = null;
  }
}
