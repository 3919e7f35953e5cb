/*
 * Lazily builds and caches three service proxies, each for its own host, using double-checked
 * locking. All three getters lock on the same class object, so building one briefly blocks the
 * others.
 */
package com.jk.mall.net.service;

import com.jk.mall.net.Urls;
import com.jk.mall.net.api.MallAddressApi;
import com.jk.mall.net.api.MallOrderBJApi;
import com.jk.mall.net.api.MallPayProductCodeApi;
import com.jk.mall.net.core.ApiClient;

public class MallAddressService {
    private static MallAddressApi mallApi;
    private static MallOrderBJApi orderBJApi;

    private static MallPayProductCodeApi payProductCodeApi;

    public static MallAddressApi getMallApi() {
        if (mallApi == null) {
            synchronized (MallAddressService.class) {
                if (mallApi == null) {
                    // This base URL is also used by MallSearchTipService, but each class builds
                    // its own client.
                    mallApi = ApiClient.initService(Urls.mall_dongguan.getBaseUrl(), MallAddressApi.class);
                }
            }
        }
        return mallApi;
    }

    public static MallOrderBJApi getOrderBJApi() {
        if (orderBJApi == null) {
            synchronized (MallAddressService.class) {
                if (orderBJApi == null) {
                    // MALL_HOST_ORDER_BJ is one of the two hosts ApiClient compares against, so
                    // these requests get the traceinfo header.
                    orderBJApi = ApiClient.initService(Urls.MALL_HOST_ORDER_BJ.getBaseUrl(), MallOrderBJApi.class);
                }
            }
        }
        return orderBJApi;
    }
    public static MallPayProductCodeApi getMallPayProductCodeApi() {
        if (payProductCodeApi == null) {
            synchronized (MallAddressService.class) {
                if (payProductCodeApi == null) {
                    payProductCodeApi = ApiClient.initService(Urls.MALL_HOST_PAY_PRODUCTCODE.getBaseUrl(), MallPayProductCodeApi.class);
                }
            }
        }
        return payProductCodeApi;
    }
}
