/*
 * Profile bean with text fields and three ints. It implements Serializable, so a whole instance
 * can travel as one object, for example as an Intent extra.
 */
package ralvonia.com.login.model;

import java.io.Serializable;

/**
 * 个人信息
 */
public class UserInfoModel implements Serializable {

    /**
     * username : 用户名
     * nickname : 昵称
     * phone : 手机号
     * email : 邮箱
     * face : 头像地址
     * age : 年龄
     * sex : 性别 0 男 1 女
     * passwordtype : 密码类型
     */
    private String username;
    private String nickname;
    /**
     * phone, email and face stay null when they are never set.
     */
    private String phone;
    private String email;
    private String face;
    /**
     * Primitive ints start at 0, so a profile whose data never set age, sex or passwordtype reads
     * 0 for each. For sex, that cannot be told apart from a real 0.
     */
    private int age;
    private int sex;
    private int passwordtype;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getPasswordtype() {
        return passwordtype;
    }

    public void setPasswordtype(int passwordtype) {
        this.passwordtype = passwordtype;
    }
}
