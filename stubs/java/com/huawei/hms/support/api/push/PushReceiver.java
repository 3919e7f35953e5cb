// Stand-in for Huawei Mobile Services (com.huawei.hms), which is not served: called members only.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base of the app's HMS push receiver. The stand-in sends it nothing, so onReceive has no work.
 */
public abstract class PushReceiver extends BroadcastReceiver {

    /**
     * Unlike HMS, which dispatches the broadcast to onToken, onPushMsg and onPushState.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onPushState(Context context, boolean pushState) {
    }
}
