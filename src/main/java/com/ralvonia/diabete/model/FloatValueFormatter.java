package com.ralvonia.diabete.model;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class FloatValueFormatter implements IValueFormatter {
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // Whole values drop the decimal part, e.g. 7.0 shows as "7" while 7.5 stays "7.5".
        int i = (int) value;
        if(value - i > 0){
            return String.valueOf(value);
        }else{
            return String.valueOf(i);
        }
    }
}
