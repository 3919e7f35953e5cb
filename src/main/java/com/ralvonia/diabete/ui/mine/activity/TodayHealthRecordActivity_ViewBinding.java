/*
 * Connects a TodayHealthRecordActivity to the date text, the list and the date row found in its
 * view tree, and undoes that on unbind. The one-argument constructor searches the window's decor
 * view, while the two-argument form accepts any root. Each lookup is a required lookup, so a
 * missing id or a wrong view type fails at bind time. The date row's clicks are routed to the
 * activity's onViewClicked. unbind may run only once per binding.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class TodayHealthRecordActivity_ViewBinding implements Unbinder {
  private TodayHealthRecordActivity target;

  /**
   * Kept only so unbind can detach the click listener it set on the date row.
   */
  private View viewRlDate;

  @UiThread
  public TodayHealthRecordActivity_ViewBinding(TodayHealthRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodayHealthRecordActivity_ViewBinding(final TodayHealthRecordActivity target, View source) {
    this.target = target;

    View view;
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_date, "method 'onViewClicked'");
    viewRlDate = view;
    // The debouncing listener collapses rapid repeated taps, so onViewClicked is not invoked
    // several times for one gesture.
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
    TodayHealthRecordActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call fails here rather than
    // touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.rvList = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps it alive.
    viewRlDate.setOnClickListener(null);
    viewRlDate = null;
  }
}
