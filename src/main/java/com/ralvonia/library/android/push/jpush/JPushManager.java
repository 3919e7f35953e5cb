/*
 * Drives the JPush channel for the PushManager contract. register and registerInterface put the
 * callback in a static field that JPushReceiver reads, so the last call wins and the callback
 * outlives any single manager. unregister, setAlias, pause and resume call the JPush SDK first and
 * then notify that callback directly.
 */
package com.ralvonia.library.android.push.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.ralvonia.library.android.push.PushInterface;
import com.ralvonia.library.android.push.PushManager;
import com.ralvonia.library.android.push.model.TokenModel;
import com.ralvonia.library.android.push.utils.Target;

/**
 * 极光推送。注册结果与消息由 {@link JPushReceiver} 收到后交给回调
 */
public class JPushManager implements PushManager {

  /**
   * 回调，JPushReceiver 读取
   */
  static PushInterface pushInterface;

  /**
   * The context argument is not used, and the manager keeps no state of its own.
   */
  public JPushManager(Context context) {
  }

  @Override
  public void register(Context context, boolean isForeground, PushInterface pushInterface) {
    JPushManager.pushInterface = pushInterface;
    // The callback is stored before init, so broadcasts that init triggers find it already set.
    JPushInterface.init(context);
  }

  @Override
  public void unregister(Context context) {
    // unregister and pause both call stopPush and differ only in which callback method they call.
    JPushInterface.stopPush(context);
    if (pushInterface != null) {
      pushInterface.onUnRegister(context);
    }
  }

  @Override
  public void registerInterface(Context context, PushInterface pushInterface) {
    JPushManager.pushInterface = pushInterface;
  }

  @Override
  public void setAlias(Context context, String alias) {
    // Passes 0 as the sequence number and reports the alias to the callback at once, without
    // waiting for JPush to confirm it.
    JPushInterface.setAlias(context, 0, alias);
    if (pushInterface != null) {
      pushInterface.onAlias(context, alias);
    }
  }

  @Override
  public TokenModel getToken(Context context) {
    return new TokenModel(Target.JPUSH, JPushInterface.getRegistrationID(context));
  }

  @Override
  public void pause(Context context) {
    JPushInterface.stopPush(context);
    if (pushInterface != null) {
      pushInterface.onPaused(context);
    }
  }

  @Override
  public void resume(Context context) {
    JPushInterface.resumePush(context);
    if (pushInterface != null) {
      pushInterface.onResume(context);
    }
  }
}
