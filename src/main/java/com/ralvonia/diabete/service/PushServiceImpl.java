/*
 * Receives callbacks from the push library and turns them into app actions. onRegister forwards
 * the token and target to PushManagerService so the server learns the device, using the library's
 * stored token when the callback gives none. Clicked messages are parsed from their JSON extra and
 * handed to PushRouter, while custom messages become local notifications built from the parsed
 * title and content, followed by a short screen wake and an in-app broadcast. The remaining
 * callbacks only log.
 */
package com.ralvonia.diabete.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.R;
import com.ralvonia.diabete.model.PushMessageBean;
import com.ralvonia.diabete.utils.PushRouter;
import com.ralvonia.library.android.push.Message;
import com.ralvonia.library.android.push.Push;
import com.ralvonia.library.android.push.PushInterface;
import com.ralvonia.library.android.push.model.TokenModel;
import com.ralvonia.library.android.push.utils.L;
import com.ralvonia.library.android.push.utils.Target;

public class PushServiceImpl implements PushInterface {

    private static final String TAG = "PushServiceImpl";

    @Override
    public void onRegister(Context context, Target target, String token) {
        L.i(TAG, "onRegister:  target: " + target + "   id: " + token);
        // An empty token replaces both target and token with the TokenModel held by the push
        // library.
        if(TextUtils.isEmpty(token)){
            TokenModel tokenModel = Push.getInstance(ContextManager.getContext()).getToken();
            target = tokenModel.getTarget();
            token = tokenModel.getToken();
        }
        // Uses the app context from ContextManager, not the callback's context, to start the
        // service.
        PushManagerService.startActionRegistDevice(ContextManager.getContext(), token, target);
        LogUtils.d("PushServiceImpltoken.getTarget()==" + target + "===token.getToken()=" + token);
    }

    @Override
    public void onUnRegister(Context context) {
        L.i(TAG, "onUnRegister: ");
    }

    @Override
    public void onPaused(Context context) {
        L.i(TAG, "onPaused: ");
    }

    @Override
    public void onResume(Context context) {
        L.i(TAG, "onResume: ");
    }

    @Override
    public void onMessage(Context context, Message message) {
        L.i(TAG, "onMessage: " + message.toString());
    }

    @Override
    public void onMessageClicked(Context context, Message message) {
        L.i(TAG, "onMessageClicked: " + message.toString());
        String msgText = message.getExtra();
        // An empty extra is ignored; otherwise the JSON is parsed into PushMessageBean and routed.
        if(!TextUtils.isEmpty(msgText)){
            PushMessageBean pushMessageBean = JSON.parseObject(msgText, PushMessageBean.class);
            PushRouter.onMessage(pushMessageBean);
        }
    }

    @Override
    public void onCustomMessage(Context context, Message message) {
        L.i(TAG, "onCustomMessage: " + message.toString());
        sendNotification(context, message);
    }

    @Override
    public void onAlias(Context context, String alias) {
        L.i(TAG, "onAlias: " + alias);
    }

    public void sendNotification(Context context, Message message) {
        String msgText = message.getExtra();
        // When parsing yields null, the method returns before any notification, wake or broadcast.
        PushMessageBean pushMessageBean = JSON.parseObject(msgText, PushMessageBean.class);
        if(pushMessageBean == null){
            return;
        }
        String msgTitle = pushMessageBean.getTitle();
        String msgContent = pushMessageBean.getContent();
        // The tap intent is a broadcast with JPush's opened-notification action and extras; the
        // raw extra is put under both EXTRA_ALERT and EXTRA_EXTRA.
        Intent notifyIntent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        notifyIntent.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, msgTitle);
        notifyIntent.putExtra(JPushInterface.EXTRA_ALERT, message.getExtra());
        notifyIntent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, message.getNotifyID());
        notifyIntent.putExtra(JPushInterface.EXTRA_MSG_ID, message.getMessageID());
        notifyIntent.putExtra(JPushInterface.EXTRA_EXTRA, message.getExtra());

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        // The notify id is also the request code, so each notification keeps a PendingIntent of
        // its own with this message's extras.
        mBuilder.setTicker(msgContent)
                .setContentTitle(msgTitle)
                .setContentText(msgContent)
                .setSmallIcon(R.mipmap.logo)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(PendingIntent.getBroadcast(context,++notifyId,notifyIntent,PendingIntent.FLAG_UPDATE_CURRENT));
        Notification notification = mBuilder.build();
        // The timestamp is set to the moment of posting rather than when the builder was created.
        notification.when = System.currentTimeMillis();
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Raised above, so the first id is 101001. Rising ids keep notifications from replacing
        // each other. The counter is per instance, so a new PushServiceImpl starts again at
        // 101001.
        mNotificationManager.notify(notifyId, notification);

        // Waking and broadcasting happen after notify, so listeners see the notification already
        // posted.
        wakeScreen(context);

        sendNewMessageBroadcast();
    }

    private int notifyId = 101000;

    private void sendNewMessageBroadcast(){
        // 发送广播告知收到新消息
        Intent intent = new Intent();
        // Sent through LocalBroadcastManager, so only receivers in this process registered for
        // this action get it.
        intent.setAction("com.ralvonia.diabete.service.action.RECEIVERNEWMESSAGE");
        LocalBroadcastManager.getInstance(ContextManager.getContext()).sendBroadcast(intent);
    }

    private void wakeScreen(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired; ON_AFTER_RELEASE lets it stay
        // on for a while after release.
        int flags = PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE | PowerManager.FULL_WAKE_LOCK;
        PowerManager.WakeLock wl = pm.newWakeLock(flags, "");
        // Acquired with a 3000 ms timeout and released straight after, so the lock itself is held
        // only briefly.
        wl.acquire(3000);
        wl.release();
    }
}
