// Stand-in for MPAndroidChart (com.github.mikephil.charting): what a line chart reads from one of its lines.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {

    List<Entry> getValues();

    int getColor(int index);

    float getLineWidth();

    float getCircleRadius();

    boolean isDrawIconsEnabled();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();
}
