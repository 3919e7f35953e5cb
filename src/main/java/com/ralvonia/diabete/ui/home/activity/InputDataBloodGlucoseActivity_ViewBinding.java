/*
 * Binds the blood-glucose input screen's views from a root view into the activity's fields. It
 * also routes taps on the save button, back row, next row and time row to the activity's
 * onViewClicked. Each lookup is required, so Butterknife's Utils throws in the constructor when an
 * id is missing or holds a view of the wrong type. unbind reverses this once: it nulls the fields,
 * detaches the four listeners and clears target, so a second call fails.
 */
package com.ralvonia.diabete.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class InputDataBloodGlucoseActivity_ViewBinding implements Unbinder {
  private InputDataBloodGlucoseActivity target;

  /**
   * Clicked views are kept so unbind can remove their listeners; these four are the only views
   * given listeners.
   */
  private View viewBtnSave;

  private View viewBackRL;

  private View viewNextRL;

  private View viewRlTime;

  @UiThread
  public InputDataBloodGlucoseActivity_ViewBinding(InputDataBloodGlucoseActivity target) {
    // The window's decor view is the search root, so the activity's content must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputDataBloodGlucoseActivity_ViewBinding(final InputDataBloodGlucoseActivity target,
      View source) {
    this.target = target;

    View view;
    target.mNextTV = Utils.findRequiredViewAsType(source, R.id.nextTV, "field 'mNextTV'", TextView.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'mTitleTV'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    // The save button is looked up once as a plain View, so the same instance both fills mBtnSave
    // and carries the listener.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
    viewBtnSave = view;
    // Butterknife's debouncing listener drops taps on any bound view that arrive before the main
    // thread runs its next posted task, so a quick double tap on save reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rerycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.backRL, "method 'onViewClicked'");
    viewBackRL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextRL, "method 'onViewClicked'");
    viewNextRL = view;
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
    InputDataBloodGlucoseActivity target = this.target;
    // Reading target into a local first lets a repeated call fail fast, before any already-nulled
    // view field is dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNextTV = null;
    target.mTitleTV = null;
    target.mTvTime = null;
    target.mEtRemark = null;
    target.mBtnSave = null;
    target.tvValue = null;
    target.mRecyclerView = null;

    // Listeners are removed because each anonymous listener captures the activity, which would
    // otherwise stay reachable through these views.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewBackRL.setOnClickListener(null);
    viewBackRL = null;
    viewNextRL.setOnClickListener(null);
    viewNextRL = null;
    viewRlTime.setOnClickListener(null);
    viewRlTime = null;
  }
}
