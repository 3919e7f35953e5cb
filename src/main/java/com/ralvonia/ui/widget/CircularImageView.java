/*
 * Rounds an image's corners by erasing each corner after normal drawing, and can overlay a dark
 * band with a caption across the bottom quarter. draw renders the whole view, including the band
 * from onDraw, into an offscreen bitmap, clears the area outside each corner arc with a DST_OUT
 * paint, then copies the bitmap to the real canvas. Radii come from XML in pixels or from setters
 * that take dp, and a zero radius leaves that corner square. setShadeContent changes the band's
 * visibility and caption.
 */
package com.ralvonia.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.ralvonia.ui.R;

/**
 * desc:圆角边框的ImageView
 */
public class CircularImageView extends AppCompatImageView {

    /**
     * 左上角圆角半径
     */
    private int radiusLeftTop;
    /**
     * 右上角
     */
    private int radiusRightTop;
    /**
     * 左下角
     */
    private int radiusLeftBottom;
    /**
     * 右下角
     */
    private int radiusRightBottom;


    /**
     * When this is false, every draw resets all four radii to zero, so values set by attribute or
     * setter are lost, not suspended.
     */
    private boolean circular = true;

    /**
     * 是否显示阴影
     */
    private boolean shadeVisible;
    /**
     * 阴影文字
     */
    private String shadeText;

    /**
     * mask paint
     */
    private Paint maskPaint;

    /**
     * layer paint
     */
    private Paint layerPaint;

    public CircularImageView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public void setCircular(boolean circular) {
        this.circular = circular;
    }

    /**
     * With null attrs, only the paints are built and every radius stays zero.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
            int radius = typedArray.getDimensionPixelSize(R.styleable.RoundAngleImageView_radius, 0);
            // A nonzero shared radius takes precedence, and the four per-corner attributes are
            // read only when it is zero.
            if (radius != 0) {
                radiusLeftTop = radius;
                radiusRightTop = radius;
                radiusLeftBottom = radius;
                radiusRightBottom = radius;
            } else {
                radiusLeftTop =
                        typedArray.getDimensionPixelSize(R.styleable.RoundAngleImageView_radius_left_top, 0);
                radiusRightTop =
                        typedArray.getDimensionPixelSize(R.styleable.RoundAngleImageView_radius_right_top, 0);
                radiusLeftBottom =
                        typedArray.getDimensionPixelSize(R.styleable.RoundAngleImageView_radius_left_bottom, 0);
                radiusRightBottom =
                        typedArray.getDimensionPixelSize(R.styleable.RoundAngleImageView_radius_right_bottom, 0);
            }
            typedArray.recycle();
        }
        maskPaint = new Paint();
        maskPaint.setColor(0xFFFFFFFF);
        maskPaint.setAntiAlias(true);
        maskPaint.setFilterBitmap(true);
        // DST_OUT clears the destination wherever a corner path is painted, making those pixels
        // transparent.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        layerPaint.setAntiAlias(true);
        layerPaint.setFilterBitmap(true);
        // Plain paint for copying the finished bitmap onto the real canvas.
        layerPaint.setXfermode(null);
    }


    /**
     * 设置圆角半径
     */
    public void setRadius(int radius) {
        // The input is in dp and is scaled by the system display density, then truncated: 8 dp at
        // density 2.0 gives 16 px.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        radius = (int) (dm.density * radius);
        radiusLeftTop = radius;
        radiusRightTop = radius;
        radiusLeftBottom = radius;
        radiusRightBottom = radius;
        invalidate();
    }

    /**
     * The getters return the stored pixel value, not the dp value that was passed to the setter.
     */
    public int getRadiusLeftTop() {
        return radiusLeftTop;
    }

    public void setRadiusLeftTop(int radiusLeftTop) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        this.radiusLeftTop = (int) (dm.density * radiusLeftTop);
        invalidate();
    }

    public int getRadiusRightTop() {
        return radiusRightTop;
    }

    public void setRadiusRightTop(int radiusRightTop) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        this.radiusRightTop = (int) (dm.density * radiusRightTop);
        invalidate();
    }

    public int getRadiusLeftBottom() {
        return radiusLeftBottom;
    }

    public void setRadiusLeftBottom(int radiusLeftBottom) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        this.radiusLeftBottom = (int) (dm.density * radiusLeftBottom);
        invalidate();
    }

    public int getRadiusRightBottom() {
        return radiusRightBottom;
    }

    public void setRadiusRightBottom(int radiusRightBottom) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        this.radiusRightBottom = (int) (dm.density * radiusRightBottom);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制shade
        drawShade(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        // 决定是否裁剪成圆形
        if (!circular) {
            radiusLeftTop = 0;
            radiusRightTop = 0;
            radiusLeftBottom = 0;
            radiusRightBottom = 0;
        }

        // A new bitmap the size of the view is made on every draw, so width and height must be
        // positive for createBitmap.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(bitmap);
        // super.draw runs onDraw, so the shade band is drawn before the corners are cut and gets
        // rounded along with the image.
        super.draw(canvas1);
        drawLeftTopCorner(canvas1);
        drawRightTopCorner(canvas1);
        drawLeftBottomCorner(canvas1);
        drawRightBottomCorner(canvas1);
        canvas.drawBitmap(bitmap, 0, 0, layerPaint);
    }

    /**
     * 绘制阴影区域
     */
    private void drawShade(Canvas canvas) {
        if (!shadeVisible) {
            return;
        }
        // The band covers the bottom quarter: a height of 200 gives perHeight 50 and a band from
        // 150 to 200.
        int perHeight = canvas.getHeight() / 4;
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#99000000"));
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setXfermode(null);
        canvas.drawRect(0, perHeight * 3, canvas.getWidth(), canvas.getHeight(), paint);

        if (TextUtils.isEmpty(shadeText)) {
            return;
        }
        paint.setColor(Color.parseColor("#FFFFFFFF"));
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // The caption size is fixed at 8 dp, scaled by the system density.
        paint.setTextSize(8 * dm.density);
        float textWidth = paint.measureText(shadeText);
        float x = (getWidth() - textWidth) / 2;

        Paint.FontMetrics fm = paint.getFontMetrics();
        // The baseline centres the text vertically in the band. With height 200, 150 + 150/6 = 175
        // is the band's middle. Subtracting the descent and adding half the text height puts the
        // middle of the glyphs at 175.
        float y = perHeight * 3 + (perHeight * 3 / 6 - fm.descent + (fm.descent - fm.ascent) / 2);
        canvas.drawText(shadeText, x, y, paint);
    }

    /**
     * 裁剪左上角
     */
    private void drawLeftTopCorner(Canvas canvas) {
        if (radiusLeftTop == 0) {
            return;
        }
        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        // The path encloses the region between the padded corner and a quarter arc of a box 2r
        // wide. Drawn with maskPaint, that region is erased. The arc starts at -90 and sweeps -90,
        // from the top edge to the left edge.
        Path path = new Path();
        path.moveTo(paddingLeft, radiusLeftTop + 0);
        path.lineTo(paddingLeft, paddingTop);
        path.lineTo(radiusLeftTop + 0, paddingTop);
        path.arcTo(new RectF(paddingLeft, paddingTop, radiusLeftTop * 2 + paddingLeft,
                radiusLeftTop * 2 + paddingTop), -90, -90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }

    /**
     * 裁剪左下角
     */
    private void drawLeftBottomCorner(Canvas canvas) {
        if (radiusLeftBottom == 0) {
            return;
        }
        int paddingBottom = getPaddingBottom();
        int paddingLeft = getPaddingLeft();
        Path path = new Path();
        path.moveTo(paddingLeft, getHeight() - paddingBottom - radiusLeftBottom + 0);
        path.lineTo(paddingLeft, getHeight() - paddingBottom);
        path.lineTo(radiusLeftBottom + 0, getHeight() - paddingBottom);

        // The arc starts at 90 and sweeps 90, from the bottom of the 2r box to its left side.
        path.arcTo(new RectF(paddingLeft, getHeight() - paddingBottom - radiusLeftBottom * 2,
                radiusLeftBottom * 2 + paddingLeft, getHeight() - paddingBottom), 90, 90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }


    /**
     * 裁剪右下角
     */
    private void drawRightBottomCorner(Canvas canvas) {
        if (radiusRightBottom == 0) {
            return;
        }
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        Path path = new Path();
        path.moveTo(getWidth() - paddingRight - radiusRightBottom + 0, getHeight());
        path.lineTo(getWidth() - paddingRight, getHeight());
        path.lineTo(getWidth() - paddingRight, getHeight() - paddingBottom - radiusRightBottom + 0);
        // The arc sweeps from 0 to 90, from the right side of the box to its bottom.
        path.arcTo(new RectF(getWidth() - paddingRight - radiusRightBottom * 2,
                getHeight() - paddingBottom - radiusRightBottom * 2, getWidth() - paddingRight, getHeight() - paddingBottom), 0, 90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }

    /**
     * 裁剪右上角
     */
    private void drawRightTopCorner(Canvas canvas) {
        if (radiusRightTop == 0) {
            return;
        }
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        Path path = new Path();
        path.moveTo(getWidth() - paddingRight, radiusRightTop + 0);
        path.lineTo(getWidth() - paddingRight, paddingTop);
        path.lineTo(getWidth() - paddingRight - radiusRightTop + 0, paddingTop);
        // The arc starts at -90 and sweeps 90, from the top of the box to its right side.
        path.arcTo(new RectF(getWidth() - paddingRight - radiusRightTop * 2, paddingTop,
                getWidth() - paddingRight, radiusRightTop * 2 + paddingTop), -90, 90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }

    /**
     * 显示阴影内容
     */
    public void setShadeContent(boolean show, String text) {
        // This does not invalidate, so the change appears on the next redraw.
        this.shadeVisible = show;
        shadeText = text;
    }
}
