/*
 * Payload type that getValidateCodeByToken declares inside UserBaseErrorModel, carrying an access
 * token and the secode value.
 */
package ralvonia.com.login.model;

/**
 * // 验证码
 */
public class UserVerificationCode {

    /**
     * accesstoken : ACCESS_TOKEN_PLACEHOLDER
     * secode :
     */
    private String accesstoken;
    private String secode;

    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public String getSecode() {
        return secode;
    }

    public void setSecode(String secode) {
        this.secode = secode;
    }
}
