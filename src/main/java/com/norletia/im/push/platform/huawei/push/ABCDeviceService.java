/*
 * An IntentService that handles only ACTION_BIND_DEVICE_TOKEN. For that action it gathers the
 * stored Huawei and Xiaomi tokens plus the current uid and posts them. Callers start it through
 * startDeviceService, and each intent runs on the service's worker thread, one at a time.
 * getSystem maps the device manufacturer to a push system name.
 */
package com.norletia.im.push.platform.huawei.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.norletia.im.core.im.ABCIMClient;
import com.norletia.im.http.DeviceHttpClient;
import com.norletia.im.mo.ABCPostDeviceToken;
import com.norletia.im.util.ABCPreferencesUtil;
import com.norletia.im.util.ALog;

/**
 * 把厂商推送 token 绑定到当前 IM 用户（DeviceHttpClient 的 device/bind）
 */
public class ABCDeviceService extends IntentService {
    public static final String ACTION_BIND_DEVICE_TOKEN = "ABC_BIND_DEVICE_TOKEN";

    public ABCDeviceService() {
        super("ABCDeviceService");
    }

    public static void startDeviceService(Context context, String action) {
        Intent intent = new Intent(context, ABCDeviceService.class);
        intent.setAction(action);
        try {
            // startService can throw, for example when the app may not start services from the
            // background; the failure is only logged, and no binding happens.
            context.startService(intent);
        } catch (Exception e) {
            ALog.e("ABCDeviceService", e.getMessage());
        }
    }

    /**
     * 有厂商推送的系统：华为为 "EMUI"，小米为 "MIUI"，其他为 null
     */
    public static String getSystem() {
        if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            return "EMUI";
        } else if ("XIAOMI".equalsIgnoreCase(Build.MANUFACTURER)) {
            return "MIUI";
        }
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !ACTION_BIND_DEVICE_TOKEN.equals(intent.getAction())) {
            return;
        }
        // The service may run in a fresh process, so the IM client is initialised here before its
        // uid and the preferences it backs are read.
        if (!ABCIMClient.isInit()) {
            ABCIMClient.getInstance().init(getApplicationContext());
        }
        ABCPostDeviceToken token = new ABCPostDeviceToken();
        token.hwDeviceToken = ABCPreferencesUtil.getInstance().getHuWeiToken();
        token.xmDeviceToken = ABCPreferencesUtil.getInstance().getXiaomiToken();
        token.uid = ABCIMClient.getInstance().getCurUid();
        // Nothing is posted when neither vendor token is stored; the preference getters return an
        // empty string for a missing key.
        if (TextUtils.isEmpty(token.hwDeviceToken) && TextUtils.isEmpty(token.xmDeviceToken)) {
            return;
        }
        DeviceHttpClient.getInstance().postDeviceToken(token);
    }
}
