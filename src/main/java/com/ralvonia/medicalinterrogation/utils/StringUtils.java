/*
 * Formats prices and numbers for display and builds a request header string. buildPrice,
 * formatPrice, formatPriceNoPrefix and numberFormat(double) work as in PriceUtils: fen amounts are
 * divided by 100, rounded to two decimals and styled with red and gray spans. numberFormat(String)
 * applies the same two-decimal pattern to text, and getHeader joins the app's version name with
 * fixed fields into one semicolon-separated string.
 */
package com.ralvonia.medicalinterrogation.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.medicalinterrogation.R;

import java.text.DecimalFormat;

public class StringUtils {
    /**
     * For price "12345" with postage "800", not free and shown, the text is "¥123.45 (含¥8.00运费)".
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

        // At nine or more characters the postage note goes to a new line without spaces and the
        // 12/18 styles apply.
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
            // Span offsets add one for the "¥" and expect two trailing decimals: the integer part
            // is large, the dot and its decimals small.
            spannableString.setSpan(bigRed18Style, 1, pPrice.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(smallRed12Style, pPrice.length() - 2, pPrice.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(smallRedStyle, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(bigRedStyle, 1, pPrice.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(smallRedStyle, pPrice.length() - 2, pPrice.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (isShowPostage) {
            // The gray span starts right after the price and runs to the end, covering the postage
            // note.
            spannableString.setSpan(smallGrayStyle, pPrice.length() + 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * 格式化价格：1元=100分
     */
    public static String formatPrice(String price) {
        try {
            // Input is in fen; a parse failure returns the raw text prefixed with "¥".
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
     * 小数点格式化
     */
    public static String numberFormat(double number) {
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(number);
    }

    /**
     * 小数点格式化
     */
    public static String numberFormat(String numberStr) {
        try {
            // Unparseable text, null included, comes back unchanged instead of throwing; "3.456"
            // gives "3.46".
            double number = Double.parseDouble(numberStr);
            DecimalFormat format = new DecimalFormat("0.00");
            return format.format(number);
        } catch (Exception e) {
            return numberStr;
        }
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     * @throws PackageManager.NameNotFoundException
     */
    private static String getVersionName() throws PackageManager.NameNotFoundException {
        // Reads the version name of this app's own package, using the context held by
        // ContextManager.
        Context context = ContextManager.getContext();
        PackageManager manager = context.getPackageManager();
        PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
        return info.versionName;
    }

    public static String getHeader() {
        StringBuilder headerBuilder = new StringBuilder();
        // Stays empty if the package lookup fails, so the header is still built.
        String versionName = "";
        try {
            versionName = getVersionName();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // With version "1.0" the result starts "versionName=1.0;" and continues with the fixed
        // appName, applicationCode and "source=1" fields, separated by ";".
        headerBuilder.append("versionName=" + versionName + ";")
                .append("appName=" + "RalvoniaPatient" + ";")
                .append("applicationCode=jkSugarBaby;")
                .append("source=1");

        return headerBuilder.toString();
    }
}
