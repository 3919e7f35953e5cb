/*
 * Binds MoreMoneyActivity's amount field and echo text, and routes debounced clicks on btnSure to
 * onViewClicked. Unbind clears both fields and that listener, and it throws if called twice.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class MoreMoneyActivity_ViewBinding implements Unbinder {
  private MoreMoneyActivity target;

  /**
   * Only the confirm view is kept, because it is the one view given a listener; it has no activity
   * field.
   */
  private View sureButtonView;

  @UiThread
  public MoreMoneyActivity_ViewBinding(MoreMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreMoneyActivity_ViewBinding(final MoreMoneyActivity target, View source) {
    this.target = target;

    View view;
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    // The lookup throws if btnSure is missing. The debounced listener drops a second tap that
    // arrives before its re-enable task runs, so a fast double tap sets the result and finishes
    // only once.
    view = Utils.findRequiredView(source, R.id.btnSure, "method 'onViewClicked'");
    sureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMoney = null;
    target.tvMoney = null;

    sureButtonView.setOnClickListener(null);
    sureButtonView = null;
  }
}
