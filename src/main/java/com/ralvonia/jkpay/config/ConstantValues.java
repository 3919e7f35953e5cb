/*
 * Holds the WeChat app id in a mutable static field that WxPayEx writes and WXPayEntryActivity
 * reads.
 */
package com.ralvonia.jkpay.config;

/**
 * 常量信息类
 */

public class ConstantValues {

    public static String WX_APP_ID = "";

}
