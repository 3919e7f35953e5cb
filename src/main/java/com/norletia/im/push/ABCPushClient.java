/*
 * Registers the device with Xiaomi and Huawei push services, storing each service's credentials
 * through ABCPreferencesUtil and recording which service was started in the static flags. Xiaomi
 * registration always proceeds and routes the SDK's log output to Logcat. Huawei registration runs
 * only on a device whose manufacturer is HUAWEI, whose ABCDeviceService.getSystem() is non-null
 * and where Huawei Mobile Services reports SUCCESS. It then initialises HMSAgent, connects, and
 * requests a token from the connect callback.
 */
package com.norletia.im.push;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.norletia.im.push.platform.huawei.HMSAgent;
import com.norletia.im.push.platform.huawei.common.handler.ConnectHandler;
import com.norletia.im.push.platform.huawei.push.ABCDeviceService;
import com.norletia.im.push.platform.huawei.push.handler.GetTokenHandler;
import com.norletia.im.util.ABCPreferencesUtil;
import com.norletia.im.util.ALog;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.support.api.push.TokenResult;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 配置推送token
 */

public class ABCPushClient {

    /**
     * Set true only when registerHWPush gets past its checks; nothing here resets either flag.
     */
    public static boolean hasHuawei;
    public static boolean hasXiaoMi;


    public static void registerMiPush(Context context, String videoId,String appId,String token) {
        // Set at entry, before the SDK call, so the flag reflects that registration was attempted.
        hasXiaoMi = true;
        ABCPreferencesUtil.getInstance().setMiPush(appId, token);
        // videoId goes in the SDK's first credential position and appId in the second.
        MiPushClient.registerPush(context, videoId, appId);

        // The SDK's messages are forwarded to Logcat under the tag "xiaomi"; the tag the SDK
        // supplies through setTag is discarded.
        Logger.setLogger(context, new LoggerInterface() {
            @Override
            public void setTag(String s) {
            }

            @Override
            public void log(String s, Throwable throwable) {
                Log.d("xiaomi",s,throwable);
            }

            @Override
            public void log(String s) {
                Log.d("xiaomi",s);
            }
        });
    }


    public static void registerHWPush(Application application,String infoId,String toke) {

        // Returns silently, without touching preferences or hasHuawei.
        if (ABCDeviceService.getSystem() == null || !Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
            return;
        }
        if (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(application) == ConnectionResult.SUCCESS) {
            // Credentials are saved only after HMS availability is confirmed.
            ABCPreferencesUtil.getInstance().setHWPush(infoId, toke);
            hasHuawei = true;
            HMSAgent.init(application);
            ALog.d("get token: begin");
            HMSAgent.connect(new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    Log.e("hwpush", "rst  " +rst);
                    // The token is requested whatever rst the connect attempt reported; the result
                    // code is only logged.
                    HMSAgent.Push.getToken(new GetTokenHandler() {
                        @Override
                        public void onResult(int rtnCode, TokenResult tokenRes) {
                            Log.e("hwpush", "get token: end" + " rtnCode  " + rtnCode);
                        }
                    });
                }
            });

            // Runs right after connect is started, without waiting for the onConnect callback.
            HMSAgent.Push.enableReceiveNotifyMsg(true);
        } else {
            ALog.e("ABCPushClient", "Failed registerHWPush, huawei mobile services is not available.");
            ALog.e("ABCPushClient", "如果是华为手机 请升级华为应用服务");
        }
    }

    private static void bindWithXG(Context context) {
    }

    public static void registerXGPush() {
    }


}
