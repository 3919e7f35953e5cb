/*
 * Starts a third-party login for QQ, SINA or WEIXIN through UMShareAPI and reports the outcome to
 * a ThirdLoginCallBack through ThirdLoginAuthListener. Each public login method funnels into
 * loginWith, which checks that the platform app is installed before requesting the user's profile.
 * The host activity passes its activity results to onActivityResult, which hands them to the SDK.
 */
package com.jk.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jk.umeng.exception.UmengException;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 第三方登录
 */

public class ThirdLoginHelper {


    /**
     * QQ登录
     *
     * @param activity
     */
    public static void QQLogin(Activity activity, ThirdLoginCallBack callBack) {
        loginWith(activity, SHARE_MEDIA.QQ, callBack);
    }

    /**
     * SINA登录
     *
     * @param activity
     * @param callBack
     */
    public static void SINALogin(Activity activity, ThirdLoginCallBack callBack) {
        loginWith(activity, SHARE_MEDIA.SINA, callBack);
    }

    /**
     * 微信登录
     *
     * @param activity
     * @param callBack
     */
    public static void WEIXINLogin(Activity activity, ThirdLoginCallBack callBack) {
        loginWith(activity, SHARE_MEDIA.WEIXIN, callBack);
    }


    private static void loginWith(Activity activity, SHARE_MEDIA type, ThirdLoginCallBack callBack) {
        UMShareConfig umShareConfig = new UMShareConfig();
        umShareConfig.isNeedAuthOnGetUserInfo(true);//true表示每次都固定请求授权，表示用户每次都要登录授权
        // The config is set again before every login attempt.
        UMShareAPI.get(activity).setShareConfig(umShareConfig);
        ThirdLoginAuthListener authListener = new ThirdLoginAuthListener(callBack);
        // When the app is missing, no request is made; the error goes straight to the listener on
        // the caller's thread, so the callback's onError runs before loginWith returns.
        if (UMShareAPI.get(activity).isInstall(activity, type)) {
            UMShareAPI.get(activity).getPlatformInfo(activity, type, authListener);
        } else {
            // Only QQ, WEIXIN and SINA have messages and any other type reports nothing, but the
            // public methods pass only these three.
            switch (type) {
                case QQ:
                    authListener.onError(type, 0, new UmengException("请安装QQ"));
                    break;
                case WEIXIN:
                    authListener.onError(type, 0, new UmengException("请安装微信"));
                    break;
                case SINA:
                    authListener.onError(type, 0, new UmengException("请安装微博"));
                    break;
            }
        }
    }

    /**
     * 登录回调
     *
     * @param context
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Passes the activity result to UMShareAPI so it can finish the authorization that
        // getPlatformInfo started and then call the listener.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }
}
