/*
 * Wires the login screen's sign-in and logout buttons to the activity's shared click handler, and
 * removes that wiring on unbind. The one-argument constructor takes views from the window's decor
 * view and passes them to the two-argument one. That constructor looks up each view, keeps it in a
 * field and sets a debouncing listener that forwards to onViewClicked. Unbind may run only once; a
 * second call finds the target cleared and throws.
 */
package com.ralvonia.diabete.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.diabete.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View emailSignInView;

  private View logoutView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the bound method, so a missing view gives an error message
    // saying what it was needed for.
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "method 'onViewClicked'");
    emailSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'onViewClicked'");
    logoutView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The views are held in fields only so that their listeners can be cleared here.
    emailSignInView.setOnClickListener(null);
    emailSignInView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
