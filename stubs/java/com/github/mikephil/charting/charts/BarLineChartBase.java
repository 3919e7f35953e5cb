// Stand-in for MPAndroidChart (com.github.mikephil.charting): a chart on an x axis and a left and right y axis.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

/**
 * Fits both y axes and the x axis to the data, and lays out mContent around the axis labels. It
 * then draws the axes and grid and hands off to drawEntries, which maps values through toX and
 * toY.
 */
public abstract class BarLineChartBase<T extends ChartData> extends Chart<T> {

    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mPinchZoomEnabled = false;
    /** The area inside the axes, computed on each draw. */
    protected final RectF mContent = new RectF();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * Dragging, scaling and pinch zoom are only stored flags in this stub, which handles no
     * touches, while the library's chart pans and zooms with them.
     */
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    /** The smallest and largest x and y of the data, as {xMin, xMax, yMin, yMax}. */
    protected abstract float[] dataRange();

    /** Room the data needs beyond its smallest and largest x, in x units (half a bar for bars). */
    protected float xPadding() {
        return 0f;
    }

    protected float toX(float x) {
        float min = mXAxis.mAxisMinimum - xPadding();
        float max = mXAxis.mAxisMaximum + xPadding();
        return mContent.left + (x - min) / (max - min) * mContent.width();
    }

    protected float toY(YAxis axis, float y) {
        return mContent.bottom - (y - axis.mAxisMinimum) / (axis.mAxisMaximum - axis.mAxisMinimum) * mContent.height();
    }

    @Override
    protected void drawData(Canvas canvas) {
        float[] range = dataRange();
        mXAxis.calculate(range[0], range[1]);
        // Both y axes always reach down to at least zero and get 15% headroom above a positive
        // maximum; the library's y axis does not force zero and pads each end by its space
        // percentages, 10% by default.
        float yMax = range[3] > 0 ? range[3] * 1.15f : range[3];
        mAxisLeft.calculate(Math.min(range[2], 0f), yMax);
        mAxisRight.calculate(Math.min(range[2], 0f), yMax);

        Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
        label.setTextSize(dp(10f));
        float leftRoom = mAxisLeft.isEnabled() ? widest(label, mAxisLeft) + dp(6f) : dp(4f);
        float rightRoom = mAxisRight.isEnabled() ? widest(label, mAxisRight) + dp(6f) : dp(4f);
        float xLabelRoom = mXAxis.isEnabled() ? label.getTextSize() + dp(6f) : 0f;
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        mContent.set(dp(mExtraLeft) + leftRoom,
                dp(mExtraTop) + dp(8f) + (bottom ? 0f : xLabelRoom),
                getWidth() - dp(mExtraRight) - rightRoom,
                getHeight() - dp(mExtraBottom) - dp(4f) - (bottom ? xLabelRoom : 0f) - (mLegend.isEnabled() ? dp(14f) : 0f));

        drawYAxis(canvas, label, mAxisLeft, true);
        drawYAxis(canvas, label, mAxisRight, false);
        drawXAxis(canvas, label, bottom);
        drawEntries(canvas);
    }

    private float widest(Paint paint, YAxis axis) {
        float w = 0f;
        for (int i = 0; i < axis.mEntries.length; i++) {
            w = Math.max(w, paint.measureText(axis.getFormattedLabel(i)));
        }
        return w;
    }

    private void drawYAxis(Canvas canvas, Paint label, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        label.setColor(axis.getTextColor());
        label.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int i = 0; i < axis.mEntries.length; i++) {
            float y = toY(axis, axis.mEntries[i]);
            canvas.drawText(axis.getFormattedLabel(i), left ? mContent.left - dp(3f) : mContent.right + dp(3f),
                    y + label.getTextSize() / 3f, label);
            if (axis.isDrawGridLinesEnabled()) {
                line.setColor(0xFFDDDDDD);
                line.setStrokeWidth(dp(0.7f));
                float[] dash = axis.getGridDash();
                line.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dp(dash[0]), dp(dash[1])}, 0f));
                canvas.drawLine(mContent.left, y, mContent.right, y, line);
            }
        }
        line.setPathEffect(null);
        if (axis.isDrawAxisLineEnabled()) {
            line.setColor(axis.getAxisLineColor());
            line.setStrokeWidth(dp(axis.getAxisLineWidth()));
            float x = left ? mContent.left : mContent.right;
            canvas.drawLine(x, mContent.top, x, mContent.bottom, line);
        }
        if (axis.isDrawZeroLineEnabled() && axis.mAxisMinimum <= 0 && axis.mAxisMaximum >= 0) {
            line.setColor(0xFF888888);
            line.setStrokeWidth(dp(1f));
            float y = toY(axis, 0f);
            canvas.drawLine(mContent.left, y, mContent.right, y, line);
        }
    }

    private void drawXAxis(Canvas canvas, Paint label, boolean bottom) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        label.setColor(mXAxis.getTextColor());
        label.setTextAlign(Paint.Align.CENTER);
        float baseY = bottom ? mContent.bottom + label.getTextSize() + dp(2f) : mContent.top - dp(4f);
        for (int i = 0; i < mXAxis.mEntries.length; i++) {
            float x = toX(mXAxis.mEntries[i]);
            canvas.drawText(mXAxis.getFormattedLabel(i), x, baseY, label);
            if (mXAxis.isDrawGridLinesEnabled()) {
                line.setColor(0xFFDDDDDD);
                line.setStrokeWidth(dp(0.7f));
                canvas.drawLine(x, mContent.top, x, mContent.bottom, line);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            line.setColor(mXAxis.getAxisLineColor());
            line.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
            float y = bottom ? mContent.bottom : mContent.top;
            canvas.drawLine(mContent.left, y, mContent.right, y, line);
        }
    }

    /** Draws the bars or lines inside mContent. */
    protected abstract void drawEntries(Canvas canvas);
}
