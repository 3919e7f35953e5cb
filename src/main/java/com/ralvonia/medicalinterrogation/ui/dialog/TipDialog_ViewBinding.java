/*
 * Connects a TipDialog to its layout by assigning tv_doctor_tips to the dialog's field and sending
 * debounced btn_ok clicks to onViewClicked. unbind clears the field and the listener, and throws
 * if called a second time.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class TipDialog_ViewBinding implements Unbinder {
  private TipDialog target;

  private View okView;

  @UiThread
  public TipDialog_ViewBinding(TipDialog target) {
    // Looks the views up under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TipDialog_ViewBinding(final TipDialog target, View source) {
    this.target = target;

    View view;
    target.tvDoctorTips = Utils.findRequiredViewAsType(source, R.id.tv_doctor_tips, "field 'tvDoctorTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    okView = view;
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
    TipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDoctorTips = null;

    // Removing the listener drops the anonymous listener's reference to the dialog.
    okView.setOnClickListener(null);
    okView = null;
  }
}
