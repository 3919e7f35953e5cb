/*
 * Converts weekly reminder rules between weekday-code strings such as "MO,WE", selection flags and
 * Chinese weekday labels, and computes a reminder's next firing time. A rule uses two-letter codes
 * joined by commas, with index 0 as Monday in weekEnNames, weekCnNames and the flag arrays.
 * weekEn2 is ordered Sunday first so Calendar.DAY_OF_WEEK minus one indexes it. buildRemindDate
 * calls computeNextRemindDate, which picks the soonest matching day and uses isTimeBeforeNow to
 * skip today when its time has passed.
 */
package com.ralvonia.diabete.utils;

import android.text.TextUtils;

import com.ralvonia.diabete.ui.mine.bean.RemindBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 *
 * 提醒相关需要的工具类
 */
public class RemindUtils
{
    private static String[] weekEnNames = { "MO", "TU", "WE", "TH", "FR", "SA", "SU" };
    public static String[] weekEn2 = { "SU", "MO", "TU", "WE", "TH", "FR", "SA" };
    private static String[] weekCnNames = { "一", "二", "三", "四", "五", "六", "日" };
    public static String[] weekStr2 = { "日", "一", "二", "三", "四", "五", "六" };

    /**
     * Each decimal digit of num is looked up on its own, so for a weekday index 0–6 the result is
     * one code, for example 2 gives "WE".
     */
    public static String numToWeekEn(int num)
    {
        String[] weeks = weekEnNames;
        char[] chars = String.valueOf(num)
                .toCharArray();
        String resStr = "";
        for(int i = 0;i < chars.length;i++)
        {
            resStr += weeks[Integer.parseInt(chars[i] + "")];
        }
        return resStr;
    }

    /**
     * Example: "MO,FR" gives "周一,周五", and any seven entries give "每天" without checking which codes
     * they are.
     */
    public static String weekEnsToStr(String weekEn)
    {
        StringBuffer buffer = new StringBuffer();
        String[] weeks = weekEn.split(",");

        if (weeks.length == 7)
        {
            return "每天";
        }

        for (String day : weeks)
        {
            buffer.append(weekEnToStr(day));
            buffer.append(",");
        }
        String res = buffer.toString();
        if (res.length() > 0 && res.endsWith(","))
        {
            res = res.substring(0, res.length() - 1);
        }
        return res;
    }

    /**
     * A code not in weekEnNames yields an empty string.
     */
    public static String weekEnToStr(String weekEn)
    {
        String[] week = weekEnNames;
        String title = "";
        for (int i = 0; i < week.length; i++)
        {
            if (week[i].equals(weekEn))
            {
                title = numToWeek(i);
            }
        }

        return title;
    }

    /**
     * Only sets flags to true and never clears them, so the caller should pass a fresh array;
     * indexes are Monday-first, so isSelected[0] matches "MO".
     */
    public static void weekEn2Selected(boolean[] isSelected, String rawStr)
    {
        if (TextUtils.isEmpty(rawStr))
            return;

        String[] dayStrs = rawStr.split(",");
        for (int index = 0; index < isSelected.length; index++)
        {
            for (String dayStr : dayStrs)
            {
                if (numToWeekEn(index).equals(dayStr))
                {
                    isSelected[index] = true;
                }
            }
        }
    }

    /**
     * Element i is selected only when rawDays[i] equals 1; rawDays longer than seven cannot fit
     * the result array.
     */
    public static boolean[] int2BooleanArray(int[] rawDays)
    {
        boolean[] selected = new boolean[7];
        for (int index = 0; index < rawDays.length; index++)
        {
            selected[index] = rawDays[index] == 1 ? true : false;
        }
        return selected;
    }

    /**
     * Inverse of weekEn2Selected: for example flags true at 0 and 4 give "MO,FR". Returns null
     * when nothing is selected.
     */
    public static String boolean2Rule(boolean[] isSelected)
    {
        StringBuffer buffer = new StringBuffer();
        for (int index = 0; index < isSelected.length; index++)
        {
            if (isSelected[index])
            {
                buffer.append(numToWeekEn(index));
                buffer.append(",");
            }
        }
        return buffer.length() > 0 ? buffer.substring(0, buffer.length() - 1) : null;
    }

    /**
     * Example: 6 gives "周日" because weekCnNames is Monday-first.
     */
    public static String numToWeek(int num)
    {
        String[] weeks = weekCnNames;

        char[] chars = String.valueOf(num)
                .toCharArray();
        String resStr = "周";
        for(int i = 0;i < chars.length;i++)
        {
            resStr += weeks[Integer.parseInt(chars[i] + "")];
        }
        return resStr;
    }

    /**
     * 解析提醒设置数据
     * @param remindStr 提醒规则字符串
     */
    public static String parserRRULE(String remindStr)
    {
        // Only strings that contain BYDAY are parsed.
        if (TextUtils.isEmpty(remindStr) || !remindStr.contains("BYDAY"))
        {
            return null;
        }
        String warnDayStr = null;
        StringBuffer buffer = new StringBuffer();
        String[] arr = remindStr.split(";");
        // Assumes BYDAY is the last ';'-separated part; for example "FREQ=WEEKLY;BYDAY=MO,WE"
        // leaves "MO,WE" and returns "周一,周三".
        String arr2 = arr[arr.length - 1];
        arr2 = arr2.replace("BYDAY=", "");
        // 多天以逗号分隔，单天直接转换
        if (!TextUtils.isEmpty(arr2))
        {
            if (arr2.contains(","))
            {
                String[] days = arr2.split(",");
                for (String day : days)
                {
                    buffer.append(RemindUtils.weekEnToStr(day));
                    buffer.append(",");
                }
            } else
            {
                warnDayStr = RemindUtils.weekEnToStr(arr2);
            }
        }
        // In the multi-day path every label is followed by a comma, so this drops the final one.
        if (buffer.toString().contains(","))
        {
            warnDayStr = buffer.substring(0, buffer.length() - 1);
        }
        return warnDayStr;
    }


    /**
     * Changes the given bean in place, replacing its time with the next occurrence, and returns
     * the same object.
     */
    public static RemindBean buildRemindDate(RemindBean data)
    {
        if (data == null || TextUtils.isEmpty(data.getRule()))
            return data;

        data.setTime(computeNextRemindDate(data));

        return data;
    }

    /**
     * True when the calendar has the same year and day-of-year as the current moment.
     */
    public static boolean IsToday(java.util.Calendar day)
    {
        java.util.Calendar pre = java.util.Calendar.getInstance();
        java.util.Date predate = new java.util.Date(System.currentTimeMillis());
        pre.setTime(predate);

        int diffDay = day.get(java.util.Calendar.DAY_OF_YEAR)
                - pre.get(java.util.Calendar.DAY_OF_YEAR);
        if (day.get(java.util.Calendar.YEAR) == pre.get(java.util.Calendar.YEAR)
                && diffDay == 0)
        {
            return true;
        } else
        {
            return false;
        }
    }

    private static Date computeNextRemindDate(RemindBean remind)
    {
        String[] rule = remind.getRule().split(",");

        java.util.Calendar calendar = java.util.Calendar.getInstance();

        List<java.util.Calendar> calendars = new ArrayList<java.util.Calendar>();
        // Each code is moved forward from today one day at a time, so each candidate lies 0–6 days
        // ahead and keeps the current time of day.
        for (String day : rule)
        {
            java.util.Calendar calendarTemp = java.util.Calendar.getInstance();
            while (!RemindUtils.weekEn2[calendarTemp.get(java.util.Calendar.DAY_OF_WEEK) - 1].equals(day))
            {
                calendarTemp.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
            calendars.add(calendarTemp);
        }

        // Because every candidate shares the current time of day, sorting by milliseconds orders
        // them by date, and index 0 is the soonest day.
        Collections.sort(calendars, new ComparatorDate());
        java.util.Calendar toCalendar = calendars.get(0);
        // If the soonest day is today but the reminder's time has already passed, the next
        // candidate is used, or the same weekday a week later when only one day is set. Example:
        // on Wednesday at 10:00 with rule "WE,FR" and a time of 08:00, the result is Friday at
        // 08:00.
        if (RemindUtils.IsToday(toCalendar))
        {
            if(isTimeBeforeNow(remind.getTime(), new Date(System.currentTimeMillis())))
            {
                if (calendars.size() > 1)
                {
                    toCalendar = calendars.get(1);
                }
                else
                {
                    toCalendar.add(java.util.Calendar.DAY_OF_MONTH, 7);
                }
            }
        }
        // Only hour, minute and second are copied; milliseconds stay those of the moment
        // getInstance was called.
        toCalendar.set(java.util.Calendar.HOUR_OF_DAY, remind.getTime().getHours());
        toCalendar.set(java.util.Calendar.MINUTE, remind.getTime().getMinutes());
        toCalendar.set(java.util.Calendar.SECOND, remind.getTime().getSeconds());
        return toCalendar.getTime();
    }

    /**
     * Both dates are changed in place, including the reminder bean's own time, and moved to
     * today's date so only their times of day are compared; equal times count as passed.
     */
    private static boolean isTimeBeforeNow(Date timeData, Date now)
    {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // The day is set to 1 first so that a day such as 31 cannot roll into the following month
        // when the month is changed.
        timeData.setDate(1);
        timeData.setYear(calendar.get(java.util.Calendar.YEAR));
        timeData.setMonth(calendar.get(java.util.Calendar.MONTH));
        timeData.setDate(calendar.get(java.util.Calendar.DATE));
        now.setYear(calendar.get(java.util.Calendar.YEAR));
        now.setMonth(calendar.get(java.util.Calendar.MONTH));
        now.setDate(calendar.get(java.util.Calendar.DATE));

        return timeData.getTime() <= now.getTime();
    }

    static class ComparatorDate implements Comparator<Object>
    {
        @Override
        public int compare(Object o1, Object o2)
        {
            java.util.Calendar dt1 = (java.util.Calendar) o1;
            java.util.Calendar dt2 = (java.util.Calendar) o2;
            // The millisecond difference is cast to int, which holds about 24.8 days; the
            // candidates here are at most six days apart.
            return (int) (dt1.getTimeInMillis() - dt2.getTimeInMillis());
        }
    }


}
