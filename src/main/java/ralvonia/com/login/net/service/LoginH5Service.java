/*
 * Lazily creates and caches the LoginH5Api proxy for HOST_LOGIN_H5_USER_INFO on the first call;
 * later calls return the same instance.
 */
package ralvonia.com.login.net.service;

import ralvonia.com.login.net.Urls;
import ralvonia.com.login.net.api.LoginH5Api;
import ralvonia.com.login.net.core.ApiClient;

public class LoginH5Service {

    private static LoginH5Api loginApi;

    public static LoginH5Api getLoginApi() {
        if (loginApi == null) {
            // Locks the same UserHostService class object as the other holders, so the first-time
            // setups of the three services never overlap.
            synchronized (UserHostService.class) {
                if (loginApi == null) {
                    loginApi = ApiClient.initService(Urls.HOST_LOGIN_H5_USER_INFO.getBaseUrl(), LoginH5Api.class);
                }
            }
        }
        return loginApi;
    }
}
