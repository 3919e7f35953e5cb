/*
 * Plain bean with two strings, an id and a login name, each with a getter and setter; both start
 * as null.
 */
package ralvonia.com.login.model;

/**
 * H5 登录后 /account 返回的账号信息
 */
public class OldLoginInfoBean {

    /**
     * id : 账号 id (即用户模块的 accesstoken)
     * loginName : 登录名
     */
    private String id;
    private String loginName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
