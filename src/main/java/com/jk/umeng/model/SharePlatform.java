/*
 * Links each supported share target to the Android package name checked for installation and the
 * display name used in error messages. Conversion works in both directions through toShareMedia
 * and create.
 */
package com.jk.umeng.model;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Description : 用于安装校验
 */
public enum SharePlatform {
    QQ("com.tencent.mobileqq", "QQ"),
    /**
     * Shares its package with WE_CHAT, so both WeChat targets pass or fail the install check
     * together.
     */
    WE_CHAT_CIRCLE("com.tencent.mm", "微信"),
    WE_CHAT("com.tencent.mm", "微信");

    private String mPackageName;
    private String mApplicationName;

    public SHARE_MEDIA toShareMedia() {
        switch (this) {
            case QQ:
                return SHARE_MEDIA.QQ;
            case WE_CHAT:
                return SHARE_MEDIA.WEIXIN;
            case WE_CHAT_CIRCLE:
                return SHARE_MEDIA.WEIXIN_CIRCLE;
        }
        return SHARE_MEDIA.WEIXIN;
    }

    /**
     * Only QQ, WEIXIN and WEIXIN_CIRCLE are matched; any other SHARE_MEDIA, such as QZONE or SINA,
     * falls through to WE_CHAT.
     */
    public static SharePlatform create(SHARE_MEDIA shareMedia) {
        switch (shareMedia) {
            case QQ:
                return QQ;
            case WEIXIN:
                return WE_CHAT;
            case WEIXIN_CIRCLE:
                return WE_CHAT_CIRCLE;
        }
        return WE_CHAT;
    }

    SharePlatform(String packageName, String applicationName) {
        this.mPackageName = packageName;
        this.mApplicationName = applicationName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getApplicationName() {
        return mApplicationName;
    }
}
