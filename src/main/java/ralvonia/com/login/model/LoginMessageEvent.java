/*
 * Immutable event with one flag, set in the constructor and only read after that.
 */
package ralvonia.com.login.model;

/**
 * 登录结果事件: true 登录成功, false 放弃登录
 */
public class LoginMessageEvent {

    private boolean loginSuccess;

    public LoginMessageEvent(boolean loginSuccess) {
        this.loginSuccess = loginSuccess;
    }

    public boolean isLoginSuccess() {
        return loginSuccess;
    }
}
