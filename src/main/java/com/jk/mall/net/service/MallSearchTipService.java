package com.jk.mall.net.service;

import com.jk.mall.net.Urls;
import com.jk.mall.net.api.MallSearchTipsApi;
import com.jk.mall.net.core.ApiClient;

/**
 * Caches one search-tips proxy on the `mall_dongguan` host, built on first use under the class
 * lock. It has its own client, separate from MallAddressService's.
 */
public class MallSearchTipService {

    private static MallSearchTipsApi api;

    public static MallSearchTipsApi getApi() {
        if (api == null) {
            synchronized (MallSearchTipService.class) {
                if (api == null) {
                    api = ApiClient.initService(Urls.mall_dongguan.getBaseUrl(), MallSearchTipsApi.class);
                }
            }
        }
        return api;
    }


}
