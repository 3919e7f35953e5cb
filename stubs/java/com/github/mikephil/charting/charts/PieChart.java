// Stand-in for MPAndroidChart (com.github.mikephil.charting): a pie (ring) chart, one slice per entry, with a centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/**
 * Draws one wedge per entry clockwise from the top, sized by its share of the y sum, and pushes
 * highlighted wedges outward. It then covers the middle with a white hole and the centre text.
 */
public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues = false;
    private CharSequence mCenterText = "";
    private float mCenterTextSize = 12f;
    /** The hole in the middle, as a share of the radius. */
    private final float mHoleRadiusPercent = 0.5f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Writes each slice's share of the total instead of its value. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    /** The centre text size, in dp. */
    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        float shift = dp(set.getSelectionShift());
        float width = getWidth() - dp(mExtraLeft) - dp(mExtraRight);
        float height = getHeight() - dp(mExtraTop) - dp(mExtraBottom) - (mLegend.isEnabled() ? dp(14f) : 0f);
        float radius = Math.max(0f, Math.min(width, height) / 2f - shift);
        float cx = dp(mExtraLeft) + width / 2f;
        float cy = dp(mExtraTop) + height / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        Paint slice = new Paint(Paint.ANTI_ALIAS_FLAG);
        applyValuePaint();
        float angle = 270f;
        float space = dp(set.getSliceSpace());
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = e.getValue() / total * 360f;
            float mid = (float) Math.toRadians(angle + sweep / 2f);
            float dx = 0f;
            float dy = 0f;
            if (isHighlighted(i, 0)) {
                dx = (float) Math.cos(mid) * shift;
                dy = (float) Math.sin(mid) * shift;
            }
            // The gap between slices is taken from each slice's sweep as an angle at the rim.
            float gap = set.getEntryCount() > 1 && radius > 0 ? (float) Math.toDegrees(space / radius) : 0f;
            slice.setColor(set.getColor(i));
            RectF o = new RectF(oval);
            o.offset(dx, dy);
            canvas.drawArc(o, angle + gap / 2f, Math.max(0f, sweep - gap), true, slice);

            float value = mUsePercentValues ? e.getValue() / total * 100f : e.getValue();
            float labelRadius = radius * (1f + mHoleRadiusPercent) / 2f;
            float lx = cx + dx + (float) Math.cos(mid) * labelRadius;
            float ly = cy + dy + (float) Math.sin(mid) * labelRadius + mValuePaint.getTextSize() / 3f;
            canvas.drawText(formatValue(set, 0, e, value), lx, ly, mValuePaint);
            angle += sweep;
        }

        Paint hole = new Paint(Paint.ANTI_ALIAS_FLAG);
        hole.setColor(Color.WHITE);
        // The hole is always drawn at a fixed half of the radius here, while the library lets its
        // size be set and the hole be turned off.
        canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent, hole);

        if (mCenterText.length() > 0) {
            TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(dp(mCenterTextSize));
            textPaint.setColor(Color.BLACK);
            int layoutWidth = (int) Math.max(1f, radius * mHoleRadiusPercent * 2f);
            StaticLayout layout = new StaticLayout(mCenterText, textPaint, layoutWidth,
                    Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(cx - layoutWidth / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }
}
