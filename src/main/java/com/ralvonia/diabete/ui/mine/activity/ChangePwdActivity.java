/*
 * Lets the user set a new password after phone verification, in three server steps run through
 * ChangePwdPresenter. Tapping getCodeTV checks the phone number and requests a code; on success
 * the returned UserVerificationCode is stored and a resend countdown starts. Tapping nextRL checks
 * the inputs and sends the stored token with the typed code. A successful check returns a new
 * AccessToken, which is sent with the saved new password, and success closes the screen. Each
 * failure callback only shows its message in a toast.
 */
package com.ralvonia.diabete.ui.mine.activity;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.CountDownTimerUtils;
import cn.ralvonia.api.utils.ShowMessage;
import cn.ralvonia.api.utils.VertifyUtils;

import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.AccessToken;
import com.ralvonia.diabete.network.Session;
import com.ralvonia.diabete.ui.base.BaseActivity;
import com.ralvonia.diabete.ui.mine.contract.ChangePwdContract;
import com.ralvonia.diabete.ui.mine.presenter.ChangePwdPresenter;

import ralvonia.com.login.model.UserVerificationCode;

public class ChangePwdActivity extends BaseActivity implements ChangePwdContract.IView {

  @BindView(R.id.titleTV) TextView titleTV;
  @BindView(R.id.nextTV) TextView nextTV;
  @BindView(R.id.phoneNumET) EditText phoneNumET;
  @BindView(R.id.codeET) EditText codeET;
  @BindView(R.id.getCodeTV) TextView getCodeTV;
  @BindView(R.id.newPwdET) TextView newPwdET;
  @BindView(R.id.deletePwdIV) View deletePwdIV;

  private CountDownTimerUtils countDownTimer;
  /**
   * Stays null until a code request succeeds. nextRL refuses to continue while it is null, and
   * each later success replaces it.
   */
  private UserVerificationCode verificationCode; // 获取验证码返回的数据
  /**
   * Saved when nextRL is tapped and read later in viewCheckValidateCodeSuccess, so edits made
   * while the check is running are not sent.
   */
  private String newPassword;

  @Override protected BasePresenter createPresenter() {
    return newPresenter();
  }

  @Override protected void initViews() {
    // The phone field is prefilled from the session's login phone only when user info exists, and
    // it stays editable.
    UserInfo userInfo = Session.getSession().getUserInfo();
    if (userInfo != null) {
      phoneNumET.setText(userInfo.getLoginPhone());
    }
    // 计时器
    countDownTimer = CountDownTimerUtils.getInstance(getCodeTV, 60L, "获取验证码", "秒后重发", "获取验证码");

    titleTV.setText("修改密码");
    nextTV.setText("确定");
    nextTV.setTextColor(ContextCompat.getColor(activity, R.color.font_blue03));
    nextTV.setTextSize(15f);
    nextTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.btn_confirm, 0, 0, 0);
    nextTV.setCompoundDrawablePadding(5);
  }

  @OnClick({ R.id.backRL, R.id.nextRL, R.id.getCodeTV, R.id.deletePwdIV })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.backRL:
        finish();
        break;
      case R.id.nextRL: // 确定
        String phoneNum = phoneNumET.getText().toString().trim();
        // isPhoneValid shows its own toast, so a failed check just returns.
        if (!isPhoneValid(phoneNum)) {
          return;
        }
        String validateCode = codeET.getText().toString().trim();
        if (TextUtils.isEmpty(validateCode)) {
          ShowMessage.showToast(activity, "验证码不能为空");
          return;
        }
        newPassword = newPwdET.getText().toString().trim();
        if (TextUtils.isEmpty(newPassword)) {
          ShowMessage.showToast(activity, "密码不能为空");
          return;
        }
        // Length is checked after trimming. For example, " abc12 " trims to 5 characters and is
        // rejected, while "abc123" has 6 and passes.
        if (newPassword.length() < 6) {
          ShowMessage.showToast(activity, "密码长度不少于" + 6 + "个字符");
          return;
        }
        // This check runs last, so input errors above are reported before a missing code request.
        if (verificationCode == null) {
          ShowMessage.showToast(activity, "验证码不正确");
          return;
        }
        // 验证验证码
        ((ChangePwdPresenter) presenter).checkValidateCode(verificationCode.getAccesstoken(),
          validateCode);
        break;
      case R.id.getCodeTV:// 获取验证码
        String phoneNum02 = phoneNumET.getText().toString().trim();
        if (isPhoneValid(phoneNum02)) {
          ((ChangePwdPresenter) presenter).getValidateCode(phoneNum02);
        }
        break;
      case R.id.deletePwdIV:// 清除密码
        // Clearing the text fires onTextChanged through the binding's watcher, which hides the
        // delete icon again.
        newPwdET.setText(null);
        break;
    }
  }

  /**
   * 手机号有效性验证
   *
   * @param phoneNum
   * @return
   */
  private boolean isPhoneValid(String phoneNum) {
    // Checks for an empty value first and then the format with VertifyUtils.isMobileNO, showing a
    // toast for the first problem found.
    if (TextUtils.isEmpty(phoneNum)) {
      ShowMessage.showToast(activity, "手机号不能为空");
      return false;
    }
    if (!VertifyUtils.isMobileNO(phoneNum)) {
      ShowMessage.showToast(activity, "请输入正确的手机号");
      return false;
    }
    return true;
  }

  @OnTextChanged({ R.id.newPwdET }) public void onTextChanged(CharSequence s, int start, int before,
      int count) {
    // The delete icon is visible exactly while the password field has text.
    if (!TextUtils.isEmpty(s.toString())) {
      deletePwdIV.setVisibility(View.VISIBLE);
    } else {
      deletePwdIV.setVisibility(View.GONE);
    }
  }

  protected ChangePwdPresenter newPresenter() {
    return new ChangePwdPresenter(this);
  }

  /**
   * 获取验证码成功
   *
   * @param ifHttpSuccess
   */
  @Override public void viewGetValidateCodeSuccess(UserVerificationCode ifHttpSuccess) {
    ShowMessage.showToast(activity, "验证码发送成功");
    // The countdown starts only after the server accepts the request, not when the button is
    // tapped.
    countDownTimer.start();
    verificationCode = ifHttpSuccess;
  }

  /**
   * 获取验证码失败
   *
   * @param ifHttpSuccess
   */
  @Override public void viewGetValidateCodeFailure(String ifHttpSuccess) {
    ShowMessage.showToast(activity, ifHttpSuccess);
  }

  /**
   * 验证码校验成功
   *
   * @param accessToken
   */
  @Override public void viewCheckValidateCodeSuccess(AccessToken accessToken) {
    ((ChangePwdPresenter) presenter).newPassword(accessToken.getAccesstoken(), newPassword);
  }

  /**
   * 验证码校验失败
   *
   * @param ifHttpSuccess
   */
  @Override public void viewCheckValidateCodeFaulure(String ifHttpSuccess) {
    ShowMessage.showToast(activity, ifHttpSuccess);
  }

  /**
   * 修改密码成功
   *
   * @param message
   */
  @Override public void viewNewPasswordSuccess(String message) {
    ShowMessage.showToast(activity, message);
    finish();
  }

  /**
   * 修改密码失败
   *
   * @param message
   */
  @Override public void viewNewPasswordFailure(String message) {
    ShowMessage.showToast(activity, message);
  }

  @Override protected void onDestroy() {
    // Cancels the countdown before the activity is torn down, so it stops updating getCodeTV.
    countDownTimer.cancel();
    super.onDestroy();
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_change_pwd;
  }
}
