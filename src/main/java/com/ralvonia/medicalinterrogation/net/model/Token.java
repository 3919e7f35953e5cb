/*
 * Holds one token string behind a getter and setter.
 */
package com.ralvonia.medicalinterrogation.net.model;

/**
 * 病历接口签名用的token
 */
public class Token {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
