/*
 * Compares calendar fields in the default time zone rather than elapsed milliseconds.
 */
package com.norletia.im.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 会话列表时间：今天显示 时:分，昨天显示“昨天”，今年显示 月-日，更早显示 年-月-日。
 */
public class DateUtil {

    public static String getTimeData(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern;
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            // This is the difference in day of year within the same year. A time at 23:59
            // yesterday with now at 00:01 gives 1 and shows 昨天, even though only two minutes have
            // passed. A future time in the same year gives a negative value and uses MM-dd.
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                pattern = "HH:mm";
            } else if (days == 1) {
                return "昨天";
            } else {
                pattern = "MM-dd";
            }
        } else {
            pattern = "yyyy-MM-dd";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
