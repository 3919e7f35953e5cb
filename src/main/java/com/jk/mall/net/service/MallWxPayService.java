package com.jk.mall.net.service;

import com.jk.mall.net.Urls;
import com.jk.mall.net.api.MallWxPayApi;
import com.jk.mall.net.core.ApiClient;

/**
 * Returns one shared proxy for `MALL_WXPAY_HOST`, created by ApiClient the first time under a
 * class-level lock and reused for every later call.
 */
public class MallWxPayService {

    private static MallWxPayApi api;

    public static MallWxPayApi getApi() {
        if (api == null) {
            synchronized (MallWxPayService.class) {
                if (api == null) {
                    api = ApiClient.initService(Urls.MALL_WXPAY_HOST.getBaseUrl(), MallWxPayApi.class);
                }
            }
        }
        return api;
    }


}
