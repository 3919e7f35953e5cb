/*
 * Attaches UserLoginActivity to its layout. The constructor fills mallBackIV, mallTitleTV, webView
 * and progressBarView by id and routes taps on the back arrow to backClick; unbind clears those
 * fields and the listener, and may run only once.
 */
package ralvonia.com.login.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.ui.window.ProgressBarView;

import ralvonia.com.login.R;

public class UserLoginActivity_ViewBinding implements Unbinder {
  private UserLoginActivity target;

  private View mallBackView;

  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity target) {
    // Searches from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLoginActivity_ViewBinding(final UserLoginActivity target, View source) {
    this.target = target;

    View view;
    // The back arrow is found once and used twice, as the mallBackIV field and as the click
    // source. If it is missing, the error message names both uses.
    view = Utils.findRequiredView(source, R.id.mallBackIV, "field 'mallBackIV' and method 'backClick'");
    target.mallBackIV = Utils.castView(view, R.id.mallBackIV, "field 'mallBackIV'", ImageView.class);
    mallBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    target.mallTitleTV = Utils.findRequiredViewAsType(source, R.id.mallTitleTV, "field 'mallTitleTV'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // The field name progressBarView differs from its id progress_bar; the lookup goes by the id.
    target.progressBarView = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBarView'", ProgressBarView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    UserLoginActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallBackIV = null;
    target.mallTitleTV = null;
    target.webView = null;
    target.progressBarView = null;

    mallBackView.setOnClickListener(null);
    mallBackView = null;
  }
}
