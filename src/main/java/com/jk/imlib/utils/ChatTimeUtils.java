/*
 * Turns an epoch-millisecond time into display text, choosing the pattern by how many calendar
 * days the time lies before today. daysAgo decides the case and format renders it with a fresh
 * SimpleDateFormat each call.
 */
package com.jk.imlib.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天与会话列表中的时间显示
 */
public class ChatTimeUtils {

    /**
     * 0 为今天，1 为昨天，以此类推；不同年份为 -1
     */
    private static int daysAgo(long time) {
        // Both calendars use the default time zone, so the day boundaries are local midnights.
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return -1;
        }
        // Compares calendar days rather than elapsed hours. For example 23:59 yesterday against
        // 00:01 today gives 1, not 0.
        return now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
    }

    private static String format(String pattern, long time) {
        // Creating the formatter on each call avoids sharing SimpleDateFormat, which is not
        // thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 聊天中的时间分隔：今天 “14:05”，昨天 “昨天 14:05”，今年 “3月8日 14:05”，更早 “2019年3月8日 14:05”
     */
    public static String getTimeFormat(long time) {
        // With today as 10 March, a time on 8 March gives 2 and "3月8日 14:05". A -1 from another
        // year, or a negative difference, falls through to the full date.
        int days = daysAgo(time);
        if (days == 0) {
            return format("HH:mm", time);
        } else if (days == 1) {
            return "昨天 " + format("HH:mm", time);
        } else if (days > 1) {
            return format("M月d日 HH:mm", time);
        }
        return format("yyyy年M月d日 HH:mm", time);
    }

    /**
     * 会话列表：今天 “14:05”，昨天 “昨天”，今年 “03-08”，更早 “2019-03-08”
     */
    public static String formatTimeConversationList(long time) {
        int days = daysAgo(time);
        if (days == 0) {
            return format("HH:mm", time);
        } else if (days == 1) {
            return "昨天";
        } else if (days > 1) {
            // Unlike the chat separator, MM and dd zero-pad, so 8 March shows as "03-08".
            return format("MM-dd", time);
        }
        return format("yyyy-MM-dd", time);
    }
}
