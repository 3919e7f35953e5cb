/*
 * Connects a ServicesDialog to its layout. The constructor finds the title and recycler views by
 * id, assigns them to the dialog's fields, and routes clicks on tv_close to onViewClicked through
 * a DebouncingOnClickListener. unbind reverses this by nulling the fields and removing the
 * listener.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class ServicesDialog_ViewBinding implements Unbinder {
  private ServicesDialog target;

  private View closeView;

  @UiThread
  public ServicesDialog_ViewBinding(ServicesDialog target) {
    // With no source view given, the views are searched under the dialog window's decor view, so
    // the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServicesDialog_ViewBinding(final ServicesDialog target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServicesDialog target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerView = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
