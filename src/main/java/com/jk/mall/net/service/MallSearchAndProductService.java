package com.jk.mall.net.service;

import com.jk.mall.net.Urls;
import com.jk.mall.net.api.MallSearchAndProductApi;
import com.jk.mall.net.core.ApiClient;

/**
 * Lazily creates the search and product API proxy for `HOST_MALL`, built once under the class lock
 * via double-checked locking and returned unchanged on later calls.
 */
public class MallSearchAndProductService {

    private static MallSearchAndProductApi api;

    public static MallSearchAndProductApi getApi() {
        if (api == null) {
            synchronized (MallSearchAndProductService.class) {
                if (api == null) {
                    api = ApiClient.initService(Urls.HOST_MALL.getBaseUrl(), MallSearchAndProductApi.class);
                }
            }
        }
        return api;
    }


}
