// Stand-in for MPAndroidChart (com.github.mikephil.charting): a line chart, each data set a line through its points.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Draws each set as straight segments between consecutive points, with a dot or an icon at each
 * point, all against the left y axis.
 */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float[] dataRange() {
        float[] r = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getValues() == null || set.getValues().isEmpty()) {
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
    protected void drawEntries(Canvas canvas) {
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStyle(Paint.Style.STROKE);
        Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (ILineDataSet set : mData.getDataSets()) {
            List<Entry> values = set.getValues();
            if (values == null) {
                continue;
            }
            line.setColor(set.getColor(0));
            line.setStrokeWidth(dp(set.getLineWidth()));
            for (int i = 1; i < values.size(); i++) {
                Entry a = values.get(i - 1);
                Entry b = values.get(i);
                canvas.drawLine(toX(a.getX()), toY(mAxisLeft, a.getY()), toX(b.getX()), toY(mAxisLeft, b.getY()), line);
            }
            // Dots are always drawn here and no values are written, while the library draws
            // circles only when they are enabled and writes values by default.
            float radius = dp(set.getCircleRadius());
            for (int i = 0; i < values.size(); i++) {
                Entry e = values.get(i);
                float x = toX(e.getX());
                float y = toY(mAxisLeft, e.getY());
                Drawable icon = e.getIcon();
                if (icon != null && set.isDrawIconsEnabled()) {
                    int half = (int) Math.max(radius * 2f, dp(5f));
                    icon.setBounds((int) x - half, (int) y - half, (int) x + half, (int) y + half);
                    icon.draw(canvas);
                } else {
                    dot.setColor(set.getColor(i));
                    canvas.drawCircle(x, y, radius, dot);
                }
            }
        }
    }
}
