/*
 * Connects UserAgreementActivity to its layout. The constructor looks up each view by id, assigns
 * it to the activity's fields and routes taps on the back arrow to back(); unbind reverses this,
 * and may run only once.
 */
package ralvonia.com.login.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ralvonia.com.login.R;

public class UserAgreementActivity_ViewBinding implements Unbinder {
  private UserAgreementActivity target;

  private View mallBackView;

  @UiThread
  public UserAgreementActivity_ViewBinding(UserAgreementActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAgreementActivity_ViewBinding(final UserAgreementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source, and the message names both the field
    // and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.mallBackIV, "field 'mallBackIV' and method 'back'");
    target.mallBackIV = Utils.castView(view, R.id.mallBackIV, "field 'mallBackIV'", ImageView.class);
    // The view is kept so that unbind can detach its click listener later.
    mallBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.mallTitleTV = Utils.findRequiredViewAsType(source, R.id.mallTitleTV, "field 'mallTitleTV'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    UserAgreementActivity target = this.target;
    // A second unbind throws instead of repeating, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallBackIV = null;
    target.mallTitleTV = null;
    target.tvContent = null;

    mallBackView.setOnClickListener(null);
    mallBackView = null;
  }
}
