/*
 * Keeps the mall's login state in static fields mirrored into MallSession's persisted store. init
 * copies the stored values into the statics; login, updateUserInfo and logout all go through
 * setLoginInfo, which writes the session first and then the statics, so both hold the same values.
 * getObserver builds an AccountSubscriber that forwards account login, update and logout events
 * into these same methods.
 */
package com.jk.mall.utils;

import cn.ralvonia.api.utils.observer.JkObservable;

import com.ralvonia.core.account.AccountSubscriber;
import com.ralvonia.core.account.entity.UserInfo;

public class MallLoginUtils {
    public static String loginName;
    public static String accessToken;

    public static final String VERSION_CODE = "10";
    public static final String DEVICE_TYPE = "5";

    /**
     * 初始化
     */
    public static void init() {
        loginName = MallSession.getSession().getLoginName();
        // accessToken is filled from the session's userId value.
        accessToken = MallSession.getSession().getUserId();
    }

    public static void updateUserInfo(String access, String loginname) {
        setLoginInfo(access, loginname);
    }

    public static void login(String access, String loginname) {
        setLoginInfo(access, loginname);
    }

    public static void logout() {
        // Logging out passes null for both values instead of removing the keys.
        setLoginInfo(null, null);
    }

    private static void setLoginInfo(String access, String loginname) {
        MallSession.getSession().setUserId(access);
        MallSession.getSession().setLoginName(loginname);
        accessToken = access;
        loginName = loginname;
    }


    /**
     * 删除id和登录名
     */
    public static void clearLoginInfo() {
        // Removes only the persisted keys; the static fields here and MallSession's cached fields
        // keep their values.
        MallSession.getSession().clearUserInfo();
    }


    public static AccountSubscriber getObserver() {
        AccountSubscriber accountSubscriber = new AccountSubscriber() {
            @Override
            public void update(JkObservable jkObservable, UserInfo userInfo) {
                updateUserInfo(userInfo.getUserid(), userInfo.getLoginname());
            }

            @Override
            public void login(UserInfo userInfo) {
                MallLoginUtils.login(userInfo.getUserid(), userInfo.getLoginname());
            }

            @Override
            public void logout(UserInfo userInfo) {
                MallLoginUtils.logout();
            }
        };
        return accountSubscriber;
    }
}
