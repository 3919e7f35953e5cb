/*
 * Thin wrapper that passes info-level push log lines straight to Log.i.
 */
package com.ralvonia.library.android.push.utils;

import android.util.Log;

/**
 * 推送日志
 */
public class L {

  public static void i(String tag, String msg) {
    Log.i(tag, msg);
  }
}
