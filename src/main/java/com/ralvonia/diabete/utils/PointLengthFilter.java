/*
 * Input filter for text fields that caps how many digits may follow the decimal point, trimming
 * inserted text so it fits.
 */
package com.ralvonia.diabete.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class PointLengthFilter implements InputFilter {

    private static final int DEFAULT_DECIMAL_PLACES = 1;

    private int maxDecimals = DEFAULT_DECIMAL_PLACES;

    public PointLengthFilter(int maxDecimals) {
        this.maxDecimals = maxDecimals;
    }

    @Override
    public CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int dstart, int dend) {
        String source = charSequence.toString();
        if ("".equals(source.toString())) {  //删除等特殊字符，直接返回
            return null;
        }
        String dValue = dest.toString();
        String[] split = dValue.split("\\.");
        // The limit applies only when the existing text has digits after a point and the edit
        // starts after that point.
        if (split.length > 1 && dstart > dValue.indexOf('.')) {
            // dotValue is how many decimals would go over the limit after the edit. With dest
            // "1.2", a limit of 3 and "345" pasted at the end, 1 - 0 + 3 - 3 = 1, so only "34" is
            // kept and the text becomes "1.234".
            int dotValue = split[1].length() - (dend - dstart) + (end - start) - maxDecimals;
            if (dotValue > 0) {
                return charSequence.subSequence(start, Math.max(start, end - dotValue));
            }
        }
        return null;
    }

}
