/*
 * Plain mutable holder for login fields with no checks. Until they are set, the strings are null
 * and platformID is 0.
 */
package com.norletia.im.mo;

/**
 * 登录包（cmd 15）：平台、token、设备号
 */
public class ABCAuthenticationToken {
    public int platformID;
    public String token;
    public String deviceID;
}
