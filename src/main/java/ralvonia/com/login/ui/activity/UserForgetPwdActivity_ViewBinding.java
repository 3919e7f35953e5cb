/*
 * Attaches UserForgetPwdActivity to its layout. The constructor fills the activity's view fields
 * by id and routes four clickable views to changeVisible, changePwdVisible, back and userSubmitPwd
 * through debounced listeners. unbind then clears every field and listener, and may run only once.
 */
package ralvonia.com.login.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ralvonia.com.login.R;

public class UserForgetPwdActivity_ViewBinding implements Unbinder {
  private UserForgetPwdActivity target;

  /**
   * Each view that gets a listener is held in its own field so unbind can remove it. The back
   * arrow and the submit button have no field in the activity, so these fields are the only
   * references to them.
   */
  private View changeVisibleView;

  private View changePwdVisibleView;

  private View backView;

  private View submitPwdView;

  @UiThread
  public UserForgetPwdActivity_ViewBinding(UserForgetPwdActivity target) {
    // Uses the decor view as the search root, which requires the activity's content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserForgetPwdActivity_ViewBinding(final UserForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not the expected class. A
    // broken layout therefore fails here rather than leaving a null field.
    target.mallTitleTV = Utils.findRequiredViewAsType(source, R.id.mallTitleTV, "field 'mallTitleTV'", TextView.class);
    target.userRegisterPwdET = Utils.findRequiredViewAsType(source, R.id.userRegisterPwdET, "field 'userRegisterPwdET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.userChangeVisibleIV, "field 'userChangeVisibleIV' and method 'changeVisible'");
    target.userChangeVisibleIV = Utils.castView(view, R.id.userChangeVisibleIV, "field 'userChangeVisibleIV'", ImageView.class);
    changeVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeVisible();
      }
    });
    target.userRegisterPwdET2 = Utils.findRequiredViewAsType(source, R.id.userRegisterPwdET2, "field 'userRegisterPwdET2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.userChangeVisibleIV2, "field 'userChangeVisibleIV2' and method 'changePwdVisible'");
    target.userChangeVisibleIV2 = Utils.castView(view, R.id.userChangeVisibleIV2, "field 'userChangeVisibleIV2'", ImageView.class);
    changePwdVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePwdVisible();
      }
    });
    // This view is looked up only for its click; no activity field is assigned, because the
    // activity uses mallBackIV only as a click target.
    view = Utils.findRequiredView(source, R.id.mallBackIV, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.userSubmitPwdTV, "method 'userSubmitPwd'");
    submitPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userSubmitPwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserForgetPwdActivity target = this.target;
    // Throws on a second call, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallTitleTV = null;
    target.userRegisterPwdET = null;
    target.userChangeVisibleIV = null;
    target.userRegisterPwdET2 = null;
    target.userChangeVisibleIV2 = null;

    // Removing the listeners drops the references the anonymous listener classes hold to the
    // activity.
    changeVisibleView.setOnClickListener(null);
    changeVisibleView = null;
    changePwdVisibleView.setOnClickListener(null);
    changePwdVisibleView = null;
    backView.setOnClickListener(null);
    backView = null;
    submitPwdView.setOnClickListener(null);
    submitPwdView = null;
  }
}
