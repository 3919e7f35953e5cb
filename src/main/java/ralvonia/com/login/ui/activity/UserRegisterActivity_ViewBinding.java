/*
 * Connects UserRegisterActivity's views and click handlers. The constructor finds each required
 * view under a root view, assigns it to the activity's package-private fields, and attaches
 * debounced listeners that call getCode, login, back, enterAgreementActivity and thirdLogin. Each
 * clickable view is also held in a field of its own so that unbind can remove its listener later.
 * unbind clears the activity's fields and may run only once.
 */
package ralvonia.com.login.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ralvonia.com.login.R;

public class UserRegisterActivity_ViewBinding implements Unbinder
{
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already gone.
     */
    private UserRegisterActivity target;

    /**
     * These fields exist only so unbind can detach the listeners; they are not read anywhere else.
     */
    private View getCodeView;
    private View loginView;
    private View backView;
    private View agreementView;
    private View weichatView;
    private View qqView;
    private View weiboView;

    @UiThread
    public UserRegisterActivity_ViewBinding(UserRegisterActivity target)
    {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserRegisterActivity_ViewBinding(final UserRegisterActivity target,
                                            View source)
    {
        this.target = target;

        View view;
        // The description string appears in the error raised when the id is missing or the view
        // has the wrong type.
        target.mallTitleTV = Utils.findRequiredViewAsType(source, R.id.mallTitleTV,
                "field 'mallTitleTV'", TextView.class);
        target.userPhoneET = Utils.findRequiredViewAsType(source, R.id.userPhoneET,
                "field 'userPhoneET'", EditText.class);
        target.userCodeET = Utils.findRequiredViewAsType(source, R.id.userCodeET,
                "field 'userCodeET'", EditText.class);
        view = Utils.findRequiredView(source, R.id.getCodeTV,
                "field 'getCodeTV' and method 'getCode'");
        target.getCodeTV = Utils.castView(view, R.id.getCodeTV, "field 'getCodeTV'",
                TextView.class);
        getCodeView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a double tap cannot request two codes.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.getCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.userLoginTV,
                "field 'userLoginTV' and method 'login'");
        target.userLoginTV = Utils.castView(view, R.id.userLoginTV, "field 'userLoginTV'",
                TextView.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.login();
            }
        });
        target.llRegistDeclare = Utils.findRequiredViewAsType(source, R.id.llRegistDeclare,
                "field 'llRegistDeclare'", LinearLayout.class);
        target.llThirdLogin = Utils.findRequiredViewAsType(source, R.id.llThirdLogin,
                "field 'llThirdLogin'", LinearLayout.class);
        target.usePartnerAccount = Utils.findRequiredViewAsType(source, R.id.usePartnerAccount,
                "field 'usePartnerAccount'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.mallBackIV, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.back();
            } });
        view = Utils.findRequiredView(source, R.id.tvUserAgreement,
                "method 'enterAgreementActivity'");
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.enterAgreementActivity();
            } });
        // The WeChat, QQ and Weibo icons share one handler. The clicked view is passed along
        // because thirdLogin picks the platform from its id.
        view = Utils.findRequiredView(source, R.id.userWeichatIV, "method 'thirdLogin'");
        weichatView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.thirdLogin(clicked);
            } });
        view = Utils.findRequiredView(source, R.id.userQQIV, "method 'thirdLogin'");
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.thirdLogin(clicked);
            } });
        view = Utils.findRequiredView(source, R.id.userWeiboIV, "method 'thirdLogin'");
        weiboView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.thirdLogin(clicked);
            } });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        UserRegisterActivity target = this.target;
        // A second unbind fails here instead of acting on views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mallTitleTV = null;
        target.userPhoneET = null;
        target.userCodeET = null;
        target.getCodeTV = null;
        target.userLoginTV = null;
        target.llRegistDeclare = null;
        target.llThirdLogin = null;
        target.usePartnerAccount = null;

        // Removing the listeners ends the views' references to the inner classes, which hold the
        // activity.
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        backView.setOnClickListener(null);
        backView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
        weichatView.setOnClickListener(null);
        weichatView = null;
        qqView.setOnClickListener(null);
        qqView = null;
        weiboView.setOnClickListener(null);
        weiboView = null;
    }
}
