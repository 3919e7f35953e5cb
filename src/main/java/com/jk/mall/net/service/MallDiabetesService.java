/*
 * Caches one proxy for DIABETES_HOST, which ApiClient checks for the traceinfo header. It is built
 * on first call under the class lock; later calls return the same instance.
 */
package com.jk.mall.net.service;

import com.jk.mall.net.Urls;
import com.jk.mall.net.api.MallDiabetesApi;
import com.jk.mall.net.core.ApiClient;

public class MallDiabetesService {
    private static MallDiabetesApi mallApi;

    public static MallDiabetesApi getMallApi() {
        if (mallApi == null) {
            synchronized (MallDiabetesService.class) {
                if (mallApi == null) {
                    mallApi = ApiClient.initService(Urls.DIABETES_HOST.getBaseUrl(), MallDiabetesApi.class);
                }
            }
        }
        return mallApi;
    }
}
