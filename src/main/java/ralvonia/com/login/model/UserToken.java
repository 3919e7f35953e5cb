/*
 * Bean with a single token string, which is null until setToken is called.
 */
package ralvonia.com.login.model;

/**
 * 获取验证码前请求的 token
 */
public class UserToken {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
