/*
 * Public fields with no accessors, read directly when starting WeChat Pay.
 */
package com.jk.mall.model;

/**
 * 微信支付参数
 */
public class MallWeixinBean {

    public String appid;
    public String mch_id;
    public String nonce_str;
    public String packages;
    public String prepay_id;
    public String sign;
    public String timeStamp;
}
