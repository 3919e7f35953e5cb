/*
 * Exercises sign-up, log-in, password reset, password change and log-out through the real screens
 * under Robolectric. Native screens are driven with type and click. The H5 login page is played by
 * fetching its HTML, filling its forms in submit, and handing the redirect target to the WebView
 * client's shouldOverrideUrlLoading, which is how the app learns a log-in or sign-up succeeded.
 * SMS codes are read from the server log behind AppHost.server(). Account state is checked through
 * AccountService and UserInfoStorage. Tests that need a logged-out start call logOut, and each
 * uses a random phone from newPhone so registrations don't collide.
 */
package ralvonia.com.login;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.UserInfoStorage;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.bj.network.core.LocalServerInterceptor;
import com.ralvonia.diabete.host.AppHost;
import com.ralvonia.diabete.host.AppTestRunner;
import com.ralvonia.diabete.ui.activity.LoginActivity;
import com.ralvonia.diabete.ui.common.activity.WebViewActivity;
import com.ralvonia.diabete.ui.mine.activity.ChangePwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import ralvonia.com.login.net.Urls;
import ralvonia.com.login.ui.activity.UserAgreementActivity;
import ralvonia.com.login.ui.activity.UserForgetPwdActivity;
import ralvonia.com.login.ui.activity.UserLoginActivity;
import ralvonia.com.login.ui.activity.UserRegisterActivity;
import ralvonia.com.login.ui.activity.UserRegisterInfoActivity;
import stub.server.AccountRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class LoginJobsTest {
    /**
     * The generator is unseeded, so every run uses fresh phone numbers.
     */
    private static final Random RANDOM = new Random();

    @Test
    public void registerNewPhoneWithSmsCodeLogsIn() throws Exception {
        String phone = newPhone();
        Activity login = openLogin();
        UserRegisterActivity screen = openRegister(login, UserRegisterActivity.PageType.USER_REGISTER);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llRegistDeclare).getVisibility());
        String code = requestCode(screen, phone);
        TextView getCode = screen.findViewById(R.id.getCodeTV);
        assertEquals("请求发送成功", ShadowToast.getTextOfLatestToast());
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));
        // Moves the main looper clock 61 seconds, past the countdown. After that the button is
        // enabled again and shows its first label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());

        // The wrong code is chosen to differ from the real one: when the real code is 000000,
        // 000001 is typed instead.
        type(screen, R.id.userCodeET, code.equals("000000") ? "000001" : "000000");
        click(screen, R.id.userLoginTV);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Waiting 100 ms must not land on the info screen, so a wrong code never gets past this
        // step.
        assertFalse(AppHost.follow(screen, 100) instanceof UserRegisterInfoActivity);

        submitRegister(screen, code, "abc123");
        assertTrue(screen.isFinishing());
        // A successful sign-up finishes both the register screen and the login screen beneath it.
        assertTrue(login.isFinishing());
        assertTrue(AccountService.getInstance().isLogin());
        UserInfo user = AccountService.getInstance().getUserInfo();
        assertEquals(phone, user.getPhone());
        assertEquals(AccountRoutes.byPhone(phone).userId, user.getUserid());
        // The user is also written to static storage, not only held in AccountService.
        assertEquals(phone, new UserInfoStorage(RuntimeEnvironment.getApplication()).readFromStaticStorage().getPhone());
    }

    @Test
    public void loginPageRefusesWrongPasswordLogsInAndLogoutClears() throws Exception {
        String phone = newPhone();
        register(phone, "abc123");
        logOut();

        UserLoginActivity login = (UserLoginActivity) openLogin();
        // The login screen is a WebView on the H5 login base URL, so every log-in goes through
        // that page.
        String page = shadowOf(webView(login)).getLastLoadedUrl();
        assertEquals(Urls.HOST_LOGIN_H5.getBaseUrl(), page);
        // A wrong password returns a page instead of a redirect. Nothing reaches the WebView, so
        // no log-in can happen.
        assertTrue(postLoginForm(page, phone, "wrong1").contains("手机号或密码错误"));
        assertFalse(AccountService.getInstance().isLogin());

        String next = postLoginForm(page, phone, "abc123");
        assertTrue(next.startsWith("shoujitangbao://loginSuccess?access_token="));
        // The client must claim the custom-scheme URL (true). Only then does the app read the
        // token and close the login screen.
        assertTrue(shadowOf(webView(login)).getWebViewClient().shouldOverrideUrlLoading(webView(login), next));
        AppHost.followUntil(login, shown -> login.isFinishing());
        assertTrue(login.isFinishing());
        UserInfo user = AccountService.getInstance().getUserInfo();
        assertEquals(phone, user.getPhone());
        assertEquals(phone, user.getLoginPhone());
        assertEquals(AccountRoutes.byPhone(phone).userId, user.getUserid());
        assertEquals(phone, new UserInfoStorage(RuntimeEnvironment.getApplication()).readFromStaticStorage().getPhone());

        logOut();
        assertFalse(AccountService.getInstance().isLogin());
        // Logging out removes the stored user: reading it back gives null.
        assertNull(new UserInfoStorage(RuntimeEnvironment.getApplication()).readFromStaticStorage());
    }

    @Test
    public void emptyOrWrongPhoneIsCaughtBeforeAnyRequest() throws Exception {
        Activity login = openLogin();
        // The log size is taken before the checks, so equality at the end shows the server saw
        // nothing new.
        int logged = AppHost.server().log().size();
        UserRegisterActivity register = openRegister(login, UserRegisterActivity.PageType.USER_REGISTER);
        click(register, R.id.getCodeTV);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        // Five digits fail the number format check, which runs after the empty check.
        type(register, R.id.userPhoneET, "12345");
        click(register, R.id.getCodeTV);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(register.findViewById(R.id.getCodeTV).isEnabled());

        UserRegisterActivity forget = openRegister(login, UserRegisterActivity.PageType.FORGET_PWD);
        type(forget, R.id.userCodeET, "123456");
        click(forget, R.id.userLoginTV);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        // Waiting 500 ms still shows the same screen, so the missing phone blocks going on.
        assertEquals(forget, AppHost.follow(forget, 500));
        assertEquals(logged, AppHost.server().log().size());
        assertFalse(AccountService.getInstance().isLogin());
    }

    @Test
    public void forgottenPasswordIsResetAndOnlyTheNewOneLogsIn() throws Exception {
        String phone = newPhone();
        register(phone, "abc123");
        logOut();

        UserLoginActivity login = (UserLoginActivity) openLogin();
        UserRegisterActivity screen = openRegister(login, UserRegisterActivity.PageType.FORGET_PWD);
        assertEquals("找回密码", ((TextView) screen.findViewById(R.id.mallTitleTV)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.llRegistDeclare).getVisibility());
        // The code must be typed before the submit click, or the next screen never opens.
        type(screen, R.id.userCodeET, requestCode(screen, phone));
        click(screen, R.id.userLoginTV);
        UserForgetPwdActivity pwd = (UserForgetPwdActivity) AppHost.followUntil(screen, shown -> shown instanceof UserForgetPwdActivity);
        type(pwd, R.id.userRegisterPwdET, "new456");
        // The confirmation differs from the password on purpose, so the mismatch toast appears
        // before any reset.
        type(pwd, R.id.userRegisterPwdET2, "new457");
        click(pwd, R.id.userSubmitPwdTV);
        assertEquals("两次输入密码不相同", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.userRegisterPwdET2, "new456");
        click(pwd, R.id.userSubmitPwdTV);
        // The flow ends with the register screen finishing, not only the password screen.
        AppHost.followUntil(pwd, shown -> screen.isFinishing());
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        String page = shadowOf(webView(login)).getLastLoadedUrl();
        // After the reset the old password is refused, and the new one produces the success
        // redirect.
        assertTrue(postLoginForm(page, phone, "abc123").contains("手机号或密码错误"));
        String next = postLoginForm(page, phone, "new456");
        shadowOf(webView(login)).getWebViewClient().shouldOverrideUrlLoading(webView(login), next);
        AppHost.followUntil(login, shown -> login.isFinishing());
        assertTrue(AccountService.getInstance().isLogin());
        assertEquals(phone, AccountService.getInstance().getUserInfo().getPhone());
    }

    @Test
    public void passwordChangedInSettingsIsTheOneTheLoginPageTakes() throws Exception {
        String phone = newPhone();
        register(phone, "abc123");
        // The screen shown after launch is awaited for up to 3500 ms.
        Activity main = AppHost.follow(AppHost.launch(), 3500);
        AppHost.click(main, "我的");
        AppHost.click(main, "设置");
        Activity settings = AppHost.follow(main, 100);
        // The settings and change-password screens use the app module's ids, not the login
        // module's R.
        click(settings, com.ralvonia.diabete.R.id.changePwdTV);
        Activity change = AppHost.follow(settings, 100);
        assertTrue(change instanceof ChangePwdActivity);
        type(change, com.ralvonia.diabete.R.id.phoneNumET, phone);
        int toasts = ShadowToast.shownToastCount();
        click(change, com.ralvonia.diabete.R.id.getCodeTV);
        // A new toast marks the code request as done, so smsCode reads a log that already holds
        // this SMS.
        AppHost.waitUntil("code sent", () -> ShadowToast.shownToastCount() > toasts);
        type(change, com.ralvonia.diabete.R.id.codeET, smsCode(phone));
        type(change, com.ralvonia.diabete.R.id.newPwdET, "new789");
        click(change, com.ralvonia.diabete.R.id.nextRL);
        AppHost.followUntil(change, shown -> change.isFinishing());
        logOut();

        String page = shadowOf(webView(openLogin())).getLastLoadedUrl();
        assertTrue(postLoginForm(page, phone, "abc123").contains("手机号或密码错误"));
        // Only the redirect is checked here. It isn't handed to the WebView, so the test ends
        // logged out.
        assertTrue(postLoginForm(page, phone, "new789").startsWith("shoujitangbao://loginSuccess"));
    }

    @Test
    public void loginPageRegistersANewPhoneShownLoggedInUnderMine() throws Exception {
        Activity main = AppHost.follow(AppHost.launch(), 3500);
        AppHost.click(main, "我的");
        AppHost.click(main, "登录/注册");
        UserLoginActivity login = (UserLoginActivity) AppHost.follow(main, 200);
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        // An activity with a launcher filter is added under that package, so a launch of it can be
        // resolved.
        shadowOf(login.getPackageManager()).addActivityIfNotPresent(wechat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(login.getPackageManager()).addIntentFilterForActivity(wechat, launcher);
        assertTrue(shadowOf(webView(login)).getWebViewClient().shouldOverrideUrlLoading(webView(login), "shoujitangbao://thirdLogin?type=weixin"));
        // The started activity is answered with RESULT_CANCELED, as if the person came back
        // without logging in there.
        shadowOf(login).receiveResult(AppHost.nextStartedActivity(), Activity.RESULT_CANCELED, null);
        String register = part(login, "注册");
        String phone = newPhone();
        // Later posts reuse the HTML of the code reply, so its hidden fields carry on into the
        // register form.
        String html = submit(register, get(register), "/login/code", "phone", phone);
        assertTrue(html, html.contains("验证码已发送"));
        String code = smsCode(phone);
        assertTrue(submit(register, html, "/login/register", "username", phone, "code", code.equals("000000") ? "000001" : "000000",
                "userpass", "abc123").contains("验证码错误"));
        String next = submit(register, html, "/login/register", "username", phone, "code", code, "userpass", "abc123");
        assertTrue(next, next.startsWith("shoujitangbao://registerSuccess?access_token="));
        assertTrue(shadowOf(webView(login)).getWebViewClient().shouldOverrideUrlLoading(webView(login), next));
        assertEquals(main, AppHost.followUntil(login, shown -> shown == main));
        assertEquals(phone, AccountService.getInstance().getUserInfo().getPhone());
        assertFalse(AccountService.getInstance().getUserInfo().isThirdLogin());
        assertEquals(phone, AccountService.getInstance().getUserInfo().getLoginPhone());
        List<String> mine = AppHost.visibleTexts(main);
        // The phone is masked as its first three digits, four stars and its last four. For
        // example, 13912345678 shows as 139****5678.
        assertTrue(mine.toString(), mine.contains(phone.substring(0, 3) + "****" + phone.substring(7)));
        assertFalse(mine.contains("登录/注册"));
        // A second code request for the same phone is refused once it is registered.
        assertTrue(submit(register, get(register), "/login/code", "phone", phone).contains("该手机号已注册"));
    }

    @Test
    public void loginPageResetsAForgottenPasswordAndOnlyTheNewOneLogsIn() throws Exception {
        UserLoginActivity login = (UserLoginActivity) openLogin();
        String phone = AppHost.registerNewPhone().getPhone();
        String forget = part(login, "忘记密码");
        // A fresh random phone is unknown, so the forget form refuses to send it a code.
        assertTrue(submit(forget, get(forget), "/login/code", "phone", newPhone()).contains("该手机号未注册"));
        String html = submit(forget, get(forget), "/login/code", "phone", phone);
        String code = smsCode(phone);
        assertTrue(submit(forget, html, "/login/forget", "phone", phone, "code", code.equals("000000") ? "000001" : "000000",
                "newpass", "new456").contains("验证码错误"));
        assertTrue(submit(forget, html, "/login/forget", "phone", phone, "code", code, "newpass", "new456").contains("密码已重置，请登录"));

        String page = shadowOf(webView(login)).getLastLoadedUrl();
        assertTrue(postLoginForm(page, phone, "abc123").contains("手机号或密码错误"));
        String next = postLoginForm(page, phone, "new456");
        assertTrue(shadowOf(webView(login)).getWebViewClient().shouldOverrideUrlLoading(webView(login), next));
        AppHost.followUntil(login, shown -> login.isFinishing());
        assertEquals(phone, AccountService.getInstance().getUserInfo().getPhone());
    }

    @Test
    public void agreementOpensFromTheLoginPageWithTheAgreementScreensText() throws Exception {
        UserLoginActivity login = (UserLoginActivity) openLogin();
        assertTrue(shadowOf(webView(login)).getWebViewClient().shouldOverrideUrlLoading(webView(login), "shoujitangbao://clause"));
        Activity web = AppHost.follow(login, 200);
        assertTrue(web instanceof WebViewActivity);
        String url = shadowOf((WebView) web.findViewById(com.ralvonia.diabete.R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://sugar.example/#/protocol"));
        // The hash address serves a script that replaces the location with the path after "#/".
        // The path is then fetched directly.
        assertTrue(get(url).contains("location.replace('/' + h.substring(2))"));
        String page = get("http://sugar.example/protocol");
        Activity agreement = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), UserAgreementActivity.class));
        assertEquals("使用协议", ((TextView) agreement.findViewById(R.id.mallTitleTV)).getText().toString());
        String text = ((TextView) agreement.findViewById(R.id.tvContent)).getText().toString();
        assertTrue(text.length() > 20);
        // The shown text must equal the body of the fetched page rendered by Html.fromHtml. The +6
        // skips the six characters of "<body>".
        assertEquals(text, Html.fromHtml(page.substring(page.indexOf("<body>") + 6, page.indexOf("</body>"))).toString());
    }

    private static String newPhone() {
        // The result is "139" plus eight zero-padded digits: nextInt 42 gives 13900000042, always
        // 11 digits.
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** The login screen as the program opens it. */
    private static Activity openLogin() throws Exception {
        AppHost.server();
        AccountService.getInstance().startLogin();
        // A null parent means the screen started without one, as startLogin launches it from
        // outside any test activity.
        Activity login = AppHost.follow(null, 200);
        assertTrue(login instanceof UserLoginActivity);
        return login;
    }

    private static UserRegisterActivity openRegister(Activity from, UserRegisterActivity.PageType type) throws Exception {
        // The page type extra decides whether the same activity shows sign-up or password
        // recovery.
        return (UserRegisterActivity) AppHost.start(new Intent(from, UserRegisterActivity.class).putExtra(UserRegisterActivity.PAGETYPE, type));
    }

    /** Asks for a code for the phone and reads it from the SMS the stand-in's gateway log shows. */
    private static String requestCode(UserRegisterActivity screen, String phone) throws Exception {
        type(screen, R.id.userPhoneET, phone);
        int toasts = ShadowToast.shownToastCount();
        click(screen, R.id.getCodeTV);
        // A new toast means the reply arrived, and the SMS entry can then be read.
        AppHost.followUntil(screen, shown -> ShadowToast.shownToastCount() > toasts);
        return smsCode(phone);
    }

    /** The code in the last SMS the stand-in's gateway log shows for the phone. */
    private static String smsCode(String phone) throws Exception {
        List<String> log = AppHost.server().log();
        // Only the last log entry is read, so the code request must be the latest thing the server
        // logged. The group takes the six digits.
        Matcher m = Pattern.compile("SMS to " + phone + ": 验证码 (\\d{6})").matcher(log.get(log.size() - 1));
        assertTrue(m.find());
        return m.group(1);
    }

    private static void submitRegister(UserRegisterActivity screen, String code, String password) throws Exception {
        type(screen, R.id.userCodeET, code);
        click(screen, R.id.userLoginTV);
        // The correct code must open the info screen within 100 ms.
        Activity info = AppHost.follow(screen, 100);
        assertTrue(info instanceof UserRegisterInfoActivity);
        type(info, R.id.userRegisterPwdET, password);
        click(info, R.id.userSubmitPwdTV);
        // Registration is done when the register screen finishes, which happens after the account
        // is saved.
        AppHost.followUntil(info, shown -> screen.isFinishing());
    }

    private static void register(String phone, String password) throws Exception {
        UserRegisterActivity screen = openRegister(openLogin(), UserRegisterActivity.PageType.USER_REGISTER);
        submitRegister(screen, requestCode(screen, phone), password);
        assertEquals(phone, AccountService.getInstance().getUserInfo().getPhone());
    }

    /** The app's own log-out button. */
    private static void logOut() throws Exception {
        // The app's LoginActivity holds the log-out button that this clicks.
        Activity screen = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        screen.findViewById(com.ralvonia.diabete.R.id.logout).performClick();
        AppHost.follow(screen, 200);
        assertFalse(AccountService.getInstance().isLogin());
    }

    private static WebView webView(Activity login) {
        return login.findViewById(R.id.webView);
    }

    /** Plays the login page's part: loads it, posts its log-in form, and returns where it goes next (or the page it shows). */
    private static String postLoginForm(String pageUrl, String phone, String password) throws Exception {
        // The page is fetched fresh, so its hidden fields are current when the "/login" form is
        // posted.
        return submit(pageUrl, get(pageUrl), "/login", "phone", phone, "password", password);
    }

    /** The address of the login page's part that the link with the text opens. */
    private static String part(UserLoginActivity login, String link) throws Exception {
        String page = shadowOf(webView(login)).getLastLoadedUrl();
        // The link text goes into the pattern unescaped. The href is resolved against the page
        // URL, so relative links work.
        Matcher href = Pattern.compile("<a href=\"([^\"]*)\">" + link + "</a>").matcher(get(page));
        assertTrue(href.find());
        return HttpUrl.get(page).resolve(href.group(1)).toString();
    }

    /**
     * Redirects aren't followed, so submit can return the Location header, such as the
     * custom-scheme success URL.
     */
    private static final OkHttpClient PAGE_CLIENT = new OkHttpClient.Builder().addInterceptor(new LocalServerInterceptor()).followRedirects(false).build();

    private static String get(String url) throws Exception {
        try (Response response = PAGE_CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    /**
     * Fills the page's form with the action as a person would (its hidden fields as they are, the named
     * fields with the values) and posts it: returns where it goes next, or the page it shows.
     */
    private static String submit(String pageUrl, String html, String action, String... fields) throws Exception {
        // DOTALL lets the form span lines. The lazy match takes the first form with exactly this
        // action.
        Matcher form = Pattern.compile("<form method=\"post\" action=\"" + action + "\">(.*?)</form>", Pattern.DOTALL).matcher(html);
        assertTrue(html, form.find());
        FormBody.Builder body = new FormBody.Builder();
        // Hidden inputs match only with the attributes in this order, and they are copied
        // unchanged.
        Matcher hidden = Pattern.compile("<input name=\"([^\"]*)\" type=\"hidden\" value=\"([^\"]*)\">").matcher(form.group(1));
        while (hidden.find()) {
            body.add(hidden.group(1), hidden.group(2));
        }
        // Fields come as name and value pairs. Each name must appear in the form, so a renamed
        // input fails here instead of posting silently.
        for (int i = 0; i < fields.length; i += 2) {
            assertTrue(fields[i], form.group(1).contains("name=\"" + fields[i] + "\""));
            body.add(fields[i], fields[i + 1]);
        }
        // The action is resolved against the page URL: "/login" replaces the path and keeps the
        // host.
        Request post = new Request.Builder().url(HttpUrl.get(pageUrl).resolve(action)).post(body.build()).build();
        try (Response response = PAGE_CLIENT.newCall(post).execute()) {
            // A redirect yields its target, and any other reply its body, which the tests search
            // for messages.
            return response.isRedirect() ? response.header("Location") : response.body().string();
        }
    }

    /**
     * Sets the text without idling the looper. The click that follows runs any pending work.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling runs the work the click posted to the main thread, so toasts and new screens
        // exist before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
