/*
 * Collects the password for the flow that UserRegisterActivity started and returns it as the
 * activity result; it sends nothing itself. The eye icon switches masking on and off. Submit
 * checks that the trimmed text is non-empty and at least six characters, then returns it under the
 * "userPwd" extra.
 */
package ralvonia.com.login.ui.activity;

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

public class UserRegisterInfoActivity extends BaseActivity implements UserRegisterInfoContract.IView {
    @BindView(R2.id.mallTitleTV)
    TextView mallTitleTV;
    @BindView(R2.id.userRegisterPwdET)
    EditText userRegisterPwdET;
    @BindView(R2.id.userChangeVisibleIV)
    ImageView userChangeVisibleIV;

    /**
     * Starts true to match a masked field; changeVisible flips it and then sets the icon and
     * transformation to agree.
     */
    private boolean isPasswordHidden = true;

    @Override
    protected BasePresenter createPresenter() {
        return createRegisterInfoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_register_info;
    }

    @Override
    protected void initViews() {

    }

    @OnClick(R2.id.mallBackIV)
    public void back(){
        finish();
    }

    @OnClick(R2.id.userChangeVisibleIV)
    public void changeVisible(){
        String password = userRegisterPwdET.getText().toString();
        isPasswordHidden = !isPasswordHidden;
        if (isPasswordHidden) {
            userChangeVisibleIV.setImageResource(R.mipmap.eye_gray);
            userRegisterPwdET.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }else{
            userChangeVisibleIV.setImageResource(R.mipmap.eye_blue);
            userRegisterPwdET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }

        // Puts the cursor back at the end of the text after the transformation changes.
        if (!TextUtils.isEmpty(password)) {
            userRegisterPwdET.setSelection(password.length());
        }
    }

    @OnClick(R2.id.userSubmitPwdTV)
    public void userSubmitPwd(){
        String password = userRegisterPwdET.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ShowMessage.showToast(activity, "密码不能为空");
            return;
        }
        // Counted after trimming: "abc12" is rejected, while " abc123 " becomes "abc123" and
        // passes. The trimmed value is what gets returned.
        if (password.length() < 6) {
            ShowMessage.showToast(activity, "密码不能少于6个字符");
            return;
        }

        // The launching intent is reused as the result data; UserRegisterActivity.onActivityResult
        // reads "userPwd" from it.
        Intent intent = getIntent();
        intent.putExtra("userPwd", password);
        setResult(RESULT_OK, intent);
        finish();
    }

    protected UserRegisterInfoPresenter createRegisterInfoPresenter(){
        return new UserRegisterInfoPresenter(this);
    }
}
