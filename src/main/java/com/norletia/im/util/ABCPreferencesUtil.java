/*
 * Lazily created singleton over one private SharedPreferences file. Every call fetches that file
 * through ABCIMClient's context, so ABCIMClient must be initialised with a context before any
 * getter or setter is used. Getters return an empty string for a key that was never written.
 * Setters use apply, so the new value is visible to later getters at once while the write to disk
 * happens in the background.
 */
package com.norletia.im.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.norletia.im.core.im.ABCIMClient;

/**
 * SDK 的本地配置：IM token 与厂商推送参数、推送 token
 */
public class ABCPreferencesUtil {
    private static final String PREFS_NAME = "abc_im_prefs";
    private static final String KEY_TOKEN = "abc_token";
    private static final String KEY_UID = "abc_uid";
    private static final String KEY_HW_APP_ID = "hw_app_id";
    private static final String KEY_HW_APP_KEY = "hw_app_key";
    private static final String KEY_HW_TOKEN = "hw_token";
    private static final String KEY_MI_APP_ID = "mi_app_id";
    private static final String KEY_MI_APP_KEY = "mi_app_key";
    private static final String KEY_MI_TOKEN = "mi_token";

    private static ABCPreferencesUtil instance;

    /**
     * synchronized so that two threads making the first call at the same time still create only
     * one instance.
     */
    public static synchronized ABCPreferencesUtil getInstance() {
        if (instance == null) {
            instance = new ABCPreferencesUtil();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return ABCIMClient.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getABCToken() {
        return prefs().getString(KEY_TOKEN, "");
    }

    public String getUid() {
        return prefs().getString(KEY_UID, "");
    }

    /**
     * 登录成功的用户与 token，退出时以空值清除
     */
    public void setLogin(String uid, String token) {
        // Both keys go through one editor, so uid and token are applied together.
        prefs().edit().putString(KEY_UID, uid).putString(KEY_TOKEN, token).apply();
    }

    public void setHWPush(String appId, String appKey) {
        prefs().edit().putString(KEY_HW_APP_ID, appId).putString(KEY_HW_APP_KEY, appKey).apply();
    }

    public void setMiPush(String appId, String appKey) {
        prefs().edit().putString(KEY_MI_APP_ID, appId).putString(KEY_MI_APP_KEY, appKey).apply();
    }

    /**
     * ABCDeviceService reads this value back when it binds device tokens.
     */
    public void setHuWeiToken(String token) {
        prefs().edit().putString(KEY_HW_TOKEN, token).apply();
    }

    public String getHuWeiToken() {
        return prefs().getString(KEY_HW_TOKEN, "");
    }

    public void setXiaomiToken(String token) {
        prefs().edit().putString(KEY_MI_TOKEN, token).apply();
    }

    public String getXiaomiToken() {
        return prefs().getString(KEY_MI_TOKEN, "");
    }
}
