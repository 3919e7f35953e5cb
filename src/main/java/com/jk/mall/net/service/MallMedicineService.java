package com.jk.mall.net.service;

import com.jk.mall.net.Urls;
import com.jk.mall.net.api.MallMedicineInfoApi;
import com.jk.mall.net.core.ApiClient;

/**
 * Provides a single cached proxy for the `mall_medic` host, built by ApiClient on the first call
 * inside a class-level lock and reused afterwards.
 */
public class MallMedicineService {
    private static MallMedicineInfoApi mallApi;

    public static MallMedicineInfoApi getMallApi() {
        if (mallApi == null) {
            synchronized (MallMedicineService.class) {
                if (mallApi == null) {
                    mallApi = ApiClient.initService(Urls.mall_medic.getBaseUrl(), MallMedicineInfoApi.class);
                }
            }
        }
        return mallApi;
    }
}
