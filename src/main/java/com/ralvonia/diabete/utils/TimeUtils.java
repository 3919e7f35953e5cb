/*
 * Turns a past timestamp into a relative-time label such as "just now", minutes or hours ago,
 * yesterday, a month-day date, last year or a year. It measures the gap to the current time and
 * checks the thresholds in ascending order, so the first band that fits wins. The label strings
 * come from the application's resources.
 */
package com.ralvonia.diabete.utils;

import android.content.res.Resources;

import cn.ralvonia.api.utils.DateUtils;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.diabete.R;

public class TimeUtils
{
    public static String getTimeContent(long timeStamp)
    {
        long nowTimeStamp = System.currentTimeMillis();
        // A timestamp in the future gives a negative gap, which falls into the first band.
        long intervalTime = nowTimeStamp - timeStamp;

        Resources resources = ContextManager.getContext()
                .getResources();

        // 1分钟之内
        if (intervalTime <= 60 * 1000)
        {
            return resources.getString(R.string.diabetes_notice_just);
        }

        // 1小时之内
        else if (intervalTime <= 60 * 60 * 1000)
        {
            // Minutes are rounded down: a gap of 150 seconds gives 2.
            long past = intervalTime / (60 * 1000);
            return String.format(resources.getString(R.string.diabetes_st_past_minute), String.valueOf(past));
        }

        // 1天之内
        else if (intervalTime <= 24 * 60 * 60 * 1000)
        {
            // Example: a 90-minute gap is 5,400,000 ms, which is above the one-hour limit, so past
            // = 1 hour.
            long past = intervalTime / (60 * 60 * 1000);
            return String.format(resources.getString(R.string.diabetes_st_past_hour), String.valueOf(past));
        }

        // 2天之内
        else if (intervalTime <= 2 * 24 * 60 * 60 * 1000)
        {
            return resources.getString(R.string.diabetes_yesterday);
        }

        // 1年之内
        else if (intervalTime <= 365L * 24 * 60 * 60 * 1000)
        {
            return DateUtils.formatDate(timeStamp, DateUtils.MM_DD);
        }

        // 2年之内
        else if (intervalTime <= 2 * 365L * 24 * 60 * 60 * 1000)
        {
            return resources.getString(R.string.diabetes_last_year);
        }

        // 2年以上
        else
        {
            return DateUtils.formatDate(timeStamp, DateUtils.YY);
        }

    }
}
