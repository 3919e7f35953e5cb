/*
 * Holds one base address per backend that the networking code builds requests on. Each constant
 * starts with its constructor value, then the static block replaces several of them when the class
 * loads. Callers read the result through getBaseUrl.
 */
package com.jk.mall.net;

public enum Urls {

    HOST("https://t-wx.shop.example/"),

    mall_dongguan("http://dg-t-api.shoptest.example/"),//东莞

    mall_medic("http://203.0.113.10:8080/"),

    HOST_MALL_DONGGUAN_IMG("http://img.shop.example/"),//东莞仓图片

    mall_medic_img("http://img.shop.example/zhensuo/"),

    HOST_MALL("http://app-api.tst.shop.example/"),

    MEDICINE_IMG_BASE_URL("http://img1.shop.example"),

    DIABETES_HOST("http://ncds.shoptest.example/diabetes/"),

    MALL_WXPAY_HOST("http://mbptest.shoptest.example/mbm/doctor/api/"),

    MALL_HOST_ORDER_BJ("http://bjtest.shoptest.example/"),
    MALL_HOST_PAY_PRODUCTCODE("https://bjtest.shop.example/");


    private String baseUrl;

    // 正式环境地址，覆盖构造时的默认地址
    static {
        // Enum constants are built before this block runs, so these assignments win. The three
        // image constants are not reassigned and keep their constructor values.
        HOST.baseUrl = "http://askapi.shop.example/";//正式

        mall_dongguan.baseUrl = "https://api.shop.example/";//东莞

        mall_medic.baseUrl = "http://asksearch.shop.example/";

        HOST_MALL.baseUrl = "https://app-api.shop.example/";

        MALL_WXPAY_HOST.baseUrl = "https://mbp.shop.example/mbm/doctor/api/";
        MALL_HOST_ORDER_BJ.baseUrl = "https://bj-api.shop.example/";

        DIABETES_HOST.baseUrl = "http://ncds-api.shop.example/diabetes/";
        MALL_HOST_PAY_PRODUCTCODE.baseUrl = "https://bj-api.shop.example/";
    }

    Urls(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Each enum constant is a single shared instance, so this changes the value that every later
     * getBaseUrl caller sees, process-wide.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }


}
