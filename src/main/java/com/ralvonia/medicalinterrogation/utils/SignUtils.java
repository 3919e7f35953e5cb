/*
 * Builds a request signature: parameters with null or empty values are dropped, the rest are
 * sorted by key and joined as key=value pairs with "&", the secret key is appended, and the MD5
 * digest of that text is returned in upper case.
 */
package com.ralvonia.medicalinterrogation.utils;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.MD5Util;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 签名生成工具类
 */
public class SignUtils {
    /********
     * 删除map中的空key-value值
     *
     **********/
    private static TreeMap<String, Object> filterEmptyValues(Map<String, Object> requestParams) {
        // A TreeMap keeps keys in natural order, so the query string is the same whatever the
        // order of the input map.
        TreeMap<String, Object> nSet = new TreeMap<>();
        if (requestParams == null || requestParams.isEmpty()) {
            return nSet;
        }

        Set<String> paramSet = requestParams.keySet();
        for (String key : paramSet) {
            Object value = requestParams.get(key);
            if (value == null || "".equals(value)) {
                continue;
            }

            nSet.put(key, value);
        }
        return nSet;
    }

    private static String buildQueryString(Map<String, Object> radMap) {
        String queryString = "";
        StringBuilder queryStringBuilder = new StringBuilder();
        TreeMap<String, Object> queryStringMap = filterEmptyValues(radMap);
        if ((queryStringMap != null) && (!queryStringMap.isEmpty())) {
            for (String key : queryStringMap.keySet()) {
                Object value = queryStringMap.get(key);
                if ((value == null) || (TextUtils.isEmpty(value.toString())))
                    continue;
                queryStringBuilder.append("&" + key + "=" + value.toString());
            }
            // Drops the leading "&"; e.g. {b=2, a=1, c=""} gives "a=1&b=2".
            queryString = queryStringBuilder.toString().substring(1);
        }
        return queryString;
    }

    public static String signValue(Map<String, Object> param, String signKey) {
        String concatString = buildQueryString(param);
        // The key is appended with no separator, so "a=1&b=2" with key K is hashed as "a=1&b=2K".
        String signValue = MD5Util.md5(concatString + signKey).toUpperCase();
        LogUtils.i(concatString);
        LogUtils.i(signValue);
        return signValue;
    }
}
