/*
 * Plain holder for the user fields returned by a third-party login; the setters and getters do no
 * checks.
 */
package com.jk.umeng.model;

/**
 * Description : 第三方登录返回的用户信息
 */
public class UmengThirdLoginModel {

    /**
     * openId : 第三方平台的用户 id (微信为 openid)
     * nickName : 昵称
     * sex : 性别 "0" 男, "1" 其他
     * headImg : 头像地址
     */
    private String openId;
    private String nickName;
    /**
     * sex holds a string code, so compare it with "0" as a string, not as an int.
     */
    private String sex;
    private String headImg;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
