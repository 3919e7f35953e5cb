/*
 * Payload returned inside UserBaseErrorModel.info by the login, third-party login and register
 * calls, holding the access token and login name.
 */
package ralvonia.com.login.model;

public class UserLoginModel {

    /**
     * accesstoken : ACCESS_TOKEN_PLACEHOLDER
     * loginname : 111
     */
    private String accesstoken;
    private String loginname;

    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }
}
