/*
 * Builds request signatures by joining the non-empty parameters in ascending key order and hashing
 * the result with MD5Util, then upper-casing it. signValue appends the secret straight after the
 * joined pairs, while createSign appends it as a final key= pair and drops parameters named sign
 * or key. The two therefore give different digests for the same input, so a caller must use
 * whichever form the receiving side checks.
 */
package cn.ralvonia.api.utils;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 请求签名
 */
public class SignUtils {

    /**
     * 去掉空值后按 key 升序拼成 k1=v1&k2=v2，末尾直接接上 signKey，取 MD5 大写。
     * 例如 {b=2, a=1, c=""} 与 key "K" 签的是 "a=1&b=2K"。
     */
    public static String signValue(Map<String, ?> params, String signKey) {
        // TreeMap orders keys by String.compareTo, so upper case sorts first: "B" comes before
        // "a". A null key makes put throw NullPointerException.
        TreeMap<String, Object> sorted = new TreeMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                Object value = entry.getValue();
                // The test uses toString, so any object whose text is empty is dropped just like
                // null.
                if (value == null || "".equals(value.toString())) {
                    continue;
                }
                sorted.put(entry.getKey(), value);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : sorted.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return MD5Util.md5(sb.toString() + signKey).toUpperCase();
    }

    /**
     * 按 key 升序拼成 k1=v1&k2=v2&key=密钥（跳过空值与名为 sign、key 的参数），取 MD5 大写。
     * 密钥为空时不拼 key=，同时去掉末尾的 &。
     */
    public static String createSign(SortedMap<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String k = entry.getKey();
            String v = entry.getValue();
            // Entries named sign or key never take part, so a map that already holds an earlier
            // sign gives the same digest.
            if (v != null && !"".equals(v) && !"sign".equals(k) && !"key".equals(k)) {
                sb.append(k).append('=').append(v).append('&');
            }
        }
        if (key != null && !"".equals(key)) {
            sb.append("key=").append(key);
        } else if (sb.length() > 0) {
            // Without a secret the trailing & of the last pair is cut, so {a=1, b=2} signs
            // "a=1&b=2". If nothing was appended, there is no & to cut.
            sb.setLength(sb.length() - 1);
        }
        return MD5Util.md5(sb.toString()).toUpperCase();
    }
}
