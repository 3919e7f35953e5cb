/*
 * Turns JPush broadcasts into PushInterface calls. It reads the callback from JPushManager's
 * static field and picks the callback method from the intent action. For message broadcasts it
 * builds a Message from the intent extras, tagged with the JPUSH target.
 */
package com.ralvonia.library.android.push.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.ralvonia.library.android.push.Message;
import com.ralvonia.library.android.push.PushInterface;
import com.ralvonia.library.android.push.utils.Target;

/**
 * 接收极光推送的广播(注册、自定义消息、通知、点击通知)，转给 JPushManager 的回调
 */
public class JPushReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    PushInterface pushInterface = JPushManager.pushInterface;
    Bundle bundle = intent.getExtras();
    // When no callback is registered yet, or the intent has no extras, the broadcast is dropped;
    // nothing is kept for later.
    if (pushInterface == null || bundle == null) {
      return;
    }
    String action = intent.getAction();
    // Actions other than the four checked here fall through with no callback.
    if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
      pushInterface.onRegister(context, Target.JPUSH, bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
    } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
      // Custom messages have no notification id, so 0 is passed. Their title and body come from
      // EXTRA_TITLE and EXTRA_MESSAGE.
      pushInterface.onCustomMessage(context, new Message(0, bundle.getString(JPushInterface.EXTRA_MSG_ID),
          bundle.getString(JPushInterface.EXTRA_TITLE), bundle.getString(JPushInterface.EXTRA_MESSAGE),
          bundle.getString(JPushInterface.EXTRA_EXTRA), Target.JPUSH));
    } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
      // Received and opened notifications are built by the same helper, so onMessage and
      // onMessageClicked see the same fields.
      pushInterface.onMessage(context, notification(bundle));
    } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
      pushInterface.onMessageClicked(context, notification(bundle));
    }
  }

  /**
   * Takes the id from EXTRA_NOTIFICATION_ID and the visible text from EXTRA_ALERT. Bundle.getInt
   * returns 0 when the id is missing.
   */
  private Message notification(Bundle bundle) {
    return new Message(bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID), bundle.getString(JPushInterface.EXTRA_MSG_ID),
        bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE), bundle.getString(JPushInterface.EXTRA_ALERT),
        bundle.getString(JPushInterface.EXTRA_EXTRA), Target.JPUSH);
  }
}
