/*
 * Maps between eight daily glucose-monitoring periods, their Chinese labels in timeStr, the
 * numeric types 1–8 and each period's start time of day. The type of a label is its index in
 * timeStr plus one, getTimeFromType returns that period's start time, and getTimeRange picks the
 * label whose hour band contains a given time. For example "午餐后" gives type 5, which gives 12:00.
 */
package com.ralvonia.diabete.utils;

import cn.ralvonia.api.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 配置监测时间
 */
public class RangeTimeUtils
{

    /**
     * Order matters: getTimeRange indexes this array by band, and getRangeTypeFromStr's numbers
     * equal index plus one.
     */
    public static final String[] timeStr = { "凌晨", "空腹", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前" };


    /**
     * Returns -1 for any string that is not one of the eight labels exactly.
     */
    public static int getRangeTypeFromStr(String timeStr)
    {
        switch (timeStr)
        {
            case "凌晨":
                return 1;
            case "空腹":
                return 2;
            case "早餐后":
                return 3;
            case "午餐前":
                return 4;
            case "午餐后":
                return 5;
            case "晚餐前":
                return 6;
            case "晚餐后":
                return 7;
            case "睡前":
                return 8;
            default:
                return -1;
        }
    }

    /**
     * Returns the start of the period, matching the lower bound of the bands in getTimeRange; for
     * example type 6 gives 15:00.
     */
    public static Date getTimeFromType(int type)
    {
        String time = null;
        switch (type)
        {
            case 1:
                time = "00:00";
                break;
            case 2:
                time = "06:00";
                break;
            case 3:
                time = "08:00";
                break;
            case 4:
                time = "10:00";
                break;
            case 5:
                time = "12:00";
                break;
            case 6:
                time = "15:00";
                break;
            case 7:
                time = "18:00";
                break;
            case 8:
                time = "20:00";
                break;
        }
        // Only a time of day is parsed, so the year, month and day of the result come from how
        // DateUtils fills them in for an HH:mm pattern.
        Date curTime = DateUtils.strToDate(time, DateUtils.HH_MM);
        return curTime;
    }

    /**
     * 00:00 - 06:00 凌晨
     * 06:00 - 08:00 空腹
     * 08:00 - 10:00 早餐后
     * 10:00 - 12:00 午餐前
     * 12:00 - 15:00 午餐后
     * 15:00 - 18:00 晚餐前
     * 18:00 - 20:00 晚餐后
     * 20:00 - 24:00 睡前
     */
    public static String getTimeRange(Date time)
    {
        Calendar curTime = Calendar.getInstance();
        // A null time leaves the calendar at the current moment, which is how the no-argument
        // overload classifies now.
        if (null != time)
            curTime.setTime(time);
        // HOUR_OF_DAY is 0–23, so for example 14:59 has hour 14 and falls in the 12–15 band,
        // giving "午餐后".
        int hour = curTime.get(Calendar.HOUR_OF_DAY);

        if (hour >= 0 && hour < 6)
            return timeStr[0];
        if (hour >= 6 && hour < 8)
            return timeStr[1];
        if (hour >= 8 && hour < 10)
            return timeStr[2];
        if (hour >= 10 && hour < 12)
            return timeStr[3];
        if (hour >= 12 && hour < 15)
            return timeStr[4];
        if (hour >= 15 && hour < 18)
            return timeStr[5];
        if (hour >= 18 && hour < 20)
            return timeStr[6];
        if (hour >= 20 && hour < 24)
            return timeStr[7];

        return null;
    }

    public static String getTimeRange()
    {
        return getTimeRange(null);
    }

    /**
     * Only the hour is replaced; the date, minutes, seconds and milliseconds stay those of the
     * current moment.
     */
    public static Calendar int2Calendar(int hour)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        return calendar;
    }

}
