/*
 * Gives the current epoch time in milliseconds as a decimal string.
 */
package com.jk.mall.utils;

public class MallDateUtils {
    /**
     * 生成商城请求公共参数 时间戳
     */
    public static String getTimeStamp(){
        return System.currentTimeMillis() + "";
    }
}
