// Stand-in for PickerView (com.bigkoo.pickerview): a date/time picker dialog built from wheels.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Wheels for the fields switched on by setType (year, month, day, hours, minutes, seconds). Submit
 * hands the chosen time, kept inside the range date, to the listener.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final Builder builder;
    private final PickerDialog pickerDialog;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar selected = Calendar.getInstance();
    private final int startYear;
    private final int endYear;

    private TimePickerView(Builder builder) {
        this.builder = builder;
        pickerDialog = new PickerDialog(builder.context, builder.style);
        startYear = builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900;
        endYear = builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100;
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type[i]) {
                wheels[i] = pickerDialog.addWheel(labels(i), false);
                final int index = i;
                wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged(index, newVal));
            }
        }
        setDate(Calendar.getInstance());
        pickerDialog.submitView.setOnClickListener(v -> {
            // Any date in the year range can be scrolled to, and it is pulled to the nearest bound
            // only on submit; the library instead narrows the month, day and time wheels at the
            // range's first and last year.
            clampToRange();
            if (builder.listener != null) {
                builder.listener.onTimeSelect(selected.getTime(), v);
            }
            pickerDialog.dismiss();
        });
    }

    private String[] labels(int index) {
        int min;
        int max;
        switch (index) {
            case 0:
                min = startYear;
                max = endYear;
                break;
            case 1:
                min = 1;
                max = 12;
                break;
            case 2:
                min = 1;
                max = selected.getActualMaximum(Calendar.DAY_OF_MONTH);
                break;
            case 3:
                min = 0;
                max = 23;
                break;
            default:
                min = 0;
                max = 59;
                break;
        }
        String[] labels = new String[max - min + 1];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = (min + i) + UNITS[index];
        }
        return labels;
    }

    private int wheelValue(int index) {
        int value = selected.get(FIELDS[index]);
        if (index == 0) {
            return value - startYear;
        }
        if (index == 2) {
            return value - 1;
        }
        return value;
    }

    private void onWheelChanged(int index, int wheelIndex) {
        int value = wheelIndex;
        if (index == 0) {
            value = startYear + wheelIndex;
        } else if (index == 2) {
            value = wheelIndex + 1;
        }
        if (index == 0 || index == 1) {
            // keep the day inside the new month
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(FIELDS[index], value);
            int day = Math.min(wheels[2] != null ? wheels[2].getValue() + 1 : selected.get(Calendar.DAY_OF_MONTH),
                    selected.getActualMaximum(Calendar.DAY_OF_MONTH));
            selected.set(Calendar.DAY_OF_MONTH, day);
            if (wheels[2] != null) {
                PickerDialog.setLabels(wheels[2], labels(2));
                wheels[2].setValue(wheelValue(2));
            }
        } else {
            selected.set(FIELDS[index], value);
        }
    }

    private void clampToRange() {
        if (builder.startDate != null && selected.before(builder.startDate)) {
            selected.setTimeInMillis(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null && selected.after(builder.endDate)) {
            selected.setTimeInMillis(builder.endDate.getTimeInMillis());
        }
    }

    /** The time shown when the picker opens. */
    public void setDate(Calendar date) {
        selected.setTimeInMillis((date != null ? date : Calendar.getInstance()).getTimeInMillis());
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                if (i == 2) {
                    PickerDialog.setLabels(wheels[i], labels(i));
                }
                wheels[i].setValue(Math.max(0, Math.min(wheelValue(i), wheels[i].getMaxValue())));
            }
        }
    }

    public void show() {
        pickerDialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private final PickerDialog.Style style = new PickerDialog.Style();
        private boolean[] type = {true, true, true, true, true, true};
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setSubmitColor(int color) {
            style.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            style.cancelColor = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            style.titleColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            style.titleBgColor = color;
            return this;
        }

        public Builder setTitleText(String text) {
            style.titleText = text;
            return this;
        }

        public Builder setSubCalSize(int size) {
            style.subCalSize = size;
            return this;
        }

        public Builder setContentSize(int size) {
            style.contentSize = size;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            style.outSideCancelable = cancelable;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
