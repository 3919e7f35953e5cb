/*
 * Connects RecommendDoctorActivity to its views. It finds the required RecyclerView and show-more
 * view under the given root, stores the list in the activity's field, and sends debounced clicks
 * to onShowMoreClick. unbind undoes this once by clearing the field and the listener.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class RecommendDoctorActivity_ViewBinding implements Unbinder {
  private RecommendDoctorActivity target;

  private View viewShowMore;

  @UiThread
  public RecommendDoctorActivity_ViewBinding(RecommendDoctorActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendDoctorActivity_ViewBinding(final RecommendDoctorActivity target, View source) {
    this.target = target;

    View view;
    target.doctorListRV = Utils.findRequiredViewAsType(source, R.id.doctorListRV, "field 'doctorListRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.show_more, "method 'onShowMoreClick'");
    viewShowMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShowMoreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendDoctorActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doctorListRV = null;

    viewShowMore.setOnClickListener(null);
    viewShowMore = null;
  }
}
