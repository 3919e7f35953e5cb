/*
 * Operations on one push channel: start it with a callback, stop, pause, resume, set an alias and
 * read the device token. JPushManager is the implementation of this contract.
 */
package com.ralvonia.library.android.push;

import android.content.Context;

import com.ralvonia.library.android.push.model.TokenModel;

/**
 * 一种推送通道的操作
 */
public interface PushManager {

  void register(Context context, boolean isForeground, PushInterface pushInterface);

  void unregister(Context context);

  void registerInterface(Context context, PushInterface pushInterface);

  void setAlias(Context context, String alias);

  TokenModel getToken(Context context);

  void pause(Context context);

  void resume(Context context);
}
