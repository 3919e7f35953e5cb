/*
 * Turns price strings given in fen (hundredths of a yuan) into display text. buildPrice formats
 * the goods price and postage through formatPriceNoPrefix and formatPrice, which divide by 100 and
 * round with numberFormat, then lays red and gray text styles over the result; formatFee formats
 * an integer fee without fixed decimals.
 */
package com.ralvonia.medicalinterrogation.utils;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import com.ralvonia.medicalinterrogation.R;

import java.text.DecimalFormat;

public class PriceUtils {
    /**
     * Builds "¥" + price, optionally followed by a postage note, e.g. price "12345" with free
     * postage gives "¥123.45 (已包邮)".
     */
    public static SpannableString buildPrice(Activity activity, String price, String postagePrice, boolean isPostagePriceFree, boolean isShowPostage) {
        String pPrice = formatPriceNoPrefix(price);
        String postagePriceStr = formatPrice(postagePrice);

        String chargePriceStr;
        if (isPostagePriceFree) {
            chargePriceStr = " (已包邮)";
        } else {
            chargePriceStr = " (含" + postagePriceStr + "运费)";
        }

        // Nine or more characters, such as "123456.00", count as a big price: the postage note
        // moves to its own line with its spaces removed, and the 12/18 styles replace the
        // small/big ones.
        boolean isBigPrice = pPrice.length() >= 9;
        String priceStr;
        if (isShowPostage) {
            if (isBigPrice) {
                chargePriceStr = chargePriceStr.replace(" ", "");
                priceStr = "¥" + pPrice + "\n" + chargePriceStr;
            } else {
                priceStr = "¥" + pPrice + chargePriceStr;
            }
        } else {
            priceStr = "¥" + pPrice;
        }

        TextAppearanceSpan smallRedStyle = new TextAppearanceSpan(activity, R.style.style_red_small);
        TextAppearanceSpan bigRedStyle = new TextAppearanceSpan(activity, R.style.style_red_big);
        TextAppearanceSpan smallGrayStyle = new TextAppearanceSpan(activity, R.style.style_gray_small);

        TextAppearanceSpan smallRed12Style = new TextAppearanceSpan(activity, R.style.style_red_12);
        TextAppearanceSpan bigRed18Style = new TextAppearanceSpan(activity, R.style.style_red_18);

        SpannableString spannableString = new SpannableString(priceStr);
        if (isBigPrice) {
            spannableString.setSpan(smallRed12Style, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Offsets shift by one for the leading "¥" and assume pPrice ends in two decimals: for
            // "¥123.45", 1..4 styles "123" large and 4..7 styles ".45" small.
            spannableString.setSpan(bigRed18Style, 1, pPrice.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(smallRed12Style, pPrice.length() - 2, pPrice.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(smallRedStyle, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(bigRedStyle, 1, pPrice.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(smallRedStyle, pPrice.length() - 2, pPrice.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (isShowPostage) {
            // Everything after the price, including the newline in the big-price case, is styled
            // gray.
            spannableString.setSpan(smallGrayStyle, pPrice.length() + 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * 格式化价格：1元=100分
     */
    public static String formatPrice(String price) {
        // Any parse failure, null input included, falls back to the raw text after "¥", so "abc"
        // gives "¥abc".
        try {
            double priceDigit = Double.parseDouble(price);
            return "¥" + numberFormat(priceDigit / 100);
        } catch (Exception e) {
            return "¥" + price;
        }
    }

    /**
     * 格式化价格：1元=100分
     */
    public static String formatPriceNoPrefix(String price) {
        try {
            double priceDigit = Double.parseDouble(price);
            return numberFormat(priceDigit / 100);
        } catch (Exception e) {
            return price;
        }
    }

    /**
     * A fee in fen as yuan for a doctor's fee: whole yuan without decimals, else with its cents,
     * e.g. 3000 gives "30" and 1990 gives "19.9".
     */
    public static String formatFee(int fee) {
        // Integer division in the whole-yuan case, float division otherwise, so 1999 gives
        // "19.99".
        return fee % 100 == 0 ? String.valueOf(fee / 100) : String.valueOf(fee / 100f);
    }

    /**
     * 小数点格式化
     */
    public static String numberFormat(double number) {
        // Pattern "0.00" keeps at least one integer digit and exactly two decimals, e.g. 0.5 gives
        // "0.50"; DecimalFormat rounds half-even by default.
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(number);
    }
}
