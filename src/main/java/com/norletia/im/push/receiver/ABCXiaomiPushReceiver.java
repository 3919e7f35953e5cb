/*
 * Receives Xiaomi push callbacks, converts each message with ABCPushUtil.decodeXM and rebroadcasts
 * it under the MI_ actions for ABCPushMessageReceiver to queue. A successful register result
 * stores the token and starts device binding, as the Huawei path does. When a notification
 * arrives, the receiver also listens for the connection state. Once the client reports connected,
 * it clears shown notifications and stops listening.
 */
package com.norletia.im.push.receiver;

import android.content.Context;

import com.norletia.im.core.im.ABCIMClient;
import com.norletia.im.core.listener.ABCConnectionStatusListener;
import com.norletia.im.mo.ABCConnectState;
import com.norletia.im.mo.ABCPushMessage;
import com.norletia.im.push.platform.huawei.push.ABCDeviceService;
import com.norletia.im.util.ABCPreferencesUtil;
import com.norletia.im.util.ABCPushUtil;
import com.norletia.im.util.ALog;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class ABCXiaomiPushReceiver extends PushMessageReceiver implements ABCConnectionStatusListener {
  private static final String TAG="XiaomiPush";

  @Override
  public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    ALog.d(TAG,"onReceivePassThroughMessage " + message);
    ABCPushMessage abcPushMessage = ABCPushUtil.decodeXM(message);
    ABCPushMessageReceiver.sendBroadcast(context, abcPushMessage,
      message.getContent(), ABCPushMessageReceiver.MI_MESSAGE_ARRIVED);
  }

  @Override
  public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    ALog.d(TAG,"onNotificationMessageClicked " + message);
    ABCPushMessage abcPushMessage = ABCPushUtil.decodeXM(message);
    ABCPushMessageReceiver.sendBroadcast(context, abcPushMessage,
      message.getContent(), ABCPushMessageReceiver.MI_MESSAGE_CLICKED);
  }

  @Override
  public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    ALog.d(TAG,"onNotificationMessageArrived " + message);
    ABCPushMessage abcPushMessage = ABCPushUtil.decodeXM(message);
    // Registering here lets onConnectStatusChange clear the Xiaomi notifications once the
    // connection that the handling service starts is up.
    ABCIMClient.getInstance().registerOnConnectListener(this);
    ABCPushMessageReceiver.sendBroadcast(context, abcPushMessage,
      message.getContent(), ABCPushMessageReceiver.MI_MESSAGE_ARRIVED);
  }

  @Override
  public void onCommandResult(Context context, MiPushCommandMessage message) {
  }

  @Override
  public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    ALog.d(TAG,"message\t" + message);
    String command = message.getCommand();
    List<String> arguments = message.getCommandArguments();
    // The token is the first command argument; with no arguments it is null, and that null is what
    // gets stored on success.
    String key = (arguments != null && arguments.size() > 0) ? arguments.get(0) : null;
    if ("register".equals(command)) {
      // Only a register command with result code 0 counts as success; other commands and failures
      // leave the stored token unchanged.
      if (message.getResultCode() == 0L) {
        ABCPreferencesUtil.getInstance().setXiaomiToken(key);
        ABCDeviceService.startDeviceService(context,"ABC_BIND_DEVICE_TOKEN");
      }
    }
  }

  @Override
  public void onFail(int code) {

  }

  @Override
  public void onConnectStatusChange(ABCConnectState state) {
    // Unregistering after the first connected state means later state changes do no further
    // clearing until another arrival registers again.
    if (state==ABCConnectState.STATE_CONNECTED){
      MiPushClient.clearNotification(ABCIMClient.getInstance().getContext());
      ABCIMClient.getInstance().unRegisterOnConnectListener(this);
    }
  }
}
