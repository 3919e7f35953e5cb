/*
 * Holds one access token string under the property name accesstoken.
 */
package com.ralvonia.diabete.model;

public class AccessToken {

    private String accesstoken;

    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }
}
