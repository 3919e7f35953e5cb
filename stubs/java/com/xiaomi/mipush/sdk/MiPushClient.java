// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush), which is not served: called members only.
package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Keeps the app id and key it was registered with. No push server is reached, so no register
 * result and no message ever arrive at the app's PushMessageReceiver.
 */
public class MiPushClient {

    private static String appId;
    private static String appKey;

    public static void registerPush(Context context, String appId, String appKey) {
        MiPushClient.appId = appId;
        MiPushClient.appKey = appKey;
        Logger.log("registerPush appId=" + appId);
    }

    /**
     * The stand-in posts no notifications, so there are none to clear.
     */
    public static void clearNotification(Context context) {
        Logger.log("clearNotification");
    }
}
