/*
 * Immutable bundle of registration parameters for two vendor push services, fixed at construction
 * and exposed through getters only.
 */
package com.jk.imlib.bean;

/**
 * 厂商推送的注册参数
 */
public class PushInfo {
    private String miAppId;
    private String miKey;
    private String miAppSecret;
    private String huaweiKey;
    private String huaweiSecret;

    /**
     * Arguments are stored as given with no null or empty check; the order is app id, key, app
     * secret, then the second vendor's key and secret.
     */
    public PushInfo(String miAppId, String miKey, String miAppSecret, String huaweiKey, String huaweiSecret) {
        this.miAppId = miAppId;
        this.miKey = miKey;
        this.miAppSecret = miAppSecret;
        this.huaweiKey = huaweiKey;
        this.huaweiSecret = huaweiSecret;
    }

    public String getMiAppId() {
        return miAppId;
    }

    public String getMiKey() {
        return miKey;
    }

    public String getMiAppSecret() {
        return miAppSecret;
    }

    public String getHuaweiKey() {
        return huaweiKey;
    }

    public String getHuaweiSecret() {
        return huaweiSecret;
    }
}
