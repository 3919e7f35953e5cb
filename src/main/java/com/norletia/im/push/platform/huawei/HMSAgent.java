/*
 * Checks whether HMS is available and reports the result to callers. init must run before connect,
 * otherwise connect reports -1. connect stores its result in connectResult, which Push.getToken
 * reads, so getToken reports success only after a connect that returned SUCCESS.
 */
package com.norletia.im.push.platform.huawei;

import android.app.Application;

import com.norletia.im.push.platform.huawei.common.handler.ConnectHandler;
import com.norletia.im.push.platform.huawei.push.handler.GetTokenHandler;
import com.norletia.im.util.ALog;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.support.api.push.TokenResult;

/**
 * 华为推送接入：连接 HMS、申请 token（token 由 ABCHuaweiPushReceiver.onToken 送达）
 */
public class HMSAgent {
    private static Application application;
    /**
     * Stays -1 until connect runs; after that it holds the availability code that connect
     * received.
     */
    private static int connectResult = -1;

    public static void init(Application app) {
        application = app;
    }

    public static void connect(ConnectHandler handler) {
        connectResult = application == null ? -1
                : HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(application);
        ALog.d("HMSAgent", "connect", connectResult);
        if (handler != null) {
            handler.onConnect(connectResult);
        }
    }

    public static class Push {
        private static boolean receiveNotifyMsg;

        /**
         * 已连接 HMS 时申请成功（0），token 之后由推送广播送达
         */
        public static void getToken(GetTokenHandler handler) {
            // Maps the stored connect code to 0 or -1. The TokenResult passed to the handler is a
            // newly constructed instance that was given no arguments.
            int code = connectResult == ConnectionResult.SUCCESS ? 0 : -1;
            if (handler != null) {
                handler.onResult(code, new TokenResult());
            }
        }

        public static void enableReceiveNotifyMsg(boolean enable) {
            receiveNotifyMsg = enable;
            ALog.d("HMSAgent", "enableReceiveNotifyMsg", enable);
        }
    }
}
