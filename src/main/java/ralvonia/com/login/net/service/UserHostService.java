/*
 * Lazily builds and caches UserHostApi for Urls.HOST on the first call; later calls return the
 * same instance.
 */
package ralvonia.com.login.net.service;

import ralvonia.com.login.net.Urls;
import ralvonia.com.login.net.api.UserHostApi;
import ralvonia.com.login.net.core.ApiClient;

public class UserHostService {

    private static UserHostApi hostApi;

    public static UserHostApi getHostApi() {
        if (hostApi == null) {
            synchronized (UserHostService.class) {
                // This second null check stops a thread that waited on the lock from building
                // another client after the first thread has already set hostApi.
                if (hostApi == null) {
                    hostApi = ApiClient.initService(Urls.HOST.getBaseUrl(), UserHostApi.class);
                }
            }
        }
        return hostApi;
    }
}
