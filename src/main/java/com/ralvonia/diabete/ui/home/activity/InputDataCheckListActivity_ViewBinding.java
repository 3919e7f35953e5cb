/*
 * Connects InputDataCheckListActivity to its layout. The constructor looks up the four required
 * views and assigns them to the activity's fields. It also attaches debounced click listeners to
 * the back, save and time views, all forwarding to onViewClicked, which tells them apart by view
 * id. The three clicked views are kept so unbind can detach their listeners, and unbind may run
 * only once per binding.
 */
package com.ralvonia.diabete.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class InputDataCheckListActivity_ViewBinding implements Unbinder {
  private InputDataCheckListActivity target;

  private View backView;

  private View saveView;

  private View timeView;

  @UiThread
  public InputDataCheckListActivity_ViewBinding(InputDataCheckListActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputDataCheckListActivity_ViewBinding(final InputDataCheckListActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted field name appears in the error raised when the id is missing or the view has
    // another type.
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'mTitleTV'", TextView.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvRangetime = Utils.findRequiredViewAsType(source, R.id.tv_rangetime, "field 'mTvRangetime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backRL, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener ignores a click that comes right after one it has just handled, so a
    // quick double tap on save runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time, "method 'onViewClicked'");
    timeView = view;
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
    InputDataCheckListActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTV = null;
    target.mEtRemark = null;
    target.mRecyclerView = null;
    target.mTvRangetime = null;

    // Detaching each listener drops its reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    timeView.setOnClickListener(null);
    timeView = null;
  }
}
