/*
 * Picks a push channel from the device manufacturer reported in Build.
 */
package com.ralvonia.library.android.push.utils;

import android.os.Build;

/**
 * 判断手机系统
 */
public class RomUtil {

  /**
   * 小米手机为 MIUI，华为手机为 EMUI，其余为 JPUSH
   */
  public static Target rom() {
    String manufacturer = Build.MANUFACTURER;
    // Case is ignored, so xiaomi matches too. Any other manufacturer, including a null value,
    // falls back to JPUSH.
    if ("Xiaomi".equalsIgnoreCase(manufacturer)) {
      return Target.MIUI;
    }
    if ("HUAWEI".equalsIgnoreCase(manufacturer)) {
      return Target.EMUI;
    }
    return Target.JPUSH;
  }
}
