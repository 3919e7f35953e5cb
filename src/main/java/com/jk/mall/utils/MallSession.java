/*
 * Lazily created singleton that caches hot words, login name and user id in memory and persists
 * each one in the "com_jk_mall" shared preferences file. The constructor loads all three values
 * once; every setter updates the cached field and writes through to preferences, while getters
 * read only the cache. The instance is built from ContextManager's context on the first getSession
 * call.
 */
package com.jk.mall.utils;

import android.content.Context;

import cn.ralvonia.api.utils.SharedPreferencesUtils;

import com.ralvonia.core.context.ContextManager;

import java.util.ArrayList;
import java.util.List;

public class MallSession {
    private static MallSession instance;


    private SharedPreferencesUtils preferences;

    private final String hotWordsKey = "mall.hotwords";
    private final String loginNameKey = "mall.loginName";
    private final String userIdKey = "mall.userId";


    private List<String> hotWords;
    private String loginName;
    private String userId;

    public static MallSession getSession() {
        if (instance == null)
            instance = new MallSession(ContextManager.getContext());
        return instance;
    }

    private MallSession(Context context) {
        preferences = new SharedPreferencesUtils(context, "com_jk_mall");
        loadSessionData();
    }

    private void loadSessionData() {
        // Whatever setHotWords stored under hotWordsKey is read back as a list; login name and
        // user id default to null when absent.
        hotWords = (List<String>) preferences.getObj(hotWordsKey);
        loginName = preferences.loadStringKey(loginNameKey, null);
        userId = preferences.loadStringKey(userIdKey, null);
    }

    /**
     * 获取热词
     */
    public List<String> getHotWords() {
        // A missing list yields a fresh empty list on each call, so adding to it does not change
        // the session.
        return hotWords != null ? hotWords : new ArrayList<String>();
    }

    /**
     * 保存热词
     */
    public void setHotWords(List<String> hotWords) {
        this.hotWords = hotWords;
        preferences.saveObj(hotWordsKey, hotWords);
    }

    /**
     * 获取登录名
     */
    public String getLoginName() {
        return loginName;
    }

    /**
     * 设置登录名
     */
    public void setLoginName(String loginName) {
        this.loginName = loginName;
        preferences.saveStringKey(loginNameKey, loginName);
    }


    /**
     * 返回UserId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 保存UserId
     */
    public void setUserId(String userId) {
        this.userId = userId;
        preferences.saveStringKey(userIdKey, userId);
    }



    /**
     * 删除用户信息
     */
    public void clearUserInfo() {
        preferences.removeKey(loginNameKey);
        preferences.removeKey(userIdKey);
    }
}
