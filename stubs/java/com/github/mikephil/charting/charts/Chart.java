// Stand-in for MPAndroidChart (com.github.mikephil.charting): the base view of every chart; it draws the data it is given.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Holds the data and the shared settings, and on each draw writes a no-data message or calls
 * drawData, then draws the description and legend; dp scales dp sizes by the display density.
 */
public abstract class Chart<T extends ChartData> extends View {

    protected T mData;
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected Highlight[] mIndicesToHighlight;
    protected float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;
    protected float mDragDecelerationFrictionCoef = 0.9f;
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float mDensity;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDensity = context.getResources().getDisplayMetrics().density;
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(dp(12f));
    }

    protected float dp(float value) {
        return value * mDensity;
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Extra room around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
        invalidate();
    }

    /** How quickly a fling slows down, 0 (stops at once) to 1 (never stops). */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    /** Highlights the given values; null clears every highlight. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    protected boolean isHighlighted(float x, int dataSetIndex) {
        if (mIndicesToHighlight == null) {
            return false;
        }
        for (Highlight h : mIndicesToHighlight) {
            if (h != null && h.getX() == x && h.getDataSetIndex() == dataSetIndex) {
                return true;
            }
        }
        return false;
    }

    protected boolean hasEntries() {
        if (mData == null) {
            return false;
        }
        for (Object set : (List<?>) mData.getDataSets()) {
            if (set instanceof DataSet && ((DataSet) set).getEntryCount() > 0) {
                return true;
            }
            if (!(set instanceof DataSet) && set != null) {
                return true;
            }
        }
        return false;
    }

    /** The text written beside a value: the set's formatter, else the data's, else the number. */
    protected String formatValue(DataSet set, int dataSetIndex, Entry entry, float value) {
        IValueFormatter formatter = set.getValueFormatter();
        if (formatter == null && mData != null) {
            formatter = mData.getValueFormatter();
        }
        if (formatter != null) {
            return formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler);
        }
        // Without a formatter, values are written with one decimal, while the library gives every
        // set a default formatter whose decimals follow the data's range.
        return String.format(java.util.Locale.US, "%.1f", value);
    }

    protected void applyValuePaint() {
        mValuePaint.setTextSize(dp(mData.getValueTextSize()));
        mValuePaint.setColor(mData.getValueTextColor());
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            return;
        }
        drawData(canvas);
        if (mDescription.isEnabled()) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setTextSize(dp(8f));
            p.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - dp(5f), getHeight() - dp(5f), p);
        }
        if (mLegend.isEnabled()) {
            drawLegend(canvas);
        }
    }

    /** Draws a small square in each set's first colour followed by the set's label, along the bottom. */
    protected void drawLegend(Canvas canvas) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(dp(10f));
        float x = dp(5f);
        float y = getHeight() - dp(5f);
        for (Object o : (List<?>) mData.getDataSets()) {
            if (!(o instanceof DataSet)) {
                continue;
            }
            DataSet set = (DataSet) o;
            p.setColor(set.getColor(0));
            canvas.drawRect(x, y - dp(8f), x + dp(8f), y, p);
            x += dp(11f);
            p.setColor(Color.BLACK);
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, y, p);
            x += p.measureText(label) + dp(10f);
        }
    }

    /** Draws the entries of the data on the canvas. */
    protected abstract void drawData(Canvas canvas);
}
