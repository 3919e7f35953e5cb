/*
 * Runs phone verification in two modes, chosen by the PageType extra: registering a new account or
 * resetting a password. getCode asks UserRegisterPresenter for a code and keeps the returned
 * UserVerificationCode. login then checks that code, locally when registering and through the
 * server when resetting, and opens a child screen for the password; its result in onActivityResult
 * triggers register or newPassword. Registration and the WeChat, QQ and Weibo logins end in one
 * chain: a UserLoginModel, then getUserInfo, then saveUser, then AccountService login. The fields
 * below carry state between these asynchronous presenter callbacks.
 */
package ralvonia.com.login.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.ActivityManagerUtils;
import cn.ralvonia.api.utils.CountDownTimerUtils;
import cn.ralvonia.api.utils.ShowMessage;
import cn.ralvonia.api.utils.ToastUtil;
import cn.ralvonia.api.utils.VertifyUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.Sex;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.context.ContextManager;
import com.jk.umeng.ThirdLoginCallBack;
import com.jk.umeng.ThirdLoginHelper;
import com.jk.umeng.model.UmengThirdLoginModel;
import com.umeng.socialize.UMShareAPI;

import ralvonia.com.login.R;
import ralvonia.com.login.R2;
import ralvonia.com.login.model.UserInfoModel;
import ralvonia.com.login.model.UserLoginModel;
import ralvonia.com.login.model.UserVerificationCode;
import ralvonia.com.login.ui.base.BaseActivity;
import ralvonia.com.login.ui.contract.UserRegisterContract;
import ralvonia.com.login.ui.presenter.UserRegisterPresenter;

public class UserRegisterActivity extends BaseActivity implements ThirdLoginCallBack, UserRegisterContract.IView
{
    @BindView(R2.id.mallTitleTV)
    TextView mallTitleTV;
    @BindView(R2.id.userPhoneET)
    EditText userPhoneET;
    @BindView(R2.id.userCodeET)
    EditText userCodeET;
    @BindView(R2.id.getCodeTV)
    TextView getCodeTV;
    @BindView(R2.id.userLoginTV)
    TextView userLoginTV;
    @BindView(R2.id.llRegistDeclare)
    LinearLayout llRegistDeclare;
    @BindView(R2.id.llThirdLogin)
    LinearLayout llThirdLogin;
    @BindView(R2.id.usePartnerAccount)
    LinearLayout usePartnerAccount;

    /**
     * Intent extra key under which callers pass a PageType; read once in initData.
     */
    public static final String PAGETYPE = "pageType";
    /**
     * Request codes that let onActivityResult tell a registration password result from a reset
     * password result.
     */
    public static final int REQUEST_REGISTER = 100;
    public static final int REQUEST_FOTGETPWD = 101;

    public enum PageType
    {
        /**
         * 注册
         */
        USER_REGISTER,

        /**
         * 忘记密码
         */
        FORGET_PWD
    }

    /**
     * Null when the caller gave no PAGETYPE extra; every check compares against FORGET_PWD, so a
     * null value behaves as USER_REGISTER.
     */
    private PageType pageType;
    private String userPassword;

    private CountDownTimerUtils countDownTimer;
    /**
     * Last successful code response. Its secode is compared locally and sent with register; its
     * accesstoken is used for the reset check and for newPassword.
     */
    private UserVerificationCode verificationCode;

    /**
     * True while a third-party login is in progress. It decides in viewGetUserInfoSuccess whether
     * the avatar comes from thirdLoginModel and whether a login phone is stored.
     */
    private boolean isThirdLogin;
    private UmengThirdLoginModel thirdLoginModel;
    /**
     * Set by viewRegisterSuccess or viewOtherUserLoginSuccess just before getUserInfo, and read
     * when the user info arrives.
     */
    private UserLoginModel userLoginModel;
    /**
     * Captured only when a code is requested, so login and register use the number that received
     * the code, not whatever the field holds later.
     */
    private String phone;

    @Override
    protected BasePresenter createPresenter()
    {
        return createRegisterPresenter();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.user_activity_register;
    }

    @Override
    protected void initData()
    {
        super.initData();
        pageType = (PageType) getIntent().getSerializableExtra(PAGETYPE);
    }

    @Override
    protected void initViews()
    {
        mallTitleTV.setText(pageType == PageType.FORGET_PWD ? "找回密码" : "注册");
        userLoginTV.setText(pageType == PageType.FORGET_PWD ? "重置密码" : "注册");
        // The timer is created here but started only when the server confirms a code was sent, so
        // a failed request leaves the button usable.
        countDownTimer = CountDownTimerUtils.getInstance(getCodeTV, 60L, "获取验证码", "秒后重新获取", "获取验证码");
        llRegistDeclare.setVisibility(pageType == PageType.FORGET_PWD ? View.GONE : View.VISIBLE);
        llThirdLogin.setVisibility(pageType == PageType.FORGET_PWD ? View.GONE : View.VISIBLE);
        usePartnerAccount.setVisibility(pageType == PageType.FORGET_PWD ? View.GONE : View.VISIBLE);
    }

    @OnClick(R2.id.mallBackIV)
    public void back()
    {
        finish();
    }

    @OnClick(R2.id.getCodeTV)
    public void getCode()
    {
        // Stored in the field so the later login and register steps reuse this exact number.
        phone = userPhoneET.getText().toString().trim();
        if (!isPhoneValid(phone))
        {
            return;
        }

        // Reset mode sends "0" and register mode sends "1"; the answer arrives in
        // viewGetValidateCodeSuccess or viewGetValidateCodeFailure.
        String codeType = pageType == PageType.FORGET_PWD ? "0" : "1";
        ((UserRegisterPresenter) presenter).getValidateCode(phone, codeType);
    }

    @OnClick(R2.id.userLoginTV)
    public void login()
    {
        // Clears any earlier third-party attempt so the user-info callback fills in the phone
        // path.
        isThirdLogin = false;
        String code = userCodeET.getText().toString().trim();
        // Checks the number saved by getCode. If no code was ever requested, phone is null,
        // TextUtils.isEmpty treats it as empty, and the empty-number toast is shown.
        if (!isPhoneValid(phone))
        {
            return;
        }

        if (TextUtils.isEmpty(code))
        {
            ShowMessage.showToast(activity, "请输入验证码");
            return;
        }

        if (pageType == PageType.FORGET_PWD)
        {
            checkForgetPwdCode(code);
        } else
        {
            verifyRegisterCode(code);
        }
    }

    private void verifyRegisterCode(String code)
    {
        if (verificationCode == null)
        {
            ShowMessage.showToast(activity, "请先获取验证码");
            return;
        }

        // The registration code is checked against the secode the server returned, with no second
        // request.
        if (!code.equals(verificationCode.getSecode()))
        {
            ShowMessage.showToast(activity, "验证码错误");
            return;
        }

        // Disabled so a repeated tap cannot open a second password screen; onActivityResult
        // enables it again for any result.
        userLoginTV.setEnabled(false);
        Intent intent = new Intent(activity, UserRegisterInfoActivity.class);
        startActivityForResult(intent, REQUEST_REGISTER);
    }

    private void checkForgetPwdCode(String code)
    {
        if (verificationCode == null)
        {
            return;
        }
        ((UserRegisterPresenter) presenter).checkValidateCode(verificationCode.getAccesstoken(), code);
    }

    /**
     * 进入使用协议页面
     */
    @OnClick(R2.id.tvUserAgreement)
    public void enterAgreementActivity() {
        if (TextUtils.equals("diabetes", "diabetes")) {
            ARouter.getInstance().build("/diabetes/WebView").withString("URL", "http://sugar.example/#/protocol").withString("TITLE", "使用协议").navigation();
        }else {
           ARouter.getInstance().build("/doctor/Agreement").navigation();
       }

    }

    @OnClick({R2.id.userWeichatIV, R2.id.userQQIV, R2.id.userWeiboIV})
    public void thirdLogin(View view)
    {
        isThirdLogin = true;
        int viewId = view.getId();
        if (viewId == R.id.userWeichatIV)
        {
            ThirdLoginHelper.WEIXINLogin(activity, this);
        } else if (viewId == R.id.userQQIV)
        {
            ThirdLoginHelper.QQLogin(activity, this);
        } else if (viewId == R.id.userWeiboIV) {
            ThirdLoginHelper.SINALogin(activity, this);
        }
    }

    /**
     * Empty input fails first. Anything else must be exactly 11 characters and pass
     * VertifyUtils.isMobileNO; for example, "12345" fails the length test before the helper is
     * called. Each failure shows its own toast.
     */
    private boolean isPhoneValid(String phone)
    {
        if (TextUtils.isEmpty(phone))
        {
            ShowMessage.showToast(activity, "手机号码不能为空");
            return false;
        }
        if (phone.length() != 11 || !VertifyUtils.isMobileNO(phone))
        {
            ShowMessage.showToast(activity, "请输入正确的手机号码");
            return false;
        }

        return true;
    }

    @Override
    public void viewGetValidateCodeSuccess(UserVerificationCode verificationCode)
    {
        countDownTimer.start();
        this.verificationCode = verificationCode;
        ShowMessage.showToast(activity, "请求发送成功");
    }

    @Override
    public void viewGetValidateCodeFailure(String message)
    {
        countDownTimer.cancel();
        ShowMessage.showToast(activity, message);
    }

    @Override
    public void viewGetUserInfoSuccess(UserInfoModel model)
    {
        UserInfo userInfo = new UserInfo();
        // The user id is filled from the login access token, not from a field of the user info
        // model.
        userInfo.setUserid(userLoginModel.getAccesstoken());
        userInfo.setLoginname(userLoginModel.getLoginname());
        userInfo.setUsername(model.getUsername());
        userInfo.setAge(model.getAge() + "");
        userInfo.setSex(Sex.setGzValue(model.getSex() + ""));
        userInfo.setPhone(model.getPhone());
        userInfo.setEmail(model.getEmail());
        userInfo.setFace(model.getFace());
        userInfo.setNickname(model.getNickname());
        userInfo.setPasswordtype(model.getPasswordtype() + "");
        // For third-party accounts the login phone is left blank and the avatar comes from the
        // third-party profile, replacing the face set above.
        if (isThirdLogin)
        {
            userInfo.setLoginPhone("");
            userInfo.setFace(thirdLoginModel.getHeadImg());
        } else
        {
            userInfo.setLoginPhone(userPhoneET.getText().toString().trim());
        }

        userInfo.setThirdLogin(isThirdLogin);
        ((UserRegisterPresenter) presenter).saveUser(userInfo);
    }

    @Override
    public void viewGetUserInfoFailure(String message)
    {
        ShowMessage.showToast(activity, message);
        dismissLoading();
    }

    @Override
    public void viewOtherUserLoginSuccess(UserLoginModel model)
    {
        // Third-party login goes on through the same getUserInfo step as registration.
        this.userLoginModel = model;
        ((UserRegisterPresenter) presenter).getUserInfo(model.getAccesstoken());
    }

    @Override
    public void viewOtherUserLoginFailure(String message)
    {
        ShowMessage.showToast(activity, message);
        dismissLoading();
    }

    @Override
    public void viewCheckValidateCodeSuccess()
    {
        // Same guard as in verifyRegisterCode; the flag is cleared again in onActivityResult.
        userLoginTV.setEnabled(false);
        Intent intent = new Intent(activity, UserForgetPwdActivity.class);
        startActivityForResult(intent, REQUEST_FOTGETPWD);
    }

    @Override
    public void viewCheckValidateCodeFailure(String message)
    {
        ShowMessage.showToast(activity, message);
        dismissLoading();
    }

    @Override
    public void viewNewPasswordSuccess()
    {
        ToastUtil.showShort(ContextManager.getContext(),"重置密码成功");
        finish();
    }

    @Override
    public void viewNewPasswordFailure(String message)
    {
        ShowMessage.showToast(activity, message);
        dismissLoading();
    }

    @Override
    public void viewRegisterSuccess(UserLoginModel loginModel)
    {
        this.userLoginModel = loginModel;
        ((UserRegisterPresenter) presenter).getUserInfo(userLoginModel.getAccesstoken());
    }

    @Override
    public void viewRegsiterFailure(String message)
    {
        ShowMessage.showToast(activity, message);
    }

    @Override
    public void viewSaveUserSuccess(UserInfo userInfo)
    {

        // Last step of both login chains: the account is logged in, the login screen is removed
        // through ActivityManagerUtils, and this screen closes.
        AccountService.getInstance().login(userInfo);

        ActivityManagerUtils.getInstance().popSpecialActivity(UserLoginActivity.class);
        finish();
    }

    @Override
    public void viewSaveUserFailure(String message)
    {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Forwarded first so the third-party SDKs receive results from their own screens, whatever
        // the request code.
        ThirdLoginHelper.onActivityResult(activity, requestCode, resultCode, data);
        userLoginTV.setEnabled(true);

        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK)
        {
            // "userPwd" is the extra that UserRegisterInfoActivity.userSubmitPwd puts on its
            // result; registration also sends the stored phone and the code the server issued.
            userPassword = data.getStringExtra("userPwd");
            ((UserRegisterPresenter) presenter).register(phone, userPassword, verificationCode.getSecode());
        } else if (requestCode == REQUEST_FOTGETPWD && resultCode == RESULT_OK)
        {
            userPassword = data.getStringExtra("userPwd");
            ((UserRegisterPresenter) presenter).newPassword(verificationCode.getAccesstoken(), userPassword);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy()
    {
        // Releases the share SDK and stops the countdown before the activity goes away.
        UMShareAPI.get(this).release();
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Factory used by createPresenter. Every presenter call in this class casts to
     * UserRegisterPresenter, so an override must still return that type.
     */
    protected UserRegisterPresenter createRegisterPresenter()
    {
        return new UserRegisterPresenter(this);
    }

    @Override
    public void onStart(String platform)
    {
        showLoading("正在加载");
    }

    @Override
    public void onComplete(UmengThirdLoginModel model)
    {
        // Kept for its head image, which viewGetUserInfoSuccess uses as the avatar.
        thirdLoginModel = model;
        ((UserRegisterPresenter) presenter).otherUserLogin(model.getOpenId(), model.getNickName(), model.getSex());
    }

    @Override
    public void onError(String platform, String message)
    {
        ShowMessage.showToast(activity, message);
        dismissLoading();
    }

    @Override
    public void onCancel(String platform)
    {
        dismissLoading();
    }
}
