// Stand-in for MPAndroidChart (com.github.mikephil.charting): the base of a chart axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Holds the values at which the axis draws its labels, and how the axis line, grid and labels look.
 */
public class AxisBase extends ComponentBase {

    /** The label positions of the axis, in axis order. */
    public float[] mEntries = new float[]{};

    /**
     * Stores the axis styling and range; calculate fills mEntries, which getFormattedLabel turns
     * into text.
     */
    protected IAxisValueFormatter mValueFormatter;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawGridLines = true;
    protected int mTextColor = Color.DKGRAY;
    protected int mAxisLineColor = Color.GRAY;
    protected float mAxisLineWidth = 1f;
    protected float mGranularity = 0f;
    protected int mLabelCount = 6;
    protected float[] mGridDash;
    protected boolean mCustomAxisMin;
    protected boolean mCustomAxisMax;
    public float mAxisMinimum;
    public float mAxisMaximum;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public void setAxisLineWidth(float width) {
        mAxisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    /** The smallest step between two labels. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public void setLabelCount(int count) {
        // Counts below 2 are raised to 2 but not capped, while the library also caps them at 25.
        mLabelCount = Math.max(2, count);
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    /** Draws the grid lines dashed: lineLength on, spaceLength off. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        // The phase is ignored in this stub, while the library passes it to the dash effect.
        mGridDash = new float[]{lineLength, spaceLength};
    }

    public float[] getGridDash() {
        return mGridDash;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    /**
     * Sets the axis range from the data's smallest and largest value (a value set with setAxisMinimum or
     * setAxisMaximum wins), then spreads the label positions evenly over it, a multiple of the granularity
     * apart.
     */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        if (max < min) {
            max = min;
        }
        if (max == min) {
            max = min + 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        int count = mLabelCount;
        float interval = (max - min) / (count - 1);
        if (mGranularity > 0 && interval < mGranularity) {
            interval = mGranularity;
        }
        if (mGranularity > 0) {
            interval = (float) Math.ceil(interval / mGranularity) * mGranularity;
        }
        int n = 0;
        float[] entries = new float[count];
        // Labels sit an even step apart from the minimum, while the library rounds the step to a
        // round number.
        for (float v = min; v <= max + interval * 0.001f && n < count; v += interval) {
            entries[n++] = v;
        }
        mEntries = new float[n];
        System.arraycopy(entries, 0, mEntries, 0, n);
    }

    /** The label text at a position: from the formatter when one is set, else the number itself. */
    public String getFormattedLabel(int index) {
        // An index out of range throws here, while the library returns an empty string.
        float value = mEntries[index];
        if (mValueFormatter != null) {
            return mValueFormatter.getFormattedValue(value, this);
        }
        if (value == (int) value) {
            return String.valueOf((int) value);
        }
        return String.format(java.util.Locale.US, "%.1f", value);
    }
}
