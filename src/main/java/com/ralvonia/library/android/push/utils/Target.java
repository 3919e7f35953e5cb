/*
 * Names the push channels, each with a fixed integer type that is reported alongside tokens.
 */
package com.ralvonia.library.android.push.utils;

/**
 * 推送通道 / 手机系统。type 为与服务端约定的取值
 */
public enum Target {
  JPUSH(1),
  MIUI(2),
  EMUI(3);

  private final int type;

  Target(int type) {
    this.type = type;
  }

  public int getType() {
    return type;
  }

  /**
   * 按 type 取值，未知的 type 按极光推送处理
   */
  public static Target valueOf(int type) {
    // Searches the three constants in turn, so 3 gives EMUI while 0 or 9 gives JPUSH. Taking an
    // int keeps this overload apart from the built-in valueOf(String).
    for (Target target : values()) {
      if (target.type == type) {
        return target;
      }
    }
    return JPUSH;
  }
}
