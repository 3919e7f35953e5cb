/*
 * Alipay parameters nested one level: parames wraps the params string.
 */
package com.jk.mall.model;

/**
 * 支付宝支付参数
 */
public class MallAliPayBean {

    /**
     * Public fields with no accessors, so callers read parames.params directly.
     */
    public Parames parames;

    public static class Parames {
        /**
         * 拉起支付宝所需的订单信息串
         */
        public String params;
    }
}
