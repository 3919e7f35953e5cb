/*
 * Formats prices with exactly two decimals and styles a total so its whole-number part is larger
 * than the point and cents.
 */
package com.jk.mall.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import java.text.DecimalFormat;

public class ShopCarUtils {

	/**
	 * 保留两位小数
	 *
	 * @return String类型
	 */
	public static String doubleTwoDecimal(Double price) {
		// The pattern keeps at least one integer digit and two decimals with no grouping: 3.456
		// gives "3.46", 0 gives "0.00".
		DecimalFormat df = new DecimalFormat("######0.00");
		return df.format(price);
	}


	/**
	 * 保留两位小数
	 *
	 * @return String类型
	 */
	public static String IntTwoDecimal(int price) {
		DecimalFormat df = new DecimalFormat("######0.00");
		return df.format(price);
	}

	/**
	 * 设置合计金额的字号：整数部分28，小数部分16
	 * */
	public static SpannableString setTotalPriceType(double price){
		String priceTotal = ShopCarUtils.doubleTwoDecimal(price);
		int priceTotalInt = priceTotal.length();
		SpannableString msp = new SpannableString(priceTotal);
		AbsoluteSizeSpan ass_24 = new AbsoluteSizeSpan(28, true);
		// The last three characters are always the point and two decimals, so "128.50" gets 28 dp
		// on "128" and 16 dp on ".50".
		msp.setSpan(ass_24, 0, priceTotalInt - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		AbsoluteSizeSpan ass_12 = new AbsoluteSizeSpan(16, true);
		msp.setSpan(ass_12, priceTotalInt - 3, priceTotalInt, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return msp;
	}

}
