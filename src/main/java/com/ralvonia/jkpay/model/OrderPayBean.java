/*
 * Carries the parameters of a WeChat payment request as they arrive in an order response. The
 * field names match the lowercase response keys so fastjson can map them by name. The one
 * exception is package: it is a Java keyword, so the value is kept in packageX and mapped with
 * @JSONField.
 */
package com.ralvonia.jkpay.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 微信支付参数
 */
public class OrderPayBean {

    /**
     * appid : 应用 id
     * partnerid : 商户号
     * prepayid : 预支付交易会话 id
     * noncestr : 随机字符串
     * timestamp : 时间戳
     * package : 扩展字段
     * sign : 签名
     */
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Kept as the string received, not converted to a number.
     */
    private String timestamp;
    /**
     * Without this annotation fastjson would match a key named packageX and leave the field null.
     */
    @JSONField(name = "package")
    private String packageX;
    /**
     * Passed on unchanged; nothing here computes or checks the signature.
     */
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
