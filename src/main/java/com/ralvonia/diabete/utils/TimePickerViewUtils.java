/*
 * Shows a date picker for year, month and day, limited to the range from one year ago up to now.
 * It is preselected with the given date, and the chosen value goes to the caller's listener.
 */
package com.ralvonia.diabete.utils;

import android.app.Activity;
import android.graphics.Color;

import com.bigkoo.pickerview.TimePickerView;
import com.ralvonia.diabete.R;

import java.util.Calendar;
import java.util.Date;

public class TimePickerViewUtils
{
    public static void showTimePickerView(Activity activity, String title, Date currentDate,
            TimePickerView.OnTimeSelectListener listener)
    {
        Calendar initDate = Calendar.getInstance();
        initDate.setTime(currentDate);
        Calendar startDate = Calendar.getInstance();
        // The lower bound is the current moment moved back one year; the upper bound is the
        // current moment.
        startDate.add(Calendar.YEAR, -1);
        Calendar endDate = Calendar.getInstance();

        TimePickerView.Builder builder = new TimePickerView.Builder(activity, listener);
        builder.setSubmitColor(activity.getResources()
                .getColor(R.color.colorPrimary))
                .setSubCalSize(14)
                .setContentSize(16)
                .setCancelColor(Color.parseColor("#999999"))
                .setTitleColor(0xff000000)
                .setTitleText(title)
                .setTitleBgColor(activity.getResources()
                        .getColor(R.color.bg_color))
                .setType(new boolean[] { true, true, true, false, false, false })
                .setOutSideCancelable(true)
                .setRangDate(startDate, endDate);
        TimePickerView pickerView = builder.build();
        // The initial date is set on the built view, after the range was given to the builder.
        pickerView.setDate(initDate);
        pickerView.show();
    }

}
