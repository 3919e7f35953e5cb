// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush), which is not served: called members only.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the app's MiPush receiver. The stand-in SDK sends it nothing, so onReceive has no work.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    /**
     * Calls none of the callbacks below, unlike the MiPush SDK, which dispatches incoming messages
     * to them.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
