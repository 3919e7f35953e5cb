/*
 * Routes handler messages to p. Each message's obj is read as a Bundle, and codes 101, 102 and 103
 * each go to a different static accessor on p with that Bundle. All other codes are ignored.
 */
package com.huawei.hms.update.e;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class q_2 extends Handler
{
    final p a;

    q_2(final p updateController)
    {
        this.a = updateController;
    }

    @Override
    public void handleMessage(final Message message)
    {
        // The cast runs before the switch, so a non-Bundle obj throws even for codes that are then
        // ignored. A null obj passes through as null.
        final Bundle bundle = (Bundle)message.obj;
        switch (message.what)
        {
            case 101:
                p.access$3100(this.a, bundle);
                return;
            case 102:
                p.access$3200(this.a, bundle);
                return;
            case 103:
                p.access$3300(this.a, bundle);
                return;
            default:
                return;
        }
    }
}
