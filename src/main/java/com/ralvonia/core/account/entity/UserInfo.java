/*
 * Holds the logged-in user's profile as a plain bean and makes it Parcelable so it can cross
 * processes in the account binder calls. Its no-argument constructor and setters also let
 * UserInfoStorage rebuild it from JSON. The parcel constructor must read fields in exactly the
 * order writeToParcel writes them, and sex travels as an enum ordinal.
 */
package com.ralvonia.core.account.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登录用户信息，经 AccountServiceImpl 在进程间传递
 */
public class UserInfo implements Parcelable {

    /**
     * 用户 id，即登录所得 accesstoken
     */
    private String userid;
    private String loginname;
    private String username;
    private String age;
    private Sex sex;
    private String phone;
    private String email;
    /**
     * 头像
     */
    private String face;
    private String nickname;
    private String passwordtype;
    /**
     * 登录手机号，第三方登录时为空
     */
    private String loginPhone;
    /**
     * 是否第三方登录
     */
    private boolean thirdLogin;

    /**
     * Lets JSON.parseObject in UserInfoStorage create an empty instance and then fill it through
     * the setters.
     */
    public UserInfo() {
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public Sex getSex() {
        return sex;
    }

    public void setSex(Sex sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPasswordtype() {
        return passwordtype;
    }

    public void setPasswordtype(String passwordtype) {
        this.passwordtype = passwordtype;
    }

    public String getLoginPhone() {
        return loginPhone;
    }

    public void setLoginPhone(String loginPhone) {
        this.loginPhone = loginPhone;
    }

    public boolean isThirdLogin() {
        return thirdLogin;
    }

    public void setThirdLogin(boolean thirdLogin) {
        this.thirdLogin = thirdLogin;
    }

    /**
     * Prints only userid, loginname, username, nickname and thirdLogin; the other fields never
     * appear in the output.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "userid='" + userid + '\'' +
                ", loginname='" + loginname + '\'' +
                ", username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", thirdLogin=" + thirdLogin +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. Changing it, or adding a field here without the
        // matching read at the same place in the parcel constructor, shifts every later value.
        dest.writeString(this.userid);
        dest.writeString(this.loginname);
        dest.writeString(this.username);
        dest.writeString(this.age);
        // A null sex is written as -1; otherwise its ordinal is written, so MALE is 0 and FEMALE
        // is 1. This ties the parcel to the declaration order of Sex.
        dest.writeInt(this.sex == null ? -1 : this.sex.ordinal());
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.face);
        dest.writeString(this.nickname);
        dest.writeString(this.passwordtype);
        dest.writeString(this.loginPhone);
        // The boolean travels as one byte, 1 for true and 0 for false.
        dest.writeByte(this.thirdLogin ? (byte) 1 : (byte) 0);
    }

    protected UserInfo(Parcel in) {
        this.userid = in.readString();
        this.loginname = in.readString();
        this.username = in.readString();
        this.age = in.readString();
        int tmpSex = in.readInt();
        // -1 restores null. Any other value indexes Sex.values(), and a value outside 0 to 1
        // throws ArrayIndexOutOfBoundsException.
        this.sex = tmpSex == -1 ? null : Sex.values()[tmpSex];
        this.phone = in.readString();
        this.email = in.readString();
        this.face = in.readString();
        this.nickname = in.readString();
        this.passwordtype = in.readString();
        this.loginPhone = in.readString();
        // Any non-zero byte reads back as true.
        this.thirdLogin = in.readByte() != 0;
    }

    /**
     * The binder stubs call this public static CREATOR to rebuild a UserInfo from incoming
     * transaction data.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
