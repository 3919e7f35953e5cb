/*
 * Formats and parses dates with SimpleDateFormat in the default locale. The pattern constants name
 * the formats in use, and the overloads without a pattern fall back to yyyy-MM-dd. strToDate
 * returns null on a parse failure, and parseDate replaces that null with the current time.
 */
package cn.ralvonia.api.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与解析
 */
public class DateUtils {

    public static final String YYYY_MM_DD   = "yyyy-MM-dd";
    public static final String YYYY_MM_DD2  = "yyyy/MM/dd";
    public static final String YMDHMS       = "yyyy-MM-dd HH:mm:ss";
    public static final String YMD_E        = "yyyy-MM-dd EEEE";
    public static final String MM_DD_HH_mm  = "MM-dd HH:mm";
    public static final String MM_DD        = "MM-dd";
    public static final String MD           = "M/d";
    public static final String HH_MM        = "HH:mm";
    public static final String YY           = "yyyy";

    /**
     * 按 yyyy-MM-dd 格式化
     */
    public static String formatDate(Date date) {
        return formatDate(date, YYYY_MM_DD);
    }

    /**
     * 毫秒时间戳按 yyyy-MM-dd 格式化
     */
    public static String formatDate(long timeMillis) {
        return formatDate(new Date(timeMillis), YYYY_MM_DD);
    }

    public static String formatDate(long timeMillis, String pattern) {
        return formatDate(new Date(timeMillis), pattern);
    }

    public static String formatDate(Date date, String pattern) {
        // A new formatter is made on every call, so no formatter instance is shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 按 yyyy-MM-dd 解析，失败（如空白）返回当前时间
     */
    public static Date parseDate(String str) {
        Date date = strToDate(str, YYYY_MM_DD);
        return date == null ? new Date() : date;
    }

    /**
     * 按 pattern 解析，失败返回 null
     */
    public static Date strToDate(String str, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(str);
        } catch (ParseException e) {
            LogUtils.e(e);
            return null;
        }
    }

    /**
     * 星期几：周一为 1 …… 周日为 7
     */
    public static int getCurrentDayOfWeek(Calendar calendar) {
        // Calendar numbers Sunday 1 through Saturday 7; subtracting one gives Monday 1 to Saturday
        // 6 and Sunday 0, which becomes 7. For example Wednesday is 4, giving 3.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return dayOfWeek == 0 ? 7 : dayOfWeek;
    }
}
