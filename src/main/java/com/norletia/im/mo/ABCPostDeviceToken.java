/*
 * Request body whose public fields carry the vendor push tokens, package name and user id.
 */
package com.norletia.im.mo;

/**
 * 绑定推送设备 token 的请求体
 */
public class ABCPostDeviceToken {
    public String hwDeviceToken;
    public String xmDeviceToken;
    public String packageName;
    public String uid;
}
