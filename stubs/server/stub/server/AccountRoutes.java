// Endpoints of login and account for the stand-in backend server: SMS codes, register, log in (API and H5 page, with its register and forgotten-password parts), user info, save user, forgotten/changed password, the agreement page.
package stub.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Accounts live in memory for as long as the server runs. The user module (askapi.example) knows an
 * account by its accesstoken, which the app keeps as its user id; the H5 login (app-hybrid.example,
 * acgi.example) hands out bearer tokens of its own. Other areas find the signed-in user with
 * {@link #byToken}, {@link #byUserId} or {@link #byPhone}.
 */
public class AccountRoutes implements StubServer.Routes {
    static final String USER_HOST = "askapi.example";
    static final String BJ_HOST = "ncds-api.example";
    static final String H5_HOST = "app-hybrid.example";
    static final String H5_INFO_HOST = "acgi.example";

    /** One account. userId is the accesstoken of the user module and the app's user id. */
    public static final class Account {
        public final String userId;
        public String phone = "";
        public String password;
        public String openId;
        public String nickname;
        public String face = "";
        public String email = "";
        public int sex;
        public int age;

        Account(String userId) {
            this.userId = userId;
        }
    }

    /** A code sent by SMS, known to the app by its accesstoken. type "1" register, "0" forgotten/changed password. */
    private static final class SmsCode {
        final String phone;
        final String code;
        final String type;
        boolean checked;

        SmsCode(String phone, String code, String type) {
            this.phone = phone;
            this.code = code;
            this.type = type;
        }
    }

    private static volatile AccountRoutes current;

    private final Map<String, Account> byUserId = new LinkedHashMap<>();
    private final Map<String, String> bearerTokens = new HashMap<>();   // H5 access_token -> userId
    private final Map<String, Boolean> codeTokens = new HashMap<>();    // GetToken tokens not yet used
    private final Map<String, SmsCode> smsCodes = new HashMap<>();      // code accesstoken -> code
    private final SecureRandom random = new SecureRandom();
    private StubServer server;

    /** The account whose user id (the user module's accesstoken) or H5 bearer token ("Bearer x" or x) this is. */
    public static Account byToken(String token) {
        AccountRoutes routes = current;
        if (routes == null || token == null) {
            return null;
        }
        synchronized (routes) {
            String bare = token.startsWith("Bearer ") ? token.substring(7).trim() : token;
            Account account = routes.byUserId.get(bare);
            if (account == null && routes.bearerTokens.containsKey(bare)) {
                account = routes.byUserId.get(routes.bearerTokens.get(bare));
            }
            return account;
        }
    }

    public static Account byUserId(String userId) {
        AccountRoutes routes = current;
        if (routes == null || userId == null) {
            return null;
        }
        synchronized (routes) {
            return routes.byUserId.get(userId);
        }
    }

    public static Account byPhone(String phone) {
        AccountRoutes routes = current;
        if (routes == null) {
            return null;
        }
        synchronized (routes) {
            return routes.findPhone(phone);
        }
    }

    @Override
    public void register(StubServer server) {
        this.server = server;
        current = this;
        server.on(USER_HOST, "/user/GetToken", call -> getToken());
        server.on(USER_HOST, "/user/GetValidateCodeByToken", this::sendCode);
        server.on(USER_HOST, "/app/User/CheckValidateCode", this::checkCode);
        server.on(USER_HOST, "/app/User/NewPassword", call -> newPassword(call.param("accesstoken"), call.param("newpass")));
        server.on(USER_HOST, "/app/User/Register", this::registerUser);
        server.on(USER_HOST, "/app/User/Login", this::login);
        server.on(USER_HOST, "/app/User/OtherUserLogin", this::otherUserLogin);
        server.on(USER_HOST, "/app/User/UserInfo", this::userInfo);
        server.on(BJ_HOST, "/diabetes/user/saveUser", this::saveUser);
        server.on(H5_HOST, "/login", this::h5Login);
        server.on(H5_HOST, "/login/code", this::h5Code);
        server.on(H5_HOST, "/login/register", this::h5Register);
        server.on(H5_HOST, "/login/forget", this::h5Forget);
        server.on(DiscoverRoutes.WEB_HOST, "/protocol", call -> agreementPage());
        server.on(H5_INFO_HOST, "/account", this::h5Account);
    }

    // ---------------------------------------------------------------- user module (UserBaseErrorModel)

    private synchronized Object getToken() {
        String token = newToken();
        codeTokens.put(token, Boolean.TRUE);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("token", token);
        return ok(info);
    }

    private synchronized Object sendCode(StubServer.Call call) {
        String phone = call.param("phone");
        String type = call.param("codetype");
        if (codeTokens.remove(String.valueOf(call.param("token"))) == null) {
            return error("请求已失效，请重新获取验证码");
        }
        return sms(phone, type);
    }

    /** Sends a code to the phone by SMS (the server's log): type "1" to register, else for a forgotten password. */
    private Map<String, Object> sms(String phone, String type) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return error("请输入正确的手机号码");
        }
        boolean registered = findPhone(phone) != null;
        if ("1".equals(type) && registered) {
            return error("该手机号已注册");
        }
        if (!"1".equals(type) && !registered) {
            return error("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String accesstoken = newToken();
        smsCodes.put(accesstoken, new SmsCode(phone, code, "1".equals(type) ? "1" : "0"));
        server.log("SMS to " + phone + ": 验证码 " + code);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("accesstoken", accesstoken);
        info.put("secode", code);
        return ok(info);
    }

    private synchronized Object checkCode(StubServer.Call call) {
        String accesstoken = call.param("accesstoken");
        SmsCode sms = accesstoken == null ? null : smsCodes.get(accesstoken);
        if (sms == null) {
            return error("验证码已失效，请重新获取");
        }
        if (!sms.code.equals(call.param("code"))) {
            return error("验证码错误");
        }
        sms.checked = true;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("accesstoken", accesstoken);
        return ok(info);
    }

    private synchronized Map<String, Object> newPassword(String accesstoken, String password) {
        SmsCode sms = accesstoken == null ? null : smsCodes.get(accesstoken);
        if (sms == null || !sms.checked || !"0".equals(sms.type)) {
            return error("请先验证手机号");
        }
        if (password == null || password.isEmpty()) {
            return error("密码不能为空");
        }
        Account account = findPhone(sms.phone);
        if (account == null) {
            return error("该手机号未注册");
        }
        account.password = password;
        smsCodes.remove(accesstoken);
        return ok("");
    }

    private synchronized Map<String, Object> registerUser(StubServer.Call call) {
        String phone = call.param("username");
        String password = call.param("userpass");
        String accesstoken = codeToken("1", phone, call.param("code"));
        if (accesstoken == null) {
            return error("验证码错误");
        }
        if (findPhone(phone) != null) {
            return error("该手机号已注册");
        }
        if (password == null || password.isEmpty()) {
            return error("密码不能为空");
        }
        smsCodes.remove(accesstoken);
        Account account = newAccount();
        account.phone = phone;
        account.password = password;
        account.nickname = phone.substring(0, 3) + "****" + phone.substring(7);
        return ok(loginModel(account, phone));
    }

    /** The accesstoken of the code of the type sent to the phone, or null when the code is not that one. */
    private String codeToken(String type, String phone, String code) {
        String accesstoken = null;
        for (Map.Entry<String, SmsCode> e : smsCodes.entrySet()) {
            SmsCode sms = e.getValue();
            if (type.equals(sms.type) && sms.phone.equals(phone) && sms.code.equals(code)) {
                accesstoken = e.getKey();
            }
        }
        return accesstoken;
    }

    private synchronized Object login(StubServer.Call call) {
        Account account = findPhone(call.param("username"));
        if (account == null || account.password == null || !account.password.equals(call.param("userpass"))) {
            return error("用户名或密码错误");
        }
        return ok(loginModel(account, account.phone));
    }

    private synchronized Object otherUserLogin(StubServer.Call call) {
        String openId = call.param("username");
        if (openId == null || openId.isEmpty()) {
            return error("登录失败");
        }
        Account account = null;
        for (Account a : byUserId.values()) {
            if (openId.equals(a.openId)) {
                account = a;
            }
        }
        if (account == null) {
            account = newAccount();
            account.openId = openId;
            account.nickname = call.param("nickname");
            account.sex = "0".equals(call.param("gender")) ? 0 : 1;
        }
        return ok(loginModel(account, openId));
    }

    private synchronized Object userInfo(StubServer.Call call) {
        Account account = byUserId.get(String.valueOf(call.param("accessToken")));
        if (account == null) {
            return error("用户不存在");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("username", account.phone.isEmpty() ? account.nickname : account.phone);
        info.put("nickname", account.nickname);
        info.put("phone", account.phone);
        info.put("email", account.email);
        info.put("face", account.face);
        info.put("age", account.age);
        info.put("sex", account.sex);
        info.put("passwordtype", account.password == null ? 0 : 1);
        return ok(info);
    }

    // ---------------------------------------------------------------- diabetes service (BjBaseResponse)

    private synchronized Object saveUser(StubServer.Call call) {
        Account account = byUserId.get(String.valueOf(call.param("customerId")));
        Map<String, Object> msg = new LinkedHashMap<>();
        if (account == null) {
            msg.put("success", false);
            msg.put("info", "用户不存在");
        } else {
            if (call.param("nickname") != null) {
                account.nickname = call.param("nickname");
            }
            if (call.param("headPortrait") != null) {
                account.face = call.param("headPortrait");
            }
            msg.put("success", true);
            msg.put("info", "");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("msg", msg);
        result.put("data", null);
        return result;
    }

    // ---------------------------------------------------------------- H5 login

    /**
     * GET: the login page, or its part "register" or "forget"; POST (phone, password): on success to
     * shoujitangbao://loginSuccess, else the page with the message.
     */
    private synchronized Object h5Login(StubServer.Call call) {
        if (!"POST".equals(call.method)) {
            String part = call.param("part");
            return "register".equals(part) || "forget".equals(part) ? partPage(part, "", "") : loginPage("", "");
        }
        String phone = call.param("phone") == null ? "" : call.param("phone").trim();
        String password = call.param("password") == null ? "" : call.param("password");
        if (phone.isEmpty()) {
            return loginPage(phone, "请输入手机号");
        }
        if (password.isEmpty()) {
            return loginPage(phone, "请输入密码");
        }
        Account account = findPhone(phone);
        if (account == null || !password.equals(account.password)) {
            return loginPage(phone, "手机号或密码错误");
        }
        return redirectWithToken("loginSuccess", account);
    }

    private StubServer.Reply redirectWithToken(String host, Account account) {
        String token = newToken();
        bearerTokens.put(token, account.userId);
        return StubServer.Reply.redirect("shoujitangbao://" + host + "?access_token=" + token);
    }

    /** The page's code form (phone, codetype "1" register, "0" forgotten password): its part again, with what came of it. */
    private synchronized Object h5Code(StubServer.Call call) {
        String phone = call.param("phone") == null ? "" : call.param("phone").trim();
        String type = "1".equals(call.param("codetype")) ? "1" : "0";
        Map<String, Object> result = sms(phone, type);
        return partPage("1".equals(type) ? "register" : "forget", phone, succeeded(result) ? "验证码已发送" : (String) result.get("errormsg"));
    }

    /** The register part's form (username, code, userpass): on success to shoujitangbao://registerSuccess. */
    private synchronized Object h5Register(StubServer.Call call) {
        Map<String, Object> result = registerUser(call);
        String phone = call.param("username");
        return succeeded(result) ? redirectWithToken("registerSuccess", findPhone(phone)) : partPage("register", phone, (String) result.get("errormsg"));
    }

    /** The forgotten-password part's form (phone, code, newpass): on success back to the log-in form. */
    private synchronized Object h5Forget(StubServer.Call call) {
        String phone = call.param("phone");
        String accesstoken = codeToken("0", phone, call.param("code"));
        if (accesstoken == null) {
            return partPage("forget", phone, "验证码错误");
        }
        smsCodes.get(accesstoken).checked = true;
        Map<String, Object> result = newPassword(accesstoken, call.param("newpass"));
        return succeeded(result) ? loginPage(phone, "密码已重置，请登录") : partPage("forget", phone, (String) result.get("errormsg"));
    }

    /** The agreement (sugar.example/#/protocol): the text the app's own agreement screen holds. */
    private static Object agreementPage() throws IOException {
        String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/login_strings.xml")), StandardCharsets.UTF_8);
        Matcher text = Pattern.compile("name=\"user_agreement_content\"><!\\[CDATA\\[(.*?)]]>", Pattern.DOTALL).matcher(strings);
        return text.find() ? page("使用协议", "", text.group(1) + "\n") : new StubServer.Reply(404, "text/plain", new byte[0]);
    }

    private synchronized Object h5Account(StubServer.Call call) {
        String auth = call.header("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        Account account = token == null ? null : byUserId.get(bearerTokens.get(token));
        if (account == null) {
            return new StubServer.Reply(401, "application/json; charset=utf-8",
                    "{\"message\":\"未登录\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", account.userId);
        result.put("loginName", account.phone.isEmpty() ? account.openId : account.phone);
        return result;
    }

    private static String loginPage(String phone, String message) {
        return page("登录", message, "<form method=\"post\" action=\"/login\">\n"
                + phoneInput("phone", phone)
                + "<input name=\"password\" type=\"password\" placeholder=\"密码\" required>\n"
                + "<button type=\"submit\">登录</button>\n"
                + "</form>\n"
                + "<p><a href=\"/login?part=register\">注册</a> <a href=\"/login?part=forget\">忘记密码</a></p>\n"
                + "<p><a href=\"shoujitangbao://thirdLogin?type=weixin\">微信</a> "
                + "<a href=\"shoujitangbao://thirdLogin?type=QQ\">QQ</a> "
                + "<a href=\"shoujitangbao://thirdLogin?type=weibo\">微博</a></p>\n"
                + "<p><a href=\"shoujitangbao://clause\">使用协议</a></p>\n");
    }

    /** The register ("register") or forgotten-password ("forget") part: a code by SMS, then its form. */
    private static String partPage(String part, String phone, String message) {
        boolean register = "register".equals(part);
        return page(register ? "注册" : "找回密码", message, "<form method=\"post\" action=\"/login/code\">\n"
                + "<input name=\"codetype\" type=\"hidden\" value=\"" + (register ? "1" : "0") + "\">\n"
                + phoneInput("phone", phone)
                + "<button type=\"submit\">获取验证码</button>\n"
                + "</form>\n"
                + "<form method=\"post\" action=\"/login/" + part + "\">\n"
                + phoneInput(register ? "username" : "phone", phone)
                + "<input name=\"code\" maxlength=\"6\" placeholder=\"验证码\" required>\n"
                + "<input name=\"" + (register ? "userpass" : "newpass") + "\" type=\"password\" placeholder=\"" + (register ? "密码" : "新密码") + "\" required>\n"
                + "<button type=\"submit\">" + (register ? "注册" : "重置密码") + "</button>\n"
                + "</form>\n"
                + "<p><a href=\"/login\">返回登录</a></p>\n");
    }

    private static String phoneInput(String name, String phone) {
        return "<input name=\"" + name + "\" type=\"tel\" maxlength=\"11\" placeholder=\"手机号\" value=\"" + escape(phone == null ? "" : phone) + "\" required>\n";
    }

    private static String page(String title, String message, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head><body>\n"
                + (message.isEmpty() ? "" : "<p id=\"message\">" + escape(message) + "</p>\n")
                + body
                + "</body></html>\n";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- helpers

    private Account findPhone(String phone) {
        if (phone == null || phone.isEmpty()) {
            return null;
        }
        for (Account account : byUserId.values()) {
            if (phone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    private Account newAccount() {
        Account account = new Account(newToken());
        byUserId.put(account.userId, account);
        return account;
    }

    private static Map<String, Object> loginModel(Account account, String loginname) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("accesstoken", account.userId);
        info.put("loginname", loginname);
        return info;
    }

    private String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static Map<String, Object> ok(Object info) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("errorcode", 0);
        result.put("errormsg", "");
        result.put("info", info);
        return result;
    }

    private static boolean succeeded(Map<String, Object> result) {
        return Integer.valueOf(0).equals(result.get("errorcode"));
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("errorcode", 1);
        result.put("errormsg", message);
        result.put("info", null);
        return result;
    }
}
