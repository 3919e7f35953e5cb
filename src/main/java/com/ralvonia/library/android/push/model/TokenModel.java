/*
 * Pairs a device token with the channel that issued it, so the token can be reported together with
 * its Target. Both values are fixed at construction.
 */
package com.ralvonia.library.android.push.model;

import com.ralvonia.library.android.push.utils.Target;

/**
 * 设备 token 及其推送通道
 */
public class TokenModel {

  private Target target;
  private String token;

  public TokenModel(Target target, String token) {
    this.target = target;
    this.token = token;
  }

  public Target getTarget() {
    return target;
  }

  public String getToken() {
    return token;
  }

  @Override
  public String toString() {
    return "TokenModel{target=" + target + ", token='" + token + "'}";
  }
}
