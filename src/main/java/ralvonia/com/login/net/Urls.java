/*
 * Enum of base URLs that the service holders read when they build their clients; each constant
 * gets an address from its constructor, and the static block then replaces several of them.
 */
package ralvonia.com.login.net;

/**
 * 地址
 */

public enum Urls {
    HOST("https://wx-test.example/")
    , mall_dongguan("http://dg-test-api.example/")
    , mall_medic("http://203.0.113.10:8080/")

    , HOST_MALL_DONGGUAN_IMG("http://img.example/")
    , mall_medic_img("http://img.example/zhensuo/")

    , HOST_MALL("http://172.17.250.114:8312/")

    , MEDICINE_IMG_BASE_URL("http://img1.example")

    , BJ_HOST("http://ncds-test.example/diabetes/")

    , REQUEST_BASE_URL("http://mbp-test.example/mbm/doctor/api/")

    , HOST_LOGIN_H5_USER_INFO("http://acgi-test.example"),// 体验环境
    HOST_LOGIN_H5("http://app-hybrid-test.example/login");// 体验环境

    private String baseUrl;

    // 正式环境地址覆盖默认地址
    static {
        HOST.baseUrl = "http://askapi.example/";
        mall_dongguan.baseUrl = "https://api.example/";
        mall_medic.baseUrl = "http://asksearch.example/";
        HOST_MALL.baseUrl = "https://app-api.example/";
        REQUEST_BASE_URL.baseUrl = "https://mbp.example/";
        BJ_HOST.baseUrl = "http://ncds-api.example/diabetes/";
        HOST_LOGIN_H5_USER_INFO.baseUrl = "https://acgi.example";
        HOST_LOGIN_H5.baseUrl = "https://app-hybrid.example/login";
    }

    Urls(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * A new value only reaches clients built afterwards, because each service reads getBaseUrl
     * once when it first creates its proxy.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
