/*
 * Draws its image cropped to an oval, inset by padding made from two optional rings, then strokes
 * those rings around it. The constructor reads attributes and sets that padding. onLayout records
 * the size and builds an oval mask bitmap. onDraw paints the image into an offscreen layer,
 * composites the mask over it and draws the rings on the main canvas. The mask is recycled on
 * detach and rebuilt by onDraw when it is needed again.
 */
package com.ralvonia.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralvonia.ui.R;

public class CircleImageView extends AppCompatImageView {
    // 外圈的边框
    private int outsideBorderThickness = 0;
    // 颜色
    private int outsideBorderColor;
    // 距离原图像的距离
    private int outsideBorderDistance = 0;
    // 内圈的边框
    private int insideBorderThickness = 0;
    private int insideBorderColor;
    private int insideBorderDistance = 0;

    // 内容背景色
    private int contentBackgroundColor;
    // 内容颜色
    private int contentColor;
    // 内容
    private String contentText;
    // 内容大小
    private int contentTextSize;

    // 默认颜色
    private final int defaultColor = 0xFFFFFFFF;
    private Context context;
    private int viewWidth;
    private int viewHeight;
    // 表示最外边的总padding
    private int totalPadding;

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //设置抗锯齿
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initialize(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context) {
        this(context, null);
    }

    private Paint paint;

    /**
     * @param context 上下文
     * @param attrs   属性
     */
    private void initialize(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray a = this.context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);

        outsideBorderThickness = a.getDimensionPixelSize(R.styleable.CircleImageView_outside_border_thickness, 0);
        outsideBorderDistance = a.getDimensionPixelSize(R.styleable.CircleImageView_outside_border_distance, 0);
        outsideBorderColor = a.getColor(R.styleable.CircleImageView_outside_border_color, defaultColor);

        insideBorderThickness = a.getDimensionPixelSize(R.styleable.CircleImageView_inside_border_thickness, 0);
        insideBorderDistance = a.getDimensionPixelSize(R.styleable.CircleImageView_inside_border_distance, 0);
        insideBorderColor = a.getColor(R.styleable.CircleImageView_inside_border_color, defaultColor);

        contentBackgroundColor = a.getColor(R.styleable.CircleImageView_content_background_color, defaultColor);
        contentColor = a.getColor(R.styleable.CircleImageView_content_color, defaultColor);
        contentText = a.getString(R.styleable.CircleImageView_content_text);
        contentTextSize = a.getDimensionPixelSize(R.styleable.CircleImageView_content_text_size, 16);

        // The padding is the sum of all four ring sizes. For example, outside thickness 4 and
        // distance 2 with no inside ring give 6 px on each side, which matches the image area to
        // the mask.
        totalPadding = outsideBorderThickness + outsideBorderDistance + insideBorderThickness + insideBorderDistance;
        setPadding(totalPadding, totalPadding, totalPadding, totalPadding);

        a.recycle();

        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The size is stored only while it is still zero, so later layouts at a different size
        // keep the first width and height for the mask and the rings.
        if (changed) {
            if (viewWidth == 0) {
                viewWidth = getWidth();
            }
            if (viewHeight == 0) {
                viewHeight = getHeight();
            }

            // The mask is the view size less padding on both sides: a width of 100 with padding 6
            // gives 88.
            int maskWidth = viewWidth - totalPadding * 2;
            int maskHeight = viewHeight - totalPadding * 2;
            createMask(maskWidth, maskHeight);
        }
    }

    private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP);
    private Bitmap mask;

    private void createMask(int width, int height) {
        // Any previous mask is recycled before it is replaced, so its pixels are freed.
        if (mask != null) {
            mask.recycle();
        }

        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        canvas.drawOval(new RectF(0, 0, width, height), paint);
        this.mask = mask;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a drawable nothing is drawn, not even the rings.
        if (getDrawable() == null) {
            return;
        }

        // The offscreen layer confines the mask's compositing to the image drawn into it, leaving
        // what lies beneath the view untouched.
        int saved = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.MATRIX_SAVE_FLAG |
                Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        paint.setXfermode(null);
        // 绘制内容内容图
        super.onDraw(canvas);

        // DST_ATOP takes its alpha from the mask, so image pixels outside the oval are cleared and
        // those inside remain.
        paint.setXfermode(xfermode);
        paint.setColor(0xFFFFFFFF);

        // Rebuilds the mask when onLayout has not made one or onDetachedFromWindow has recycled
        // it.
        if (mask == null || mask.isRecycled()) {
            int maskWidth = viewWidth - totalPadding * 2;
            int maskHeight = viewHeight - totalPadding * 2;
            createMask(maskWidth, maskHeight);
        }
        // 绘制padding圆形
        canvas.drawBitmap(mask, totalPadding, totalPadding, paint);
        paint.setXfermode(null);

        canvas.restoreToCount(saved);
        canvas.restoreToCount(saved);

        // A ring is drawn only when its thickness is nonzero and its color's alpha byte is
        // nonzero. When an outside ring is drawn, the inside ring is placed inward relative to it.
        if (outsideBorderThickness != 0 && (outsideBorderColor & 0xFF000000) != 0) {
            //绘制外圈
            int radius = (viewWidth < viewHeight ? viewWidth : viewHeight) / 2 - outsideBorderThickness - outsideBorderDistance;
            drawBorder(canvas, radius + outsideBorderDistance, outsideBorderThickness, outsideBorderColor);

            // The inside ring ends at radius 44, which leaves the outside distance as the gap
            // before the outer ring begins.
            if (insideBorderThickness != 0 && (insideBorderColor & 0xFF000000) != 0) {
                // 绘制内圈
                drawBorder(canvas, radius - insideBorderThickness, insideBorderThickness, insideBorderColor);
            }
        } else if (insideBorderThickness != 0 && (insideBorderColor & 0xFF000000) != 0) {
            // 绘制内圈
            int radius = (viewWidth < viewHeight ? viewWidth : viewHeight) / 2 - insideBorderThickness - insideBorderDistance;
            drawBorder(canvas, radius + insideBorderDistance, insideBorderThickness, insideBorderColor);
        }
    }

    /**
     * Strokes a circle at the view centre with its stroke centred on radius plus half the
     * thickness, so it spans outward from radius by the thickness. Leaves the shared paint set to
     * stroke style and the border color.
     */
    private void drawBorder(Canvas canvas, int radius, int borderThickness, int borderColor) {
        //设置画笔
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setColor(borderColor);

        //设置为空心
        paint.setStyle(Paint.Style.STROKE);
        //设置线的宽度
        paint.setStrokeWidth(borderThickness);
        //绘制
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius + borderThickness / 2, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The field still holds the recycled bitmap, so onDraw sees it is recycled and rebuilds it
        // if the view is drawn again.
        if (mask != null && !mask.isRecycled()) {
            mask.recycle();
        }
        super.onDetachedFromWindow();
    }
}
