package com.ralvonia.jkpay.listener;

/**
 * 支付结果监听类
 *
 */
public interface PayListener {

    /** 支付成功 */
     void onPaySuccess();

    /** 支付中间状态 */
    void onWaiting();

    /**
     * 支付失败
     * @param code 错误码
     * @param str 错误描述
     */
     void onPayFailure(String code, String str);

}
