/*
 * Hosts the H5 login page in a WebView and turns its events into an app login. LoginWebViewClient
 * reports onLogin, onRegister, onThirdLogin and onClause. A page login passes an access token to
 * loginWithAccessToken, while a third-party login goes through ThirdLoginHelper, then onComplete,
 * then the presenter's otherUserLogin. Both paths store loginModel and ask the presenter for user
 * info, and viewGetUserInfoSuccess merges the reply with loginModel, isThirdLogin and
 * thirdLoginModel into a UserInfo. loginComplete logs in through AccountService, posts
 * LoginMessageEvent(true) and finishes. Leaving by back posts LoginMessageEvent(false) instead.
 */
package ralvonia.com.login.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.NetUtils;
import cn.ralvonia.api.utils.SharedPreferencesUtils;
import cn.ralvonia.api.utils.ShowMessage;
import cn.ralvonia.api.utils.ToastUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.Sex;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.utils.KernelLoginUtils;
import com.ralvonia.ui.window.ProgressBarView;
import com.jk.umeng.ThirdLoginCallBack;
import com.jk.umeng.ThirdLoginHelper;
import com.jk.umeng.model.UmengThirdLoginModel;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

import ralvonia.com.login.R;
import ralvonia.com.login.R2;
import ralvonia.com.login.model.LoginMessageEvent;
import ralvonia.com.login.model.OldLoginInfoBean;
import ralvonia.com.login.model.UserInfoModel;
import ralvonia.com.login.model.UserLoginModel;
import ralvonia.com.login.net.Urls;
import ralvonia.com.login.net.core.ErrorAction;
import ralvonia.com.login.net.service.LoginH5Service;
import ralvonia.com.login.ui.base.BaseActivity;
import ralvonia.com.login.ui.contract.UserLoginContract;
import ralvonia.com.login.ui.presenter.UserLoginPresenter;
import ralvonia.com.login.utils.LoginWebViewClient;
import ralvonia.com.login.utils.MWebChromeClient;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * 用户登录  H5页面
 */
@Route(path = "/user/login")
public class UserLoginActivity extends BaseActivity implements ProgressBarView.RepeatLoadDataListener, ThirdLoginCallBack, UserLoginContract.IView, LoginWebViewClient.OnWebChangeListener {

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Set by either login-success callback and read in viewGetUserInfoSuccess, so user info must
     * arrive only after a login success. thirdLoginModel is set only in onComplete.
     */
    private UserLoginModel loginModel;
    private UmengThirdLoginModel thirdLoginModel;
    private LoginWebViewClient webViewClient;
    private SharedPreferencesUtils preferencesUtils;

    @BindView(R2.id.mallBackIV)
    ImageView mallBackIV;

    @BindView(R2.id.mallTitleTV)
    TextView mallTitleTV;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_login_h5;
    }

    @Override
    protected void initViews() {
        mallTitleTV.setText("登录");
        // With the listener registered, the progress view's retry calls repeatLoadData, which
        // reloads the page.
        progressBarView.setRepeatLoadDataListener(this);
        // Settings and clients are installed before loadLoginPage, so the first request already
        // uses them.
        initWebSettings();
        loadLoginPage();
    }

    @BindView(R2.id.webView)
    WebView webView;

    @BindView(R2.id.progress_bar)
    ProgressBarView progressBarView;

    private void loadLoginPage() {
        // Offline, the WebView is hidden, the progress view shows its no-network state, and
        // nothing loads until a retry.
        if (NetUtils.isNetAvailable(this)) {
            showLoading("");
            progressBarView.loadSuccess();
            webView.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer = new StringBuffer(Urls.HOST_LOGIN_H5.getBaseUrl());
            // getPreLogin returns "" when nothing was saved, so the query is added only after an
            // earlier third-party choice. After choosing QQ, the next URL is the base URL plus
            // "?preLogin=QQ".
            if(!TextUtils.isEmpty(getPreLogin())){
                stringBuffer.append("?preLogin=");
                stringBuffer.append(getPreLogin());
            }
            webView.loadUrl(stringBuffer.toString());
            LogUtils.d("ua===" + webView.getSettings().getUserAgentString());
        } else {
            webView.setVisibility(View.GONE);
            progressBarView.noNet();
        }
    }

    @Override
    public void viewOtherUserLoginSuccess(UserLoginModel model) {
        // Keeping the model lets viewGetUserInfoSuccess combine its access token and login name
        // with the fetched profile; viewUserLoginSuccess does the same for the page login.
        loginModel = model;
        ((UserLoginPresenter) presenter).getUserInfo(model.getAccesstoken());
    }

    @Override
    public void viewOtherUserLoginFailure(String message) {
        showToast(message);
    }

    @Override
    public void viewUserLoginSuccess(UserLoginModel model) {
        loginModel = model;
        ((UserLoginPresenter) presenter).getUserInfo(model.getAccesstoken());
    }

    @Override
    public void viewUserLoginFailure(String message) {
        showToast(message);
    }

    @Override
    public void viewGetUserInfoSuccess(UserInfoModel model) {
        UserInfo userInfo = new UserInfo();
        // The login model's access token is stored as the user id, and numeric fields become
        // strings via + "", so age 30 becomes "30".
        userInfo.setUserid(loginModel.getAccesstoken());
        userInfo.setLoginname(loginModel.getLoginname());
        userInfo.setUsername(model.getUsername());
        userInfo.setAge(model.getAge() + "");
        userInfo.setSex(Sex.setGzValue(model.getSex() + ""));
        userInfo.setPhone(model.getPhone());
        userInfo.setEmail(model.getEmail());
        userInfo.setFace(model.getFace());
        userInfo.setNickname(model.getNickname());
        userInfo.setPasswordtype(model.getPasswordtype() + "");
        // For a third-party login, the login phone is blanked and the face is replaced by the
        // platform head image from thirdLoginModel, overriding the profile face set above.
        if (isThirdLogin) {
            userInfo.setLoginPhone("");
            userInfo.setFace(thirdLoginModel.getHeadImg());
        } else {
            userInfo.setLoginPhone(model.getPhone());
        }
        userInfo.setThirdLogin(isThirdLogin);
        if (TextUtils.equals("diabetes", "diabetes")) {
            ((UserLoginPresenter) presenter).saveUser(userInfo);
        } else {
            loginComplete(userInfo);
        }
    }

    @Override
    public void viewGetUserInfoFailure(String message) {
        showToast(message);
    }

    @Override
    public void loginComplete(UserInfo userInfo) {
        // The account is logged in before the success event is posted and before the screen
        // closes.
        AccountService.getInstance().login(userInfo);
        EventBus.getDefault().post(new LoginMessageEvent(true));
        finish();
    }

    @Override
    public void loginFailure(String message) {
        showToast(message);
    }

    protected UserLoginPresenter newPresenter() {
        return new UserLoginPresenter(this);
    }

    @Override
    public void onStart(String message) {
        // The ThirdLoginHelper callbacks drive the loading indicator: it is shown on start and
        // hidden on error or cancel. On success it stays up while the presenter continues.
        showLoading("正在加载");
    }

    @Override
    public void onComplete(UmengThirdLoginModel thirdLoginModel) {
        // The third-party model is kept for its head image, and its openId, nickname and sex are
        // sent to otherUserLogin.
        this.thirdLoginModel = thirdLoginModel;
        ((UserLoginPresenter) presenter).otherUserLogin(thirdLoginModel.getOpenId(), thirdLoginModel.getNickName(), thirdLoginModel.getSex());
    }

    @Override
    public void onError(String status, String message) {
        ShowMessage.showToast(activity, message);
        dismissLoading();
    }

    @Override
    public void onCancel(String status) {
        dismissLoading();
    }

    private static final int loginRequestCode = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result with code 100 and RESULT_OK closes the screen, but every result is still
        // passed to super and to ThirdLoginHelper.
        if (requestCode == loginRequestCode && resultCode == RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
        ThirdLoginHelper.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Releases the account subscription and the UMShareAPI instance before the activity is
        // torn down.
        KernelLoginUtils.unSubscribeAccountSubscriber();
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // WebView 是否允许 JavaScript 执行
        // The wide viewport and layout algorithm are set again later in this method. The later
        // calls win, which leaves NARROW_COLUMNS with a wide viewport.
        webSettings.setUseWideViewPort(false);
        //单列显示 适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows(); //是否可多窗口
        webSettings.setAllowFileAccess(true); //设置可在 WebView 内部来读取本地文件
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setBlockNetworkImage(false); // 允许加载网络图片
        webSettings.setAppCacheEnabled(true); // 启用缓存
        // The cache mode is fixed from the network state at setup time: online loads normally, and
        // offline prefers cached pages.
        if(NetUtils.isNetAvailable(this)){
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);  // 默认加载方式
        }else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);  // 优先加载本地缓存
        }
        // Replaces the whole default user agent with a fixed prefix followed by the app's version
        // name.
        webSettings.setUserAgentString("shoujitangbao/" + getVersionName(this));//ua添加标识
        webSettings.setDatabaseEnabled(true); // 开启 database storage API 功能
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webSettings.setSupportZoom(false); // 不支持缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //设置允许JS弹窗
        webSettings.setLoadWithOverviewMode(true);  // 缩放至屏幕的大小
        MWebChromeClient client = new MWebChromeClient(this);
        webView.setWebChromeClient(client);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setUseWideViewPort(true);
        // The client gets this activity as its OnWebChangeListener, which is how onLogin,
        // onRegister, onThirdLogin and onClause get called.
        webViewClient = new LoginWebViewClient(this, webView, this);
        webView.setWebViewClient(webViewClient);
        webView.setBackgroundColor(Color.WHITE);// 背景为白色

    }

    /**
     * Set to true by onThirdLogin and back to false by onLogin or onRegister.
     * viewGetUserInfoSuccess uses it to choose the login phone and the face.
     */
    private boolean isThirdLogin = false;

    @Override
    public void onLogin(HashMap<String, Object> map) {
        // onLogin and onRegister both clear the third-party flag.
        isThirdLogin = false;
        loginWithMap(map);
    }

    @Override
    public void onRegister(HashMap<String, Object> map) {
        isThirdLogin = false;
        loginWithMap(map);
    }

    @Override
    public void onThirdLogin(String thirdPlatFormName) {
        // The flag is set before the SDK login starts, so it is already true when onComplete and
        // the user-info callback run. A name other than "QQ", "weixin" or "weibo" starts no login
        // but is still saved as preLogin.
        isThirdLogin = true;
        if ("QQ".equals(thirdPlatFormName)) {
            ThirdLoginHelper.QQLogin(activity, this);
        } else if ("weixin".equals(thirdPlatFormName)) {
            ThirdLoginHelper.WEIXINLogin(activity, this);
        } else if ("weibo".equals(thirdPlatFormName)) {
            ThirdLoginHelper.SINALogin(activity, this);
        }
        savePreLogin(thirdPlatFormName);
    }

    @Override
    public void onClause() {
        if (TextUtils.equals("diabetes", "diabetes")) {
            ARouter.getInstance().build("/diabetes/WebView").withString("URL", "http://sugar.example/#/protocol").withString("TITLE", "使用协议").navigation();
        } else {
            ARouter.getInstance().build("/doctor/Agreement").navigation();
        }
    }

    private void loginWithMap(HashMap<String, Object> map) {
        // A missing "access_token" key yields null, which becomes "Bearer null" below; a
        // non-String value throws ClassCastException.
        String token = (String) map.get("access_token");
        loginWithAccessToken(token);
    }

    private void loginWithAccessToken(String accessToken) {
        showLoading("");
        String token = "Bearer " + accessToken;
        LoginH5Service.getLoginApi().account(token)
                .subscribe(new Action1<OldLoginInfoBean>() {
                    @Override
                    public void call(OldLoginInfoBean oldLoginInfoBean) {
                        dismissLoading();
                        UserLoginModel userLoginModel = new UserLoginModel();
                        // The account id from the response becomes the access token that
                        // viewUserLoginSuccess passes to getUserInfo. Both this branch and the
                        // error branch dismiss the loading shown above.
                        userLoginModel.setAccesstoken(oldLoginInfoBean.getId());
                        userLoginModel.setLoginname(oldLoginInfoBean.getLoginName());
                        viewUserLoginSuccess(userLoginModel);
                    }
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String errorMsg) {
                        dismissLoading();
                        ToastUtil.showLong(UserLoginActivity.this, errorMsg);
                    }
                });
    }

    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        // If the package lookup fails, the literal "versionName" is returned, so the user agent
        // still gets a suffix.
        String versionName = "versionName";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @OnClick(R2.id.mallBackIV)
    public void backClick() {
        // The back arrow goes through onBackPressed, so both ways out post the same event.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Tells LoginMessageEvent subscribers that the screen closed through back rather than
        // through loginComplete.
        EventBus.getDefault().post(new LoginMessageEvent(false));
        finish();
    }

    @Override
    public void repeatLoadData() {
        loadLoginPage();
    }

    public static final String SP_NAME = "ralvonia.com.login.h5login";

    private void savePreLogin(String thirdPlatFormName){
        // The preferences helper is created lazily by whichever of savePreLogin and getPreLogin
        // runs first.
        if(preferencesUtils == null){
            preferencesUtils = new SharedPreferencesUtils(this, SP_NAME);
        }
        preferencesUtils.saveStringKey("preLogin", thirdPlatFormName);
    }

    private String getPreLogin(){
        if(preferencesUtils == null){
            preferencesUtils = new SharedPreferencesUtils(this, SP_NAME);
        }
        return preferencesUtils.loadStringKey("preLogin", "");
    }
}
