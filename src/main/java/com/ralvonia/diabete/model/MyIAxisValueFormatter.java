package com.ralvonia.diabete.model;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class MyIAxisValueFormatter implements IAxisValueFormatter {
    /**
     * Labels line up with axis entry positions: entry 0 is the highest value, 1 the lowest, 2 the
     * average.
     */
    private String[] values = new String[]{"最高值", "最低值", "平均值"};
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        float[] mEntries = axis.mEntries;
        // Only a value exactly equal to an axis entry gets a label.
        int index = -1;
        for (int i = 0; i < mEntries.length; i++){
            if(value == mEntries[i]){
                index = i;
                break;
            }
        }
        // A value that matched nothing (index -1) or an entry past the third throws here and gets
        // an empty label.
        try {
            return values[index];
        }catch (Exception e){
            return "";
        }
    }
}
