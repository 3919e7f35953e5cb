/*
 * Holds the current IM user's id, display name, portrait and role, plus profile extension details;
 * only the extension can be replaced after construction.
 */
package com.jk.imlib.bean;

import com.jk.imlib.bean.ext.UserInfoExt;

/**
 * 当前 IM 用户，缓存在 PreferencesUtil 中
 */
public class UserMo {
    private String uid;
    private String name;
    private String portraitUri;
    private UserRoleType userRoleType;
    /**
     * Starts as an empty UserInfoExt, so getExt returns null only if setExt was given null.
     */
    private UserInfoExt ext = new UserInfoExt();

    /**
     * The no-argument form leaves uid, name, portrait and role null.
     */
    public UserMo() {
    }

    public UserMo(String uid, String name, String portraitUri, UserRoleType userRoleType) {
        this.uid = uid;
        this.name = name;
        this.portraitUri = portraitUri;
        this.userRoleType = userRoleType;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public UserRoleType getUserRoleType() {
        return userRoleType;
    }

    public UserInfoExt getExt() {
        return ext;
    }

    public void setExt(UserInfoExt ext) {
        this.ext = ext;
    }
}
