/*
 * Parses an Alipay result string made of semicolon-separated key={value} parts into three public
 * fields, and toString builds the same layout back.
 */
package com.ralvonia.jkpay.model;

import android.text.TextUtils;

/**
 * 支付宝支付结果, 解析 "resultStatus={9000};memo={...};result={...}"
 */
public class Result {

    public String resultStatus;
    public String memo;
    public String result;

    public Result(String rawResult) {
        // A null or empty input returns at once and leaves all three fields null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // resultStatus must be tested before result, because both start with "result". In the
            // other order, a status part would go to getValue with the wrong key.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // Takes the text between the first key={ and the last closing brace, so memo={ok} gives
        // ok. A value that contains a semicolon has already been cut by the split.
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
