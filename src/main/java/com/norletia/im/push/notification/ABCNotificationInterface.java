/*
 * Posts a local notification for an ABCPushMessage and can clear all of the app's notifications.
 * sendNotification makes sure the channel exists on API 26 and above, derives a notification id
 * from the conversation id, and wraps the broadcast intent from ABCPushMessageReceiver in a
 * PendingIntent that uses the same id. It then builds the notification and posts it under that id.
 */
package com.norletia.im.push.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.norletia.im.mo.ABCPushMessage;
import com.norletia.im.push.receiver.ABCPushMessageReceiver;

/**
 * 新消息通知：每个会话一条，点击时发出 MESSAGE_CLICKED 广播，由推送接收器打开该会话
 */
public class ABCNotificationInterface {
    private static final String CHANNEL_ID = "abc_im_message";
    private static final String CHANNEL_NAME = "消息";

    public static void sendNotification(Context context, ABCPushMessage message) {
        if (context == null || message == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel with an id that already exists does not recreate it, so this can
            // safely run on every call.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH));
        }
        int id = notificationId(message);
        // FLAG_UPDATE_CURRENT makes a later message in the same conversation replace the stored
        // intent extras instead of reusing the old ones. FLAG_IMMUTABLE is only added from API 23,
        // the first level that defines it.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        // The request code is the notification id, so each conversation gets its own PendingIntent
        // instead of all conversations sharing one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id,
                ABCPushMessageReceiver.getPendingIntent(context, message, false), flags);
        // Falls back to the app label when the push title is null or empty.
        String title = !TextUtils.isEmpty(message.getPushTitle()) ? message.getPushTitle()
                : context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.sym_action_chat)
                .setContentTitle(title)
                .setContentText(message.getPushContent())
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
    }

    public static void removeAllNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    private static int notificationId(ABCPushMessage message) {
        // A null conversation id is treated as the empty string, so every such message gets the
        // same id and replaces the previous one.
        String key = message.getConversationId() == null ? "" : message.getConversationId();
        return key.hashCode();
    }
}
