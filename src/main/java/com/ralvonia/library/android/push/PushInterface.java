/*
 * Callbacks a push channel reports to: registration with the device token, unregistering, pause
 * and resume, the three kinds of incoming message, and alias changes. JPushManager stores one
 * implementation, and JPushReceiver calls into it.
 */
package com.ralvonia.library.android.push;

import android.content.Context;

import com.ralvonia.library.android.push.utils.Target;

/**
 * 推送回调
 */
public interface PushInterface {

  /**
   * 注册成功，得到设备 token
   */
  void onRegister(Context context, Target target, String token);

  void onUnRegister(Context context);

  void onPaused(Context context);

  void onResume(Context context);

  /**
   * 收到通知
   */
  void onMessage(Context context, Message message);

  /**
   * 点击通知
   */
  void onMessageClicked(Context context, Message message);

  /**
   * 收到自定义(透传)消息
   */
  void onCustomMessage(Context context, Message message);

  void onAlias(Context context, String alias);
}
