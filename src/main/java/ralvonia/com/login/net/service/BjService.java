/*
 * Lazily creates one shared SaveUserApi for BJ_HOST on the first request, using double-checked
 * locking; the base URL is read only at that moment.
 */
package ralvonia.com.login.net.service;

import ralvonia.com.login.net.Urls;
import ralvonia.com.login.net.api.SaveUserApi;
import ralvonia.com.login.net.core.ApiClient;

public class BjService {

    private static SaveUserApi saveApi;

    public static SaveUserApi getSaveApi() {
        if (saveApi == null) {
            synchronized (UserHostService.class) {
                if (saveApi == null) {

                    saveApi = ApiClient.initService(Urls.BJ_HOST.getBaseUrl(), SaveUserApi.class);
                }
            }
        }
        return saveApi;
    }
}
