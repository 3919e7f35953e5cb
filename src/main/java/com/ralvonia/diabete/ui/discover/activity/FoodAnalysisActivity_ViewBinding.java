/*
 * Connects FoodAnalysisActivity to its layout. The constructor looks up four views into the
 * activity's fields and routes clicks on the back, save and totals views to onViewClicked. unbind
 * reverses all of it. The three clickable views are kept in fields so that unbind can detach their
 * listeners.
 */
package com.ralvonia.diabete.ui.discover.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class FoodAnalysisActivity_ViewBinding implements Unbinder {
  private FoodAnalysisActivity target;

  private View viewBackRL;

  private View viewBtnSave;

  private View viewRlTotal;

  @UiThread
  public FoodAnalysisActivity_ViewBinding(FoodAnalysisActivity target) {
    // With no explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoodAnalysisActivity_ViewBinding(final FoodAnalysisActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists or it has another type; the string names the field in
    // that error.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'mTitleTv'", TextView.class);
    target.mTvTopSize = Utils.findRequiredViewAsType(source, R.id.tv_top_size, "field 'mTvTopSize'", TextView.class);
    target.mTvTopEnergy = Utils.findRequiredViewAsType(source, R.id.tv_top_energy, "field 'mTvTopEnergy'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.backRL, "method 'onViewClicked'");
    viewBackRL = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled. All three views share onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_total, "method 'onViewClicked'");
    viewRlTotal = view;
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
    FoodAnalysisActivity target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it no longer points at views of the layout.
    target.mTitleTv = null;
    target.mTvTopSize = null;
    target.mTvTopEnergy = null;
    target.mRecyclerview = null;

    // Listeners are removed so the views stop holding the activity through the anonymous classes.
    viewBackRL.setOnClickListener(null);
    viewBackRL = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewRlTotal.setOnClickListener(null);
    viewRlTotal = null;
  }
}
