/*
 * Implements ISaveUserInfo on a private SharedPreferences file, keeping the whole user as one
 * fastjson string under a single key. Reads parse it back, writes replace it and removal deletes
 * the key.
 */
package com.ralvonia.core.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ralvonia.core.account.entity.UserInfo;

/**
 * 用户信息的本地存储：以 JSON 存入 SharedPreferences，重启后仍保持登录
 */
public class UserInfoStorage implements ISaveUserInfo {

    private static final String PREFS_NAME = "core_account";
    private static final String KEY_USER_INFO = "user_info";

    private final SharedPreferences prefs;

    public UserInfoStorage(Context context) {
        // Uses the application context, so an Activity passed in is not retained.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public UserInfo readFromStaticStorage() {
        String json = prefs.getString(KEY_USER_INFO, null);
        // A missing or empty entry means nobody is stored, and the method returns null for the
        // logged-out case.
        if (TextUtils.isEmpty(json))
            return null;
        return JSON.parseObject(json, UserInfo.class);
    }

    @Override
    public void writeToStaticStorage(UserInfo userInfo) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // following read already sees the new value.
        prefs.edit().putString(KEY_USER_INFO, JSON.toJSONString(userInfo)).apply();
    }

    @Override
    public void removeFromStaticStorage() {
        prefs.edit().remove(KEY_USER_INFO).apply();
    }
}
