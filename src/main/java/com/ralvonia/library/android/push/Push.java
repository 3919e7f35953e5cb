/*
 * Process-wide facade over a push backend, where each call delegates to one PushManager and passes
 * the Context kept at construction. ensurePushManager ignores its Target and only ever builds a
 * JPushManager. The last callback given is stored, so register(boolean) and changePush can
 * reattach it.
 */
package com.ralvonia.library.android.push;

import android.content.Context;
import android.text.TextUtils;

import com.ralvonia.library.android.push.jpush.JPushManager;
import com.ralvonia.library.android.push.model.TokenModel;
import com.ralvonia.library.android.push.utils.Target;

public class Push {

  public static final String TAG = "Push";

  private static Push instance;
  private Context context;
  private PushManager pushManager;
  private PushInterface pushInterface;

  private Push(Context context) {
    this(context, null);
  }

  private Push(Context context, Target target) {
    this.context = context;
    pushManager = ensurePushManager(target);
  }

  /**
   * Only the first call's context is kept; later calls return the existing instance and ignore
   * their argument.
   */
  public static Push getInstance(Context context) {
    if (instance == null) {
      instance = new Push(context);
    }
    return instance;
  }

  /**
   * The target matters only on the first call; after that, the existing instance is returned
   * unchanged.
   */
  public static Push getInstance(Context context, Target target) {
    if (instance == null) {
      instance = new Push(context, target);
    }
    return instance;
  }

  public Push changePush(Target target) {
    // Clearing the field is required because ensurePushManager returns any existing manager, so
    // the old one would otherwise be reused.
    pushManager = null;
    pushManager = ensurePushManager(target);
    // Reattaches the saved callback to the new manager; it is null if none was set yet.
    setPushInterface(pushInterface);
    return this;
  }

  /**
   * 启动推送
   */
  public Push register(boolean isForeground) {
    // Reuses whichever callback was stored last, possibly null.
    register(isForeground, this.pushInterface);
    return this;
  }

  /**
   * 启动推送
   *
   * @param pushInterface 推送回调
   */
  public Push register(boolean isForeground, PushInterface pushInterface) {
    this.pushInterface = pushInterface;
    pushManager.register(context, isForeground, pushInterface);
    return this;
  }

  /**
   * 停止推送
   */
  public Push unregister() {
    pushManager.unregister(context);
    return this;
  }

  /**
   * 设置推送回调
   *
   * @param pushInterface 接口
   */
  public void setPushInterface(PushInterface pushInterface) {
    this.pushInterface = pushInterface;
    pushManager.registerInterface(context, pushInterface);
  }

  /**
   * 设置别名
   */
  public void setAlias(String alias) {
    // Null or empty aliases are dropped before reaching the manager.
    if (TextUtils.isEmpty(alias)) {
      return;
    }
    pushManager.setAlias(context, alias);
  }

  /**
   * 获取设备token
   *
   * @return token
   */
  public TokenModel getToken() {
    return pushManager.getToken(context);
  }

  public void pause() {
    pushManager.pause(context);
  }

  public void resume() {
    pushManager.resume(context);
  }

  /**
   * 确保有效的PushManager
   */
  private PushManager ensurePushManager(Target target) {
    if (pushManager != null) {
      return pushManager;
    }
    return pushManager = new JPushManager(context);
  }
}
