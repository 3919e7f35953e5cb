/*
 * Receives Huawei push callbacks and feeds them into the app's shared push flow. A new token is
 * saved in preferences, and a device-binding run of ABCDeviceService is started. A pass-through
 * payload is decoded from UTF-8 and rebroadcast as MESSAGE_ARRIVED, which ABCPushMessageReceiver
 * turns into a job for the handling service.
 */
package com.norletia.im.push.receiver;

import android.content.Context;
import android.os.Bundle;

import com.norletia.im.push.platform.huawei.push.ABCDeviceService;
import com.norletia.im.util.ABCPreferencesUtil;
import com.norletia.im.util.ABCPushUtil;
import com.norletia.im.util.ALog;
import com.huawei.hms.support.api.push.PushReceiver;

public class ABCHuaweiPushReceiver extends PushReceiver {
    public static final String TAG = "ABCHuaweiPushReceiver";

    public static String token;

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        ALog.e("push", "onToken:" + token);
        ALog.d(TAG, "onToken", token);
        ABCPreferencesUtil.getInstance().setHuWeiToken(token);
        ABCDeviceService.startDeviceService(context, "ABC_BIND_DEVICE_TOKEN");
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // Any failure in decoding or broadcasting is caught below and only printed, so that
            // message is dropped.
            String content = new String(msg, "UTF-8");
            ALog.e(TAG, "onPushMsg", content);
            ABCPushMessageReceiver.sendBroadcast(context, ABCPushUtil.decodeHW(content), content, ABCPushMessageReceiver.MESSAGE_ARRIVED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        ALog.e("push", "onPushState:" + pushState);
    }
}
