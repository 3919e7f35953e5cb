/*
 * Connects UserRegisterInfoActivity's title, password field and visibility icon, and attaches
 * debounced click listeners that call changeVisible, back and userSubmitPwd. The constructor needs
 * every listed id in the layout. unbind clears the fields and listeners and throws if it is called
 * twice.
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

public class UserRegisterInfoActivity_ViewBinding implements Unbinder
{
    /**
     * Null after unbind; this is the check that stops a repeated unbind.
     */
    private UserRegisterInfoActivity target;

    private View changeVisibleView;
    private View backView;
    private View submitPwdView;

    @UiThread
    public UserRegisterInfoActivity_ViewBinding(UserRegisterInfoActivity target)
    {
        // Searches the whole window, starting from the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserRegisterInfoActivity_ViewBinding(final UserRegisterInfoActivity target,
                                                View source)
    {
        this.target = target;

        View view;
        target.mallTitleTV = Utils.findRequiredViewAsType(source, R.id.mallTitleTV,
                "field 'mallTitleTV'", TextView.class);
        target.userRegisterPwdET = Utils.findRequiredViewAsType(source, R.id.userRegisterPwdET,
                "field 'userRegisterPwdET'", EditText.class);
        // This one view is both the userChangeVisibleIV field and the click target for
        // changeVisible, so it is cast after lookup.
        view = Utils.findRequiredView(source, R.id.userChangeVisibleIV,
                "field 'userChangeVisibleIV' and method 'changeVisible'");
        target.userChangeVisibleIV = Utils.castView(view, R.id.userChangeVisibleIV,
                "field 'userChangeVisibleIV'", ImageView.class);
        changeVisibleView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.changeVisible();
            }
        });
        // The back and submit views are only click targets, so they are stored for unbind and not
        // assigned to the activity.
        view = Utils.findRequiredView(source, R.id.mallBackIV, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.back();
            } });
        view = Utils.findRequiredView(source, R.id.userSubmitPwdTV, "method 'userSubmitPwd'");
        submitPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.userSubmitPwd();
            } });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        UserRegisterInfoActivity target = this.target;
        // Clearing target before the views makes any later unbind fail at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mallTitleTV = null;
        target.userRegisterPwdET = null;
        target.userChangeVisibleIV = null;

        // Each listener is detached before its reference is dropped, so the views stop pointing
        // back at the activity.
        changeVisibleView.setOnClickListener(null);
        changeVisibleView = null;
        backView.setOnClickListener(null);
        backView = null;
        submitPwdView.setOnClickListener(null);
        submitPwdView = null;
    }
}
