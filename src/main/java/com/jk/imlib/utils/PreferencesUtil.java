/*
 * Stores the device id, a cached token and the current user profile in one private
 * SharedPreferences file, with the profile kept as a Gson JSON string. Callers reach it through a
 * lazily created singleton, and every accessor reopens the same file by name.
 */
package com.jk.imlib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jk.imlib.bean.UserMo;

public class PreferencesUtil {

    private static final String spName = "abc_sp_app";
    private static final String deviceIdKey = "device_id";
    private static final String cacheTokenKey = "cache_token";
    private static final String userInfoKey = "user_info";
    private static volatile PreferencesUtil instance = null;
    private Context appContext;
    private Gson gson;

    /**
     * Double-checked locking on the volatile field creates a single instance. Only the first
     * caller's context is used, and its application context is kept so that no Activity is
     * retained.
     */
    public static PreferencesUtil getInstance(Context appContext) {
        if (null == instance) {
            synchronized (PreferencesUtil.class) {
                if (null == instance) {
                    instance = new PreferencesUtil(appContext.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private PreferencesUtil(Context appContext) {
        this.appContext = appContext;
        gson = new Gson();
    }

    private SharedPreferences getPreferences() {
        return appContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public String getDeviceUUID() {
        return getPreferences().getString(deviceIdKey, "");
    }

    public void setDeviceUUID(String deviceUUID) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(deviceIdKey, deviceUUID);
        // commit writes synchronously, unlike the apply used by the other setters, so the id is on
        // disk when this returns.
        editor.commit();
    }

    public void setCacheToken(String token) {
        getPreferences().edit().putString(cacheTokenKey, token).apply();
    }

    public String getCacheToken(){
        return getPreferences().getString(cacheTokenKey, "");
    }

    public void setUserInfo(UserMo info) {
        String json = gson.toJson(info);
        getPreferences().edit().putString(userInfoKey, json).apply();
    }

    /**
     * Returns null when no profile was saved. Malformed stored JSON makes Gson throw
     * JsonSyntaxException.
     */
    public UserMo getUserInfo() {
        String jsonStr = getPreferences().getString(userInfoKey, "");
        if (!TextUtils.isEmpty(jsonStr)) {
            return gson.fromJson(jsonStr, UserMo.class);
        }
        return null;
    }

    /**
     * Clears the whole file, including the device id and token, not just the profile, and commit
     * blocks until the write finishes.
     */
    public void clearUserCacheData() {
        getPreferences().edit().clear().commit();
    }
}
