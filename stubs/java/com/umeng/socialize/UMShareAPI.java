// Stand-in for the Umeng social SDK (share and third-party login), which is not served: sign-in through the platform's client app.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in opens the platform's client app for a result; the result handed back through
 * {@link #onActivityResult} carries the user's data as string extras (uid, openid, name, gender,
 * iconurl), and a result other than RESULT_OK is a cancel. With no client installed the platform
 * counts as not installed.
 */
public class UMShareAPI {
    static final int REQUEST_AUTH = 0x5A1;
    private static final int ACTION_INFO = 2;
    private static UMShareAPI instance;

    private UMShareConfig config = new UMShareConfig();
    private SHARE_MEDIA authPlatform;
    private UMAuthListener authListener;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return isInstalled(activity, clientPackage(platform));
    }

    /**
     * The share config is never read, so the need-auth flag changes nothing here. The user data is
     * whatever extras the client app hands back, not fields fetched through the platform's own SDK
     * as in Umeng.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(clientPackage(platform));
        if (intent == null) {
            listener.onError(platform, ACTION_INFO, new IllegalStateException("no client app for " + platform));
            return;
        }
        authPlatform = platform;
        authListener = listener;
        activity.startActivityForResult(intent, REQUEST_AUTH);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_AUTH || authListener == null) {
            return;
        }
        UMAuthListener listener = authListener;
        SHARE_MEDIA platform = authPlatform;
        authListener = null;
        authPlatform = null;
        Bundle extras = data == null ? null : data.getExtras();
        if (resultCode != Activity.RESULT_OK || extras == null) {
            listener.onCancel(platform, ACTION_INFO);
            return;
        }
        Map<String, String> info = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            info.put(key, value == null ? null : String.valueOf(value));
        }
        listener.onComplete(platform, ACTION_INFO, info);
    }

    /** Drops a pending sign-in, so its listener (and the activity it holds) is let go. */
    public void release() {
        authListener = null;
        authPlatform = null;
    }

    static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    static String clientPackage(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
            case QZONE:
                return "com.tencent.mobileqq";
            case SINA:
                return "com.sina.weibo";
            default:
                return "com.tencent.mm";
        }
    }
}
