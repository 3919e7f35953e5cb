// Stand-in for MPAndroidChart (com.github.mikephil.charting): a bar chart, one bar per entry with its value written at it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Draws each entry as a rectangle from zero to its value against the left y axis, and writes the
 * value above the top of the bar or inside it.
 */
public class BarChart extends BarLineChartBase<BarData> {

    private boolean mDrawBarShadow = false;
    private boolean mDrawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Draws a grey shadow over the whole height behind each bar. */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /** Writes each value above its bar (true) or inside its top (false). */
    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    @Override
    protected float[] dataRange() {
        float[] r = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
        for (BarDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            r[0] = Math.min(r[0], set.getXMin());
            r[1] = Math.max(r[1], set.getXMax());
            r[2] = Math.min(r[2], set.getYMin());
            r[3] = Math.max(r[3], set.getYMax());
        }
        return r;
    }

    @Override
    protected float xPadding() {
        return mData.getBarWidth() / 2f;
    }

    @Override
    protected void drawEntries(Canvas canvas) {
        Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
        applyValuePaint();
        float half = mData.getBarWidth() / 2f;
        for (int s = 0; s < mData.getDataSets().size(); s++) {
            BarDataSet set = mData.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = toX(e.getX() - half);
                float right = toX(e.getX() + half);
                float top = toY(mAxisLeft, Math.max(e.getY(), 0f));
                float base = toY(mAxisLeft, Math.min(e.getY(), 0f));
                if (mDrawBarShadow) {
                    bar.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, mContent.top, right, mContent.bottom, bar);
                }
                bar.setColor(set.getColor(i));
                canvas.drawRect(left, top, right, base, bar);
                // Values are always written here and highlights are never drawn, while the library
                // skips a set's values when their drawing is turned off.
                String text = formatValue(set, s, e, e.getY());
                float textY = mDrawValueAboveBar ? top - dp(4f) : top + mValuePaint.getTextSize() + dp(2f);
                canvas.drawText(text, (left + right) / 2f, textY, mValuePaint);
            }
        }
    }
}
