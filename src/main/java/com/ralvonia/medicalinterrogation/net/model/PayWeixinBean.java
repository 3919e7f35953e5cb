/*
 * Holds the WeChat Pay parameters in public fields, with no methods, defaults or checks.
 */
package com.ralvonia.medicalinterrogation.net.model;

/**
 * 东莞接口返回的微信支付参数，字段名与接口一致
 */
public class PayWeixinBean {
    public String appid;
    public String mch_id;
    public String nonce_str;
    public String prepay_id;
    public String packages;
    public String sign;
    public String timeStamp;
}
