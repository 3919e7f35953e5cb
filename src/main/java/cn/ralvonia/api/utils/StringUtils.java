/*
 * Turns a price in fen into yuan with two decimals, optionally with a currency symbol in front,
 * and falls back to the raw text when it isn't a number.
 */
package cn.ralvonia.api.utils;

import java.math.BigDecimal;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 价格（分）转为元，保留两位小数，例如 "1990" -> "19.90"。不是数字时原样返回。
     */
    public static String formatPrice(String price) {
        return formatPrice("", price);
    }

    /**
     * 带货币符号的价格，例如 ("¥", "5970") -> "¥59.70"。不是数字时返回 符号 + 原字符串。
     */
    public static String formatPrice(String symbol, String price) {
        try {
            // Dividing by 100 is always exact, so only setScale rounds. For example, "1999.5"
            // gives 19.995, which rounds half-up to "20.00". A null price ends in the catch and
            // yields the symbol followed by "null".
            BigDecimal yuan = new BigDecimal(price.trim()).divide(new BigDecimal(100));
            return symbol + yuan.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            return symbol + price;
        }
    }
}
