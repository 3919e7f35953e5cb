/*
 * Base broadcast receiver that bridges push events into ABCPushMessageHandleService. Platform
 * receivers call sendBroadcast, and notification clicks use the intent from getPendingIntent.
 * onReceive then wraps the message, the raw content and this receiver into a Job, starts the
 * service with the same action, and queues the job. The service later calls the abstract hooks,
 * and a false return lets it show the notification or open the chat itself.
 */
package com.norletia.im.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norletia.im.mo.ABCPushMessage;
import com.norletia.im.mo.ABCUserInfo;
import com.norletia.im.push.service.ABCPushMessageHandleService;
import com.norletia.im.util.ALog;

public abstract class ABCPushMessageReceiver extends BroadcastReceiver {
  private static final String PUSH_MSG = "push_msg";
  private static final String PUSH_CONTENT = "push_content";
  public static final String MESSAGE_ARRIVED = "io.norletia.push.intent.MESSAGE_ARRIVED";
  public static final String MESSAGE_CLICKED = "io.norletia.push.intent.MESSAGE_CLICKED";

  public static final String MI_MESSAGE_ARRIVED = "io.norletia.push.intent.MI_MESSAGE_ARRIVED";
  public static final String MI_MESSAGE_CLICKED = "io.norletia.push.intent.MI_MESSAGE_CLICKED";
  public static final String IS_MULTI = "isMulti";

  public static void sendBroadcast(Context context, ABCPushMessage message, String content,
                                   String action) {
    Intent intent = new Intent();
    intent.setAction(action);
    intent.putExtra(PUSH_MSG, message);
    intent.putExtra(PUSH_CONTENT, content);
    // Restricting the intent to this app's package keeps the broadcast from reaching receivers in
    // other apps.
    intent.setPackage(context.getPackageName());
    context.sendBroadcast(intent);
  }

  public static Intent getPendingIntent(Context context, ABCPushMessage message,
                                        boolean isMulti) {
    // Click intents carry no content extra, so the job built from them has null content.
    Intent intent = new Intent();
    intent.setAction(MESSAGE_CLICKED);
    intent.putExtra(PUSH_MSG, message);
    intent.setPackage(context.getPackageName());
    intent.putExtra(IS_MULTI, isMulti);
    return intent;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    ALog.d("ABCPushMessageReceiver", "onReceive");
    // Missing extras leave null in the job; the service's arrival branches skip a null message.
    ABCPushMessage message = intent.getParcelableExtra(PUSH_MSG);
    String content = intent.getStringExtra(PUSH_CONTENT);
    ABCPushMessageHandleService.Job job =
        new ABCPushMessageHandleService.Job(message, content, this);

    Intent serviceIntent = new Intent(context, ABCPushMessageHandleService.class);
    ALog.d("ABCPushMessageReceiver", "onReceive.action:" + intent.getAction());
    // The job is queued only once the service has taken the start; the service runs after this
    // broadcast returns, so it finds the job. If startService throws, nothing is queued.
    try {
      serviceIntent.setAction(intent.getAction());
      context.startService(serviceIntent);
      ABCPushMessageHandleService.addJob(job);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returning true marks the arrival as handled and stops the service from posting its own
   * notification.
   */
  public abstract boolean onNotificationMessageArrived(Context context, ABCPushMessage message,
                                                       String content);

  public abstract boolean onNotificationMessageClicked(Context context, ABCPushMessage message,
                                                       String content);

  public abstract ABCUserInfo getUserInfo();
}
