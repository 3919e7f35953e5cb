/*
 * Collects a new password twice and hands it back to the caller. The two eye icons toggle masking
 * for each field on its own. userSubmitPwd validates both entries, then returns the value in the
 * result Intent under "userPwd" and finishes. The screen makes no request of its own; the caller
 * receives the password through the activity result.
 */
package ralvonia.com.login.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.ShowMessage;

import ralvonia.com.login.R;
import ralvonia.com.login.R2;
import ralvonia.com.login.ui.base.BaseActivity;
import ralvonia.com.login.ui.contract.UserRegisterInfoContract;
import ralvonia.com.login.ui.presenter.UserRegisterInfoPresenter;

public class UserForgetPwdActivity extends BaseActivity implements UserRegisterInfoContract.IView {

    @BindView(R2.id.mallTitleTV)
    TextView mallTitleTV;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initViews() {

    }

    @BindView(R2.id.userRegisterPwdET)
    EditText userRegisterPwdET;

    @BindView(R2.id.userChangeVisibleIV)
    ImageView userChangeVisibleIV;

    @BindView(R2.id.userRegisterPwdET2)
    EditText userRegisterPwdET2;

    @BindView(R2.id.userChangeVisibleIV2)
    ImageView userChangeVisibleIV2;

    /**
     * Both flags start true, so the first tap on an eye sets the flag to false and reveals the
     * text. After any toggle, true means masked with the gray eye and false means plain text with
     * the blue eye.
     */
    private boolean passwordVisible = true;  //用户设置密码输入框明文密文显示
    private boolean confirmPasswordVisible = true;  //确定密码输入框明文密文显示


    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_fotget_pwd;
    }

    @OnClick(R2.id.mallBackIV)
    public void back() {
        finish();
    }

    @OnClick(R2.id.userChangeVisibleIV)
    public void changeVisible() {
        // The text is read before the mask changes, so its length can be used afterwards to put
        // the cursor back.
        String pwdStr = userRegisterPwdET.getText().toString();
        passwordVisible = !passwordVisible;
        if (passwordVisible) {
            userChangeVisibleIV.setImageResource(R.mipmap.eye_gray);
            userRegisterPwdET.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            userChangeVisibleIV.setImageResource(R.mipmap.eye_blue);
            userRegisterPwdET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Skipped for empty text; otherwise the cursor moves to the end, so with 8 characters this
        // calls setSelection(8) and typing continues after the last one.
        if (!TextUtils.isEmpty(pwdStr)) {
            userRegisterPwdET.setSelection(pwdStr.length());
        }
    }

    @OnClick(R2.id.userChangeVisibleIV2)
    public void changePwdVisible() {
        // Same toggle as changeVisible, but for the confirmation field and its own flag, so the
        // two fields can be shown differently.
        String pwdStr = userRegisterPwdET2.getText().toString();
        confirmPasswordVisible = !confirmPasswordVisible;
        if (confirmPasswordVisible) {
            userChangeVisibleIV2.setImageResource(R.mipmap.eye_gray);
            userRegisterPwdET2.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            userChangeVisibleIV2.setImageResource(R.mipmap.eye_blue);
            userRegisterPwdET2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        if (!TextUtils.isEmpty(pwdStr)) {
            userRegisterPwdET2.setSelection(pwdStr.length());
        }
    }

    @OnClick(R2.id.userSubmitPwdTV)
    public void userSubmitPwd() {
        // Both entries are trimmed first, so surrounding spaces neither count toward the length
        // nor cause a mismatch; " abc123 " becomes "abc123".
        String strPwd = userRegisterPwdET.getText().toString().trim();
        String strPwd2 = userRegisterPwdET2.getText().toString().trim();
        // Checks run in this order: empty, then too short, then mismatch. The first failure shows
        // a toast and stops, so "abc12" in both fields fails the six-character minimum.
        if (TextUtils.isEmpty(strPwd) || TextUtils.isEmpty(strPwd2)) {
            ShowMessage.showToast(activity, "密码不能为空");
            return;
        }
        if (strPwd.length() < 6 || strPwd2.length() < 6) {
            ShowMessage.showToast(activity, "密码不能少于6个字符");
            return;
        }
        if (!strPwd.equals(strPwd2)) {
            ShowMessage.showToast(activity, "两次输入密码不相同");
            return;
        }
        // The starting Intent is reused, so any extras the caller sent come back together with
        // "userPwd".
        Intent intent = getIntent();
        intent.putExtra("userPwd", strPwd);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    protected UserRegisterInfoPresenter newPresenter() {
        return new UserRegisterInfoPresenter(this);
    }
}
