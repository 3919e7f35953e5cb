/*
 * Keeps the access token, login name and user info model of the signed-in account in a lazily
 * created singleton, backed by a preferences store named com_jk_user. Values are read from the
 * store once, when the instance is built. After that, getters serve the in-memory fields, and each
 * setter updates its field and writes it through. clear wipes both the store and the fields.
 */
package ralvonia.com.login.utils;

import android.content.Context;

import cn.ralvonia.api.utils.SharedPreferencesUtils;

import com.ralvonia.core.context.ContextManager;

import ralvonia.com.login.model.UserInfoModel;

/**
 * 保存用户帐号信息
 */

public class UserSession {

    private static UserSession instance;
    private UserInfoModel userInfo;
    private String accessToken;
    private String loginname;
    private final String accessTokenKey = "user.accessToken";
    private final String loginnameKey = "user.loginname";
    private final String userInfoKey = "user.infoModel";
    private SharedPreferencesUtils prefs;

    private UserSession(Context context) {
        prefs = new SharedPreferencesUtils(context, "com_jk_user");
        loadSession();
    }

    /**
     * The first call builds the instance from ContextManager's context, so that context must
     * already be available.
     */
    public static UserSession getSession() {
        if (instance == null)
            instance = new UserSession(ContextManager.getContext());
        return instance;
    }

    /**
     * Missing strings fall back to an empty default here, whereas clear sets them to null, so
     * callers must handle both.
     */
    private void loadSession() {
        accessToken = prefs.loadStringKey(accessTokenKey, "");
        loginname = prefs.loadStringKey(loginnameKey, "");
        userInfo = (UserInfoModel) prefs.getObj(userInfoKey);
    }

    public UserInfoModel getUserInfoModel() {
        return userInfo;
    }

    public void setUserInfoModel(UserInfoModel userInfoModel) {
        this.userInfo = userInfoModel;
        prefs.saveObj(userInfoKey, userInfoModel);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        prefs.saveStringKey(accessTokenKey, accessToken);
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
        prefs.saveStringKey(loginnameKey, loginname);
    }

    public void clear() {
        // The whole store is cleared, not only the three keys used by this class.
        prefs.clear();
        userInfo = null;
        accessToken = null;
        loginname = null;
    }

}
