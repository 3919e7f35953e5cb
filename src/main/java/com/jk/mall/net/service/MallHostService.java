package com.jk.mall.net.service;

import com.jk.mall.net.Urls;
import com.jk.mall.net.api.MallHostApi;
import com.jk.mall.net.core.ApiClient;

/**
 * Holds one lazily built proxy for `Urls.HOST`. The first caller builds it under the class lock,
 * and every later call returns the cached instance.
 */
public class MallHostService {
    private static MallHostApi hostApi;

    public static MallHostApi getHostApi() {
        if (hostApi == null) {
            synchronized (MallHostService.class) {
                if (hostApi == null) {
                    hostApi = ApiClient.initService(Urls.HOST.getBaseUrl(), MallHostApi.class);
                }
            }
        }
        return hostApi;
    }
}
