/*
 * Renders and records a whiteboard sketch. Touches are mapped through the inverse viewport matrix,
 * scaled into page units and posted to a handler. The handler assembles five-point Bezier
 * segments, stamps them into an offscreen stroke bitmap and sends each one through the manager.
 * Three offscreen bitmaps share one size: the strokes, a PDF or background layer, and an undo base
 * that holds elements older than the last ten strokes. onDraw composes the background and stroke
 * layers through one pan-and-zoom matrix that two-finger gestures update. setViewSize must run
 * before any drawing because it creates the canvases, and touch input needs setController because
 * coordinates are divided by manager.scale.
 */
package com.norletia.livemeeting.sdk.wbui.sketch.viewutil;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norletia.livemeeting.sdk.R;
import com.norletia.livemeeting.sdk.WbProto3Jksdk;
import com.norletia.livemeeting.sdk.wbui.sketch.viewutil.provider.ABCWBManager;
import com.norletia.util.ABCBitmapUtil;
import com.norletia.util.ABCRecordUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ABCRecordSketch extends View {
    private static final String TAG = "ZenSketch";

    private static final int TOUCH_TYPE_UNDEFINED = -1;
    private static final int TOUCH_TYPE_FINGER = 0;
    private static final int TOUCH_TYPE_PEN = 1;

    private static final float INVALIDATE_PADDING = 1.0F;

    // 涂鸦主画布
    private Bitmap mBitmap;
    private Canvas mCanvas;

    // pdf,背景画布
    private Bitmap mPdfBitmap;
    private Canvas mPdfCanvas;

    // 撤销画布
    private Bitmap mUndoBitmap;
    private Canvas mUndoCanvas;

    /**
     * Supplies scale, pen type, colour, ink density, page elements and message sending. It is
     * assigned by setController and read by the draw and touch paths.
     */
    private ABCWBManager manager;

    /**
     * The stroke being built between a down and an up message. It is created on down, gains
     * segments on move and up, and is handed to manager.addElement on up.
     */
    private ABCLineStroke20 currentLineStroke;

    public boolean showPenIcon = true;

    private RectF mTmpPenRect = new RectF();
    private RectF mTmpWatermarkRect = new RectF();

    /**
     * Pen icon anchor in view pixels. The default of -1 keeps the icon hidden, because drawPenIcon
     * requires both coordinates to be positive.
     */
    private int iconX = -1;
    private int iconY = -1;

    /**
     * Size given to setViewSize. It is used for the border and for clamping the viewport when a
     * second finger lifts.
     */
    private int mSketchWidth = 0;
    private int mSketchHeight = 0;

    public boolean showPenRegion = false;
    /**
     * Corners of the dashed pen region. They are in pixels or in page units, depending on the
     * isTransScale flag passed with them.
     */
    private float dashLineTopLeftX;
    private float dashLineTopLeftY;
    private float dashLineBottomRightX;
    private float dashLineBottomRightY;

    /**
     * Becomes true when sendSegment runs and is only ever set to true in this class.
     */
    private boolean isEdit = false;

    /**
     * Count of the most recent elements that restoreUndoCanvas replays over the undo bitmap. The
     * up handler keeps it between 0 and 10.
     */
    public int undoCount = 0;
    Paint mDashPaint = new Paint();

    /**
     * Stores the region and draws it straight into the stroke bitmap. As a result, clearDrawing
     * also erases it, and a second call adds another rectangle instead of moving the first.
     */
    public void setPenRegion(float x1, float y1, float x2, float y2, boolean isTransScale) {
        dashLineTopLeftX = x1;
        dashLineTopLeftY = y1;

        dashLineBottomRightX = x2;
        dashLineBottomRightY = y2;

        drawDashRect(isTransScale);

    }

    public Canvas getMainCanvas() {
        return mCanvas;
    }

    public Canvas getPdfCanvas() {
        return mPdfCanvas;
    }

    public void init() {

    }

    public void reset() {

    }

    /**
     * Set on each two-finger move: DRAG pans and ZOOM scales. onTouchEvent resets it to NONE at
     * the start of every event.
     */
    protected enum GestureState {
        NONE,
        DRAG,
        ZOOM
    }

    private Paint mPaint;
    private Paint mRendererPaint;
    private Paint mCanvasPaint;
    private TextPaint mTextPaint;

    Context context;

    /**
     * mPaint draws live strokes and mRendererPaint draws photos and PDF pages; both start as
     * round-capped black with width 6. mCanvasPaint copies whole bitmaps between layers.
     */
    public ABCRecordSketch(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(6);


        mRendererPaint = new Paint();
        mRendererPaint.setAntiAlias(true);
        mRendererPaint.setColor(Color.BLACK);
        mRendererPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mRendererPaint.setStrokeJoin(Paint.Join.ROUND);
        mRendererPaint.setStrokeCap(Paint.Cap.ROUND);
        mRendererPaint.setStrokeWidth(6);

        mCanvasPaint = new Paint();
        mCanvasPaint.setAntiAlias(true);

        mDashPaint.setStyle(Paint.Style.STROKE);
        mDashPaint.setStrokeWidth(2);
        mDashPaint.setColor(0xFFD7D7D7);
        // Dash pattern of 10 px drawn and 4 px skipped, repeated along each line.
        PathEffect effects = new DashPathEffect(new float[]{10, 4, 10, 4}, 0);
        mDashPaint.setPathEffect(effects);


        mTextPaint = new TextPaint();
        mTextPaint.setStrokeWidth(4);
        mTextPaint.setAntiAlias(true);

        Resources res = getContext().getResources();

        // These options apply only to the airbrush and fountain-pen stamps, which are decoded as
        // alpha-only at a quarter of each dimension. The circle stamp, pen icon and watermark
        // decode at full size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ALPHA_8;
        options.inSampleSize = 4;

        mCircleBits = BitmapFactory.decodeResource(res, R.drawable.abc_record_circle_1bpp);
        if (mCircleBits != null) {
            mCircleBitsFrame = new Rect(0, 0, mCircleBits.getWidth(), mCircleBits.getHeight());
        }
        mAirbrushBits = BitmapFactory.decodeResource(res, R.drawable.abc_record_airbrush_light, options);
        if (mAirbrushBits != null) {
            mAirbrushBitsFrame = new Rect(0, 0, mAirbrushBits.getWidth(),
                    mAirbrushBits.getHeight());
        }
        mFountainPenBits = BitmapFactory.decodeResource(res, R.drawable.abc_record_fountainpen, options);
        if (mFountainPenBits != null) {
            mFountainPenBitsFrame = new Rect(0, 0, mFountainPenBits.getWidth(), mFountainPenBits.getHeight());
        }

        // Until drawPath picks a stamp by pen type, the fountain-pen stamp is used. drawPath never
        // changes the stamp for a single-point dot, so such a dot uses whatever stamp was chosen
        // last.
        mCurrentBits = mFountainPenBits;
        mCurrentFrame = mFountainPenBitsFrame;

        // The pen icon and watermark are used without a null check, so these resources must decode
        // successfully.
        mPenIcon = BitmapFactory.decodeResource(res, R.drawable.abc_record_pen_icon);
        mPenRect = new Rect(0, 0, mPenIcon.getWidth(), mPenIcon.getHeight());

        mWatermarkBits = BitmapFactory.decodeResource(res, R.drawable.abc_record_watermark);
        mWatermarkBitsFrame = new Rect(0, 0, mWatermarkBits.getWidth(), mWatermarkBits.getHeight());
    }

    /**
     * Returns both matrices to identity, so the stroke and background layers are drawn unpanned
     * and unzoomed on the next frame.
     */
    public void resetViewport() {
        mMainMatrix.reset();
        mInvertMatrix.reset();
        mMainMatrix.getValues(mMainMatrixValues);
        invalidate();
    }

    /**
     * Moves the pen icon to (nx, ny), truncated to whole pixels; only the position is used.
     */
    public void hover(float nx, float ny, int status) {
        iconX = (int) nx;
        iconY = (int) ny;
        invalidate();
    }

    /**
     * Unlocks the pen-or-finger choice made on the first down, so the next down message of either
     * kind can start a stroke.
     */
    public void clearGesture() {
        touchType = TOUCH_TYPE_UNDEFINED;
    }

    /**
     * Draws wrapped text at size 100 in the current stroke colour into the stroke bitmap. The text
     * wraps at the view width. save and restore keep the translate from shifting later drawing on
     * mCanvas.
     */
    public void drawText(String text, int x, int y) {
        mCanvas.save();
        mTextPaint.setColor(mPaint.getColor());

        mTextPaint.setTextSize(100);

        StaticLayout label = new StaticLayout(text, mTextPaint,
                getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        mCanvas.translate(x, y);
        label.draw(mCanvas);
        mCanvas.restore();

        invalidate();
    }

    public boolean getIsEdit() {
        return isEdit;
    }

    public int getSketchWidth() {
        return mSketchWidth;
    }

    public int getSketchHeight() {
        return mSketchHeight;
    }

    private Bitmap mCircleBits;
    private Rect mCircleBitsFrame;

    private Bitmap mAirbrushBits;
    private Rect mAirbrushBitsFrame;

    private Bitmap mFountainPenBits;
    private Rect mFountainPenBitsFrame;

    private Bitmap mCurrentBits;
    private Rect mCurrentFrame;

    private Bitmap mPenIcon;
    private Rect mPenRect;

    private Bitmap mWatermarkBits;
    private Rect mWatermarkBitsFrame;

    /**
     * Stroke width for an ink pen without pressure, from the length of the last flattened piece.
     * Shorter pieces give wider lines. Examples with width 10: length 60 gives 6, length 15 gives
     * 6 + log2(4) * 0.5 = 7, and length 120 gives 5.5.
     */
    public float calcWidth(float length, float width) {
        return 0.6f * width + (float) (Math.log(60f / length) / Math.log(2)) * 0.5f;
    }

    /**
     * Converts a segment from page units to pixels by multiplying by scale and applying dip2px,
     * which undoes the division done in singleFingerDown, Move and Up. It then flattens the cubic
     * curve, picks the begin and end half-widths, and stamps the curve onto the given canvas. When
     * anti is true the view is invalidated. addEnd chooses which stored width pair is read and
     * updated.
     */
    public void drawPath(WbProto3Jksdk.WLBezierSegment sg, float scale, boolean initPortrait, boolean anti, boolean addEnd, Canvas canvas, Paint paint) {
        float x0, y0, x1, y1, x2, y2, x3, y3, size;

        x0 = ABCBitmapUtil.dip2px(getContext(), sg.getStart().getX() * scale); //x0
        y0 = ABCBitmapUtil.dip2px(getContext(), sg.getStart().getY() * scale); //y0
        x1 = ABCBitmapUtil.dip2px(getContext(), sg.getOutHandle().getX() * scale); //x1
        y1 = ABCBitmapUtil.dip2px(getContext(), sg.getOutHandle().getY() * scale); //y1
        x2 = ABCBitmapUtil.dip2px(getContext(), sg.getInHandle().getX() * scale); //x2
        y2 = ABCBitmapUtil.dip2px(getContext(), sg.getInHandle().getY() * scale);//y2
        x3 = ABCBitmapUtil.dip2px(getContext(), sg.getEnd().getX() * scale); //x3
        y3 = ABCBitmapUtil.dip2px(getContext(), sg.getEnd().getY() * scale);//y3

        // Half the segment size in pixels, because the stamp rectangles are built as a centre
        // point plus and minus a half-width.
        size = 0.5f * ABCBitmapUtil.dip2px(getContext(), sg.getSize() * scale);

        ABCAgg agg = new ABCAgg();

        float widthBegin;
        float widthEnd;
        // Two width pairs keep the undo bitmap's baking from disturbing the live stroke. The live
        // stroke chains its ink-pen width from one segment to the next through widthBeginCur and
        // widthEndCur, while baking uses widthBeginUndo and widthEndUndo.
        if (addEnd) {
            widthBegin = widthBeginUndo;
            widthEnd = widthEndUndo;
        } else {
            widthBegin = widthBeginCur;
            widthEnd = widthEndCur;
        }


        agg.clear();
        // Flattens the Bezier curve given by start, out-handle, in-handle and end into points.
        // ABCAgg also records a length for each point and their total length.
        agg.curve4_div(x0, y0, x1, y1, x2, y2, x3, y3, 0.5, 15. * Math.PI / 180., 5.0);


        ArrayList<PointF> list = agg.getList();
        ArrayList<Float> lens = agg.getLens();
        float sumLen = agg.getSumLength();
        // A curve that collapses to one point becomes a dot: a circle for ink and rounded pens, or
        // a square for a marker. An eraser dot draws nothing.
        if (list.size() == 1) {
            size = 0.5f * ABCBitmapUtil.dip2px(getContext(), sg.getSize() * scale);

            if (sg.getPenType() == WbProto3Jksdk.WLBezierSegment.PenType.INKPEN
                    || sg.getPenType() == WbProto3Jksdk.WLBezierSegment.PenType.ROUNDEDPEN
                    ) {
                float l = list.get(0).x;
                float t = list.get(0).y;
                renderCircle(l, t, size, canvas, anti, paint);
            } else if (sg.getPenType() == WbProto3Jksdk.WLBezierSegment.PenType.MARKER) {
                float l = list.get(0).x;
                float t = list.get(0).y;
                renderRect(l, t, size, size, canvas, anti, paint);
            }
        } else if (list.size() >= 2) {

            // BOTH and HEAD segments start a stroke, so both widths come from this segment. An ink
            // pen with a negative start z uses calcWidth for a constant width; otherwise it scales
            // size by each end's pressure.
            if (sg.getPosition() == WbProto3Jksdk.WLBezierSegment.Type.BOTH) {

                switch (sg.getPenType()) {

                    case INKPEN:
                        if (sg.getStart().getZ() < 0) {
                            widthEnd = calcWidth(lens.get(list.size() - 1), size);
                            widthBegin = widthEnd;
                        } else {
                            widthBegin = calWidthWithPressure(size, sg.getStart().getZ());
                            widthEnd = calWidthWithPressure(size ,sg.getEnd().getZ());
                        }
                        break;
                    case MARKER:
                        widthBegin = size;
                        widthEnd = size;
                        break;
                    case ROUNDEDPEN:
                        widthBegin = size;
                        widthEnd = size;
                        break;
                    case ERASER:
                        widthBegin = size;
                        widthEnd = size;
                        break;
                }


            } else {
                if (sg.getPosition() == WbProto3Jksdk.WLBezierSegment.Type.HEAD) {

                    switch (sg.getPenType()) {

                        case INKPEN:
                            if (sg.getStart().getZ() < 0) {
                                widthEnd = calcWidth(lens.get(list.size() - 1), size);
                                widthBegin = widthEnd;
                            } else {
                                widthBegin = calWidthWithPressure(size, sg.getStart().getZ());
                                widthEnd = calWidthWithPressure(size ,sg.getEnd().getZ());
                            }
                            break;
                        case MARKER:
                            widthBegin = size;
                            widthEnd = size;
                            break;
                        case ROUNDEDPEN:
                            widthBegin = size;
                            widthEnd = size;
                            break;
                        case ERASER:
                            widthBegin = size;
                            widthEnd = size;
                            break;
                    }


                } else {
                    switch (sg.getPenType()) {

                        // MID and TAIL segments continue a stroke. An ink pen therefore begins at
                        // the previous segment's end width, which keeps the line from jumping in
                        // thickness at each joint.
                        case INKPEN:
                            if (sg.getStart().getZ() < 0) {
                                widthBegin = widthEnd;
                                widthEnd = calcWidth(lens.get(list.size() - 1) ,size);
                            } else {
                                widthBegin = widthEnd;
                                widthEnd = calWidthWithPressure(size ,sg.getEnd().getZ());
                            }
                            break;
                        case MARKER:
                            widthBegin = size;
                            widthEnd = size;
                            break;
                        case ROUNDEDPEN:
                            widthBegin = size;
                            widthEnd = size;
                            break;
                        case ERASER:
                            widthBegin = size;
                            widthEnd = size;
                            break;
                        default:
                            widthBegin = widthEnd;
                            break;
                    }


                }


            }

            // Saves the pair so the next segment of the same stroke can start from widthEnd.
            if (addEnd) {
                widthBeginUndo = widthBegin;
                widthEndUndo = widthEnd;
            } else {
                widthBeginCur = widthBegin;
                widthEndCur = widthEnd;
            }

            // Ink pen, rounded pen and eraser stamp the circle bitmap, and the marker stamps the
            // fountain-pen bitmap. The stamp stays selected for later draws.
            switch (sg.getPenType()) {

                case INKPEN:
                    mCurrentBits = mCircleBits;
                    mCurrentFrame = mCircleBitsFrame;
                    break;
                case MARKER:
                    mCurrentBits = mFountainPenBits;
                    mCurrentFrame = mFountainPenBitsFrame;
                    break;
                case ROUNDEDPEN:
                    mCurrentBits = mCircleBits;
                    mCurrentFrame = mCircleBitsFrame;
                    break;
                case ERASER:
                    mCurrentBits = mCircleBits;
                    mCurrentFrame = mCircleBitsFrame;
                    break;
            }


            renderCurve(widthBegin, widthEnd, list, sumLen, anti, canvas, paint);
        }
    }

    /**
     * Half-widths carried between consecutive segments, one pair for live or replayed strokes and
     * one for undo baking; both start at 4.
     */
    float widthBeginCur = 4, widthEndCur = 4;
    float widthBeginUndo = 4, widthEndUndo = 4;
    RectF dirty = new RectF();

    /**
     * Walks the flattened polyline and stamps one bitmap per pixel of length. The half-width is
     * interpolated linearly from str to end over sumLen. Example: str 4, end 8, sumLen 100, a
     * piece 10 px long that starts 50 px in: a = 6, b = 6.4, so each pixel step adds 0.04.
     */
    private void renderCurve(float str, float end, ArrayList<PointF> list, float sumLen, boolean anti, Canvas canvas, Paint paint) {
        float actual = 0;
        float px = 0, py = 0;


        // Only anti draws invalidate the view. The undo task passes false because it draws into
        // the offscreen undo bitmap.
        if (anti)
            dirty.setEmpty();

        for (int i = 1; i < list.size(); i++) {
            float x = list.get(i).x;
            float y = list.get(i).y;

            px = list.get(i - 1).x;
            py = list.get(i - 1).y;

            dirty.set(px, py, x, y);

            float l = (float) length(x - px, y - py);

            // brush width is interpolated linearly along the accumulated curve length
            float step = (end - str) * actual / sumLen;
            float a = str + step;
            actual += l;
            step = (end - str) * actual / sumLen;
            float b = str + step;
            float d = b - a;
            d = d / l;
            float d2 = (float) (x - px) / l;
            float d3 = (float) (y - py) / l;

            // j runs from 0 up to the piece length rounded down, so a 10.7 px piece gets 11 stamps
            // spaced one pixel apart along the unit direction (d2, d3).
            for (int j = 0; j <= l; j++) {
                float nx = px + d2 * j;
                float ny = py + d3 * j;
                float m = a + d * j;

                // A negative half-width would give an inverted rectangle, so the corners are
                // swapped to keep left below right and top below bottom.
                if (m >= 0)
                    tmpRF.set(nx - m, ny - m, nx + m, ny + m);
                else
                    tmpRF.set(nx + m, ny + m, nx - m, ny - m);

                canvas.drawBitmap(mCurrentBits, mCurrentFrame, tmpRF, paint);

                if (anti) {
                    dirty.union(tmpRF);

                }
            }
        }

        if (!dirty.isEmpty()) {

            if(anti)
            dirty(dirty);

        }


    }

    /**
     * Rounds the bounds outward into tmpDirtyRect with a one-pixel margin, then invalidates the
     * view.
     */
    private void dirty(RectF bounds) {
        bounds.roundOut(tmpDirtyRect);
        tmpDirtyRect.inset(-1, -1);
        invalidate();
    }

    /**
     * Scratch rectangle shared by renderCurve and renderRect. It is only valid within one call.
     */
    private RectF tmpRF = new RectF();

    private RectF tmpCircleRF = new RectF();


    /**
     * Stamps the current bitmap into a square of half-side size centred on (x, y), and invalidates
     * only for anti draws.
     */
    private void renderCircle(float x, float y, float size, Canvas canvas, boolean anti, Paint paint) {

        if (size >= 0)
            tmpCircleRF.set(x - size, y - size, x + size, y + size);
        else
            tmpCircleRF.set(x + size, y + size, x - size, y - size);
        canvas.drawBitmap(mCurrentBits, mCurrentFrame, tmpCircleRF, paint);

        if (anti) {

            invalidate();
        }
    }

    final Rect tmpDirtyRect = new Rect();

    /**
     * Builds a square of half-side width around the point; for a marker dot drawPath passes size
     * for both width and height.
     */
    private void renderRect(float x, float y, float width, float height, Canvas canvas, boolean anti, Paint paint) {

        if (width >= 0)
            tmpRF.set(x - width, y - width, x + width, y + width);
        else
            tmpRF.set(x + width, y + width, x - width, y - width);
        canvas.drawBitmap(mCurrentBits, mCurrentFrame, tmpRF, paint);
        if (anti) {
            invalidate();
        }
    }

    /**
     * Euclidean length of the vector (x, y), used for each flattened piece in renderCurve.
     */
    public double length(float x, float y) {
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Loads the photo from its local path, draws it with flips, rotation, scale and position, then
     * recycles the decoded copy. The image's x and y end up at the bitmap's centre. Example: a
     * 200x100 bitmap with rotate 90, scale 2 and position (500, 300) has its centre at (500, 300)
     * and covers 200 by 400 pixels.
     */
    public void drawPhotoImage(ABCBitmapTexture bt, Canvas canvas) {
        if (bt != null) {
            Bitmap bitmap = ABCBitmapUtil.getResizeBitmap(bt.getImage().local_url);

            float scale = bt.getImage().scale;

            Matrix m = new Matrix();
            float cx,cy;
            if (bitmap != null) {
                // Each flip mirrors about an axis and then translates by the bitmap size, so the
                // flipped image again occupies 0..width and 0..height before centring.
                if (bt.getImage().isReverseImg) {
                    m.postScale(-1, 1);   //镜像水平翻转
                    m.postTranslate(bitmap.getWidth(), 0);
                }

                if (bt.getImage().isVerticalInversion) {
                    m.postScale(1, -1);   //镜像垂直翻转
                    m.postTranslate(0, bitmap.getHeight());
                }


               // Moving the centre to the origin makes the rotation and scale happen about the
               // image centre rather than its corner.
               cx = -bitmap.getWidth() / 2f;
               cy = -bitmap.getHeight() / 2f;
               m.postTranslate(cx, cy);
                m.postRotate(bt.getImage().rotate);
                m.postScale(scale, scale);
                m.postTranslate(bt.getImage().x, bt.getImage().y);
                canvas.drawBitmap(bitmap, m, mRendererPaint);
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }


    /**
     * Places the pen icon at the lift position without requesting a redraw.
     */
    public void resetTouchUp(int x, int y) {
        iconX = x;
        iconY = y;
    }

    /**
     * Draws the four edges of the stored pen region, left, top, bottom and right, as dashed lines
     * into the stroke bitmap.
     */
    public void drawDashRect(boolean isTransScale) {
        drawDashLine(mCanvas, mDashPaint, dashLineTopLeftX, dashLineTopLeftY, dashLineTopLeftX, dashLineBottomRightY, isTransScale);
        drawDashLine(mCanvas, mDashPaint, dashLineTopLeftX, dashLineTopLeftY, dashLineBottomRightX, dashLineTopLeftY, isTransScale);
        drawDashLine(mCanvas, mDashPaint, dashLineBottomRightX, dashLineBottomRightY, dashLineTopLeftX, dashLineBottomRightY, isTransScale);
        drawDashLine(mCanvas, mDashPaint, dashLineBottomRightX, dashLineBottomRightY, dashLineBottomRightX, dashLineTopLeftY, isTransScale);
    }

    /**
     * A 5 px inset border drawn into the stroke bitmap.
     */
    private void drawOuterRegion(Canvas canvas) {
        // The lines sit OUTER_PADDING pixels inside mSketchWidth and mSketchHeight. With an
        // 800x600 sketch they run along x=5, y=5, x=795 and y=595, dashed because mDashPaint
        // carries the dash effect.
        canvas.drawLine(OUTER_PADDING, OUTER_PADDING, OUTER_PADDING, mSketchHeight - OUTER_PADDING, mDashPaint);
        canvas.drawLine(OUTER_PADDING, OUTER_PADDING, mSketchWidth - OUTER_PADDING, OUTER_PADDING, mDashPaint);
        canvas.drawLine(mSketchWidth - OUTER_PADDING, mSketchHeight - OUTER_PADDING, OUTER_PADDING, mSketchHeight - OUTER_PADDING, mDashPaint);
        canvas.drawLine(mSketchWidth - OUTER_PADDING, mSketchHeight - OUTER_PADDING, mSketchWidth - OUTER_PADDING, OUTER_PADDING, mDashPaint);
    }

    /**
     * Draws the icon with its bottom-left corner at (iconX, iconY), in view pixels and outside the
     * viewport matrix, so it does not pan or zoom.
     */
    private void drawPenIcon(Canvas canvas) {
        if (iconX > 0 && iconY > 0) {
            mTmpPenRect.set(iconX, iconY - mPenIcon.getHeight(), iconX + mPenIcon.getWidth(), iconY);
            canvas.drawBitmap(mPenIcon, mPenRect, mTmpPenRect, null);
        }
    }

    private static final int DOUBLE_FINGER = 0x02;
    private static final int SINGLE_FINGER = 0x01;

    private static final int OUTER_PADDING = 5;

    /**
     * When isTransScale is false, the coordinates are page units and are multiplied by dip2px of
     * manager.scale. When it is true, they are already pixels and are drawn as they are.
     */
    private void drawDashLine(Canvas canvas, Paint paint, float xstart, float ystart, float xstop, float ystop, boolean isTransScale) {

        float scale = 1;

        if (!isTransScale)
            scale = ABCBitmapUtil.dip2px(getContext(), manager.scale);

        canvas.drawLine(xstart * scale, ystart * scale, xstop * scale, ystop * scale, paint);
    }

    public void setController(ABCWBManager controller) {
        this.manager = controller;
    }

    /**
     * These setters affect only mPaint, which draws the live stroke. Strokes replayed through
     * drawLineStroke use strokePainter, which gets its own mode per segment.
     */
    public void setXfermode(PorterDuffXfermode mode) {
        mPaint.setXfermode(mode);
    }

    public void setPaintAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    public void setColorFilter(PorterDuffColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    /**
     * Decodes the page image from disk and stretches it into its rectangle on the background
     * layer. The rectangle is scaled by dip2px of 1 times manager.scale. Example: a factor of 3
     * with x 10 and width 100 covers pixels 30 to 330.
     */
    public void drawPdf(ABCBitmapTexture texture) {
        Bitmap pdfBitmap = ABCBitmapUtil.getDiskBitmap(texture.getImage().local_url);
        if (pdfBitmap != null) {
            Rect srcRect = new Rect(0, 0, pdfBitmap.getWidth(), pdfBitmap.getHeight());
            float scale = ABCBitmapUtil.dip2px(getContext(), 1) * manager.scale;

            RectF flashRect = new RectF(texture.getImage().x * scale, texture.getImage().y * scale, (texture.getImage().width + texture.getImage().x) * scale, (texture.getImage().height + texture.getImage().y) * scale);
            mPdfCanvas.drawBitmap(pdfBitmap, srcRect, flashRect, mRendererPaint);

            // The decoded bitmap is only needed for this one draw, so it is recycled at once.
            if (!pdfBitmap.isRecycled()) {
                pdfBitmap.recycle();
            }
            invalidate();
        }
    }

    /**
     * Rebuilds the stroke layer for undo or redo. It wipes the layer, copies the undo base that
     * holds the older elements, then replays the last undoCount elements of dl in order. undoCount
     * must not exceed dl.size(), or subList gets a negative start index.
     */
    public void restoreUndoCanvas(ArrayList<Object> dl) {
        clearDrawing();

        mCanvas.drawBitmap(mUndoBitmap, 0, 0, mCanvasPaint);


        if (undoCount > 0) {


            // Example: with 15 elements and undoCount 4, elements 11 to 14 are replayed on top of
            // the baked base.
            int idx = dl.size() - undoCount;
            List<Object> undoList = dl.subList(idx, dl.size());
            Iterator ite = undoList.iterator();

            ABCLineStroke20 lineStroke = null;

            while (ite.hasNext()) {
                Object obj = ite.next();

                if (obj instanceof ABCLineStroke20) {

                    lineStroke = (ABCLineStroke20) obj;

                    // Replay uses anti true and the live width pair, so it invalidates the view
                    // and leaves widthBeginCur and widthEndCur at the last replayed segment's
                    // values.
                    drawLineStroke(lineStroke, true, false, mCanvas);


                } else if (obj instanceof ABCBitmapTexture) {
                    ABCBitmapTexture texture = (ABCBitmapTexture) obj;

                    drawPhotoImage(texture, mCanvas);
                }
            }
        }
    }


    /**
     * Bakes the element that just left the ten-element replay window into the undo bitmap, keeping
     * the undo base in step with restoreUndoCanvas.
     */
    public void postUndoTask() {
        new UndoDrawTask().doInBackground();
    }

    /**
     * Runs on the calling thread and paints the element at index size - 11, the one that falls
     * out of the replayable window. Example: right after the 11th element is added, index 0 is
     * baked. anti is false so no invalidate is issued for the offscreen undo bitmap. addEnd is
     * true so the undo width pair is used instead of the live stroke's pair.
     */
    public class UndoDrawTask extends AsyncTask<Object, Object, Void> {
        /**
         * With ten or fewer elements, idx is negative and nothing is baked.
         */
        @Override
        protected Void doInBackground(Object... params) {

            ArrayList<Object> dl = manager.getCurrentPage().getElements();
            int idx = dl.size() - 10 - 1;

            if (idx < 0 || idx >= dl.size()) {
                return null;
            }
            Object obj = dl.get(idx);
            if (obj instanceof ABCLineStroke20) {

                ABCLineStroke20 lineStroke = (ABCLineStroke20) obj;

                drawLineStroke(lineStroke, false, true, mUndoCanvas);
            } else if (obj instanceof ABCBitmapTexture) {

                ABCBitmapTexture texture = (ABCBitmapTexture) obj;
                drawPhotoImage(texture, mUndoCanvas);
            }

            return null;
        }
    }

    /**
     * Replays every segment of a stored stroke with its own colour and size. Colour 0 means an
     * eraser segment.
     */
    private void drawLineStroke(ABCLineStroke20 lineStroke, boolean anti, boolean isAddEnd, Canvas canvas) {
        Iterator<WbProto3Jksdk.WLBezierSegment> segmentIte = lineStroke.getSegments().iterator();
        while (segmentIte.hasNext()) {
            WbProto3Jksdk.WLBezierSegment sg = segmentIte.next();

            int color = sg.getColor();
            // DST_OUT with opaque black removes existing pixels under the stamp, which is how
            // eraser segments clear ink.
            if (color == 0) {
                strokePainter.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                strokePainter.setColor(Color.BLACK);
            } else {
                strokePainter.setXfermode(null);
                // Ink density sets the alpha, and the SRC_ATOP colour filter recolours each stamp
                // bitmap to the segment colour.
                strokePainter.setAlpha(manager.mInkDensity);

                strokePainter.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            }

            strokePainter.setStrokeWidth(sg.getSize());
            drawPath(sg, manager.scale, manager.initPortrait, anti, isAddEnd, canvas, strokePainter);
        }
    }

    /**
     * Reused for every replayed segment, so each segment must set its transfer mode, since a
     * previous eraser segment may have left DST_OUT in place.
     */
    Paint strokePainter = new Paint();

    Paint clearPainter = new Paint();

    /**
     * Wipes the stroke layer to transparent with CLEAR mode. clearMode is created in setViewSize,
     * which must have run before this call.
     */
    public void clearDrawing() {

        clearPainter.setXfermode(clearMode);
        mCanvas.drawPaint(clearPainter);
        mUIHandler.sendEmptyMessage(0);

        invalidate();
    }

    public void clearUndoDrawing() {

        clearPainter.setXfermode(clearMode);
        mUndoCanvas.drawPaint(clearPainter);

    }

    /**
     * Sets CLEAR only for this one fill and removes it afterwards, because mRendererPaint also
     * draws photos and PDF pages.
     */
    public void clearPDF() {
        mRendererPaint.setXfermode(clearMode);
        mPdfCanvas.drawPaint(mRendererPaint);
        mRendererPaint.setXfermode(null);

        mUIHandler.sendEmptyMessage(0);

        invalidate();
    }

    PorterDuffXfermode clearMode, srcMode;
    private int pointsCounter;

    /**
     * Five control-point slots for the segment being assembled: slot 0 is the start and slots 1 to
     * 4 hold later touches.
     */
    WbProto3Jksdk.WLTouchPoint points[] = new WbProto3Jksdk.WLTouchPoint[5];


    /**
     * Wraps the segment in a CREATE_ELEMENT command for the current page and sends it through the
     * manager, marking the sketch as edited.
     */
    public void sendSegment(WbProto3Jksdk.WLBezierSegment bs) {

        WbProto3Jksdk.WLCommand.Builder wlcmd = WbProto3Jksdk.WLCommand.newBuilder();
        wlcmd.setType(WbProto3Jksdk.WLCommand.Type.CREATE_ELEMENT);

        WbProto3Jksdk.WLCreateElement.Builder creat_element = WbProto3Jksdk.WLCreateElement.newBuilder();
        creat_element.setType(WbProto3Jksdk.WLCreateElement.Type.BEZIER_SGEMENT);
        creat_element.setElementData(ABCRecordUtils.getProtocalSegment(bs, manager.initPortrait).toByteString());
        creat_element.setPageId(manager.getCurrentIdx());

        wlcmd.setCommandData(creat_element.build().toByteString());

        manager.sendWBMsg(wlcmd.build(), manager.getCurrentIdx());
        isEdit = true;

    }


    /**
     * @see android.view.View#onSizeChanged(int, int, int, int)
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public interface OnViewSizeChangedListener {
        void onViewSizeChanged(int w, int h);
    }

    /**
     * Records the sketch size, creates the layers on first use, draws the border and lazily
     * creates the CLEAR and SRC modes that the clear methods use.
     */
    public void setViewSize(int w, int h) {

        mSketchWidth = w;
        mSketchHeight = h;

        changeSize(mSketchWidth, mSketchHeight);

        if (clearMode == null) {
            clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        }
        if (srcMode == null) {
            srcMode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        }
    }

    /**
     * Each layer is created only while it is still null, so a later call with a new size keeps the
     * old bitmaps. Only mSketchWidth, mSketchHeight and the border follow the new size.
     */
    private void changeSize(int w, int h) {
        if (mBitmap == null && mCanvas == null) {
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
        }

        if (mPdfBitmap == null && mPdfCanvas == null) {
            mPdfBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mPdfCanvas = new Canvas(mPdfBitmap);
        }

        if (mUndoBitmap == null && mUndoCanvas == null) {
            mUndoBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mUndoCanvas = new Canvas(mUndoBitmap);
        }

        drawOuterRegion(mCanvas);
    }

    /**
     * Paints white, then the background layer, then the stroke layer, both through mMainMatrix so
     * they pan and zoom together, and finally the pen icon in plain view coordinates.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);


        drawWaterMark(canvas);


        if (mPdfBitmap != null && mMainMatrix != null) {

            canvas.drawBitmap(mPdfBitmap, mMainMatrix, null);

        }

        if (mBitmap != null && mMainMatrix != null) {

            canvas.drawBitmap(mBitmap, mMainMatrix, null);
        }

        if (showPenIcon) {
            drawPenIcon(canvas);
        }
    }

    /**
     * Locks a stroke to pen or finger input from its down message until its up message or
     * clearGesture; -1 means unlocked.
     */
    private int touchType = TOUCH_TYPE_UNDEFINED;

    /**
     * Maps the view point through the inverse viewport matrix, converts it to dips and divides by
     * manager.scale. Example: a mapped x that px2dip turns into 150, with scale 1.5, is sent as
     * 100. The point is posted as message 0 so stroke building runs on the handler.
     */
    public void singleFingerDown(float x, float y, float pressure, boolean isPen) {

        Message amsg = Message.obtain();
        Bundle b = new Bundle();

        myCoords[0] = x;
        myCoords[1] = y;
        mInvertMatrix.mapPoints(resultCoords, myCoords);

        x = resultCoords[0];
        y = resultCoords[1];


        b.putFloat("x", ABCBitmapUtil.px2dip(getContext(), x) / manager.scale);
        b.putFloat("y", ABCBitmapUtil.px2dip(getContext(), y) / manager.scale);
        b.putFloat("z", pressure);

        b.putBoolean("isPen", isPen);
        amsg.setData(b);

        amsg.what = 0;
        mUIHandler.sendMessage(amsg);
    }

    /**
     * Same conversion as singleFingerDown, posted as message 2, which the handler treats as a
     * move.
     */
    public void singleFingerMove(float x, float y, float pressure, boolean isPen) {

        Message amsg = Message.obtain();
        Bundle b = new Bundle();


        myCoords[0] = x;
        myCoords[1] = y;
        mInvertMatrix.mapPoints(resultCoords, myCoords);

        x = resultCoords[0];
        y = resultCoords[1];
        b.putFloat("x", ABCBitmapUtil.px2dip(getContext(), x) / manager.scale);
        b.putFloat("y", ABCBitmapUtil.px2dip(getContext(), y) / manager.scale);
        b.putFloat("z", pressure);
        b.putBoolean("isPen", isPen);

        amsg.setData(b);
        amsg.what = 2;
        mUIHandler.sendMessage(amsg);


    }

    /**
     * Same conversion as singleFingerDown, posted as message 1, which the handler treats as the
     * stroke's end.
     */
    public void singleFingerUp(float x, float y, float pressure, boolean isPen) {

        Message amsg = Message.obtain();
        Bundle b = new Bundle();

        myCoords[0] = x;
        myCoords[1] = y;

        mInvertMatrix.mapPoints(resultCoords, myCoords);

        x = resultCoords[0];
        y = resultCoords[1];

        b.putFloat("x", ABCBitmapUtil.px2dip(getContext(), x) / manager.scale);
        b.putFloat("y", ABCBitmapUtil.px2dip(getContext(), y) / manager.scale);
        b.putFloat("z", pressure);
        b.putBoolean("isPen", isPen);


        amsg.setData(b);
        amsg.what = 1;
        mUIHandler.sendMessage(amsg);

    }


    /**
     * Records the starting midpoint and finger distance that doubleFingerMove compares against.
     */
    public void doubleFingerDown(MotionEvent event) {

        mCurrentCenterX = (event.getX(0) + event.getX(1)) / 2.f;
        mCurrentCenterY = (event.getY(0) + event.getY(1)) / 2.f;
        mCurrentLength = ABCBitmapUtil.getDistance(event);
    }


    /**
     * Classifies each two-finger move as a pan or a zoom, applies it to mMainMatrix and refreshes
     * the inverse matrix used to map touches.
     */
    public void doubleFingerMove(MotionEvent event) {
        float newCenterX = (event.getX(0) + event.getX(1)) / 2.f;
        float newCenterY = (event.getY(0) + event.getY(1)) / 2.f;
        float newLength = ABCBitmapUtil.getDistance(event);

        // A change in finger distance under 5 pixels counts as a pan. Example: distance 200 going
        // to 202 pans by the midpoint shift, while going to 260 zooms by 1.3.
        if (Math.abs(mCurrentLength - newLength) < 5) {
            mGestureState = GestureState.DRAG;
            mCurrentDistanceX = newCenterX - mCurrentCenterX;
            mCurrentDistanceY = newCenterY - mCurrentCenterY;
        } else if (!isFloatEqual(mCurrentLength, newLength)) {
            mGestureState = GestureState.ZOOM;
            mCurrentScale = newLength / mCurrentLength;

            float scale = mMainMatrixValues[Matrix.MSCALE_X] * mCurrentScale;

            // The zoom is cancelled when the resulting x scale would leave the range from
            // mScaleMin to mScaleMax. Example: current scale 1.8 times factor 1.3 gives 2.34,
            // above 2, so the factor becomes 1.
            if (scale > mScaleMax || scale < mScaleMin) {
                mCurrentScale = 1F;
            }
        }

        // These values are updated after the pan delta is computed from the old midpoint, so each
        // move pans only by its own increment.
        mCurrentCenterX = newCenterX;
        mCurrentCenterY = newCenterY;
        mCurrentLength = newLength;

        switch (mGestureState) {
            case DRAG: {

                mMainMatrix.postTranslate(mCurrentDistanceX, mCurrentDistanceY);

                mMainMatrix.getValues(mMainMatrixValues);
                mMainMatrix.invert(mInvertMatrix);

                updateMatrixParam();
                invalidate();
            }
            break;

            case ZOOM: {

                // The zoom pivots on the new midpoint, so the content under the fingers stays
                // under them.
                mMainMatrix.postScale(mCurrentScale, mCurrentScale, mCurrentCenterX, mCurrentCenterY);
                mMainMatrix.getValues(mMainMatrixValues);
                mMainMatrix.invert(mInvertMatrix);
                updateMatrixParam();

                invalidate();
            }

            break;
        }
    }

    /**
     * Computes the view positions of the sketch's four corners from the matrix translation and
     * scale entries. Example: scale 1.5, translate (-100, -50) and width 800 give rightTopX = -100
     * + 1200 = 1100.
     */
    public void updateMatrixParam() {
        leftTopX = mMainMatrixValues[2];
        leftTopY = mMainMatrixValues[5];

        leftBottomX = mMainMatrixValues[2];
        leftBottomY = mMainMatrixValues[5] + mSketchHeight * mMainMatrixValues[4];

        rightTopX = mMainMatrixValues[2] + mSketchWidth * mMainMatrixValues[0];
        rightTopY = mMainMatrixValues[5];

        rightBottomX = mMainMatrixValues[2] + mSketchWidth * mMainMatrixValues[0];
        rightBottomY = mMainMatrixValues[5] + mSketchHeight * mMainMatrixValues[4];
    }

    /**
     * Treats values closer than 0.000001 as equal.
     */
    public boolean isFloatEqual(double a, double b) {
        return (a - b) > -0.000001 && (a - b) < 0.000001;
    }

    private float mCurrentLength = 0;
    private GestureState mGestureState = GestureState.NONE;
    private float mCurrentDistanceX;
    private float mCurrentDistanceY;
    private float mCurrentScale;
    private float mCurrentCenterX;
    private float mCurrentCenterY;

    /**
     * The zoom factor is kept between 1 and 2, so the sketch cannot be shown smaller than the
     * view.
     */
    private float mScaleMax = 2F;
    private float mScaleMin = 1.0F;

    private Matrix mMainMatrix = new Matrix();
    private Matrix mInvertMatrix = new Matrix();

    private float[] mMainMatrixValues = new float[9];


    private UIHandler mUIHandler = new UIHandler();

    //手势识别的坐标
    private float centerPointerX = 0;
    private float centerPointerY = 0;

    private int firstPointer = -1;

    private static final float TAP_SQUARE_SIZE = 20.0F;

    /**
     * Builds strokes from the posted touch messages. Message 0 starts a stroke, 2 adds points and
     * emits a segment each time four new points gather, and 1 emits the final segment and stores
     * the stroke. Every segment is drawn, added to the stroke and sent.
     */
    private class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (manager == null) {
                return;
            }

            Bundle b = msg.getData();

            float x = b.getFloat("x");
            float y = b.getFloat("y");
            float pressure = b.getFloat("z");

            boolean isPen = b.getBoolean("isPen");

            // Non-positive coordinates drop a down or move message. This also drops the empty
            // messages sent by clearDrawing and clearPDF, because a missing Bundle float reads as 0.
            if (msg.what != 1 && (x <= 0 || y <= 0)) {
                return;
            }

            // A disabled manager drops input after the coordinate check, so no stroke starts or
            // grows while it is disabled.
            if (!manager.isEnabled()) {
                return;
            }

            // Point timestamp in milliseconds since manager.recTime, narrowed to int.
            long ts = System.currentTimeMillis();
            int nts = (int) (ts - manager.recTime);

            switch (msg.what) {
                case 0: {

                    // The first down locks the input kind; a later down of the other kind is
                    // ignored until the stroke ends.
                    if (touchType < 0) {
                        touchType = (isPen ? TOUCH_TYPE_PEN : TOUCH_TYPE_FINGER);
                    } else {
                        if (isPen && touchType != TOUCH_TYPE_PEN) {
                            return;
                        } else if (!isPen && touchType != TOUCH_TYPE_FINGER) {
                            return;
                        }
                    }


                    currentLineStroke = new ABCLineStroke20(manager.getCurColor(), manager.getStrokeWidth(), 0);

                    // Finger input gets pressure -999 instead of the event pressure. drawPath
                    // treats a negative start z on an ink pen as having no pressure.
                    WbProto3Jksdk.WLTouchPoint p = ABCRecordUtils.getPointByXY(x, y, isPen ? pressure : -999, nts);

                    pointsCounter = 0;
                    points[0] = p;


                }
                break;

                case 1: {
                    // An up with no locked input kind only resets the counter. An up of the other
                    // kind unlocks and discards the end of the stroke without storing it.
                    if (touchType < 0) {
                        pointsCounter = 0;
                        return;
                    }

                    if (isPen) {
                        if (touchType != TOUCH_TYPE_PEN) {
                            touchType = TOUCH_TYPE_UNDEFINED;
                            return;
                        } else {
                            touchType = TOUCH_TYPE_UNDEFINED;
                        }

                    } else {
                        if (touchType != TOUCH_TYPE_FINGER) {
                            touchType = TOUCH_TYPE_UNDEFINED;
                            return;
                        } else {
                            touchType = TOUCH_TYPE_UNDEFINED;
                        }
                    }


                    if (currentLineStroke == null) {
                        return;
                    }


                    WbProto3Jksdk.WLTouchPoint p = ABCRecordUtils.getPointByXY(x, y, isPen ? pressure : -999, nts);
                    WbProto3Jksdk.WLBezierSegment bs;
                    // The stroke width is divided by manager.scale so segments are stored in page
                    // units like the coordinates.
                    float width = currentLineStroke.getLineWidth() / manager.scale;
                    int col = currentLineStroke.getColor();

                    // Moves keep pointsCounter at 3 or below between messages, so this increment
                    // reaches at most 4 and stays inside the five-slot array.
                    pointsCounter++;
                    points[pointsCounter] = p;


                    // With four new points, slot 3 becomes the midpoint of slots 2 and 4, and a
                    // full HEAD or MID segment is emitted. A TAIL then runs from that midpoint to
                    // the lift point.
                    if (pointsCounter == 4) {
                        points[3] = ABCRecordUtils.getMidPoint(points[2], points[4]);

                        if (currentLineStroke.getSegments().size() == 0)
                            bs = ABCRecordUtils.getSegmentFromPoints(points, col, width, WbProto3Jksdk.WLBezierSegment.Type.HEAD ,manager.penType);
                        else
                            bs = ABCRecordUtils.getSegmentFromPoints(points, col, width, WbProto3Jksdk.WLBezierSegment.Type.MID ,manager.penType);

                        drawPath(bs, manager.scale, manager.initPortrait, true, false, mCanvas, mPaint);
                        currentLineStroke.addSegment(bs);

                        sendSegment(bs);

                        // For the tail, the start is the previous end and every other slot is the
                        // lift point.
                        points[0] = points[3];
                        points[2] = points[1] = points[3] = points[4] = p;
                        bs = ABCRecordUtils.getSegmentFromPoints(points, col, width, WbProto3Jksdk.WLBezierSegment.Type.TAIL ,manager.penType);


                        drawPath(bs, manager.scale, manager.initPortrait, true, false, mCanvas, mPaint);

                        currentLineStroke.addSegment(bs);
                        sendSegment(bs);

                    } else {
                        // pad the remaining control points with the last touched point
                        if (pointsCounter == 3) {
                            points[4] = points[3];
                        } else if (pointsCounter == 2) {
                            points[4] = points[3] = points[2];

                        } else if (pointsCounter == 1) {
                            points[2] = points[3] = points[4] = points[1];

                        }

                        if (currentLineStroke.getSegments().size() == 0)
                            bs = ABCRecordUtils.getSegmentFromPoints(points, col, width, WbProto3Jksdk.WLBezierSegment.Type.BOTH ,manager.penType);
                        else
                            bs = ABCRecordUtils.getSegmentFromPoints(points, col, width, WbProto3Jksdk.WLBezierSegment.Type.TAIL ,manager.penType);

                        drawPath(bs, manager.scale, manager.initPortrait, true, false, mCanvas, mPaint);
                        currentLineStroke.addSegment(bs);
                        sendSegment(bs);


                    }


                    // Undo accounting: each stored stroke raises undoCount. Once it would pass 10,
                    // it stays at 10 and the element that leaves the window is baked into the undo
                    // bitmap.
                    pointsCounter = 0;

                    manager.addElement(currentLineStroke);

                    if (undoCount < 0) {
                        undoCount = 0;
                    }
                    undoCount++;

                    if (undoCount > 10) {
                        undoCount = 10;

                        postUndoTask();
                    }
                }
                break;

                case 2: {
                    if (touchType < 0) {
                        return;
                    }

                    if (isPen) {
                        if (touchType != TOUCH_TYPE_PEN) {
                            return;
                        }

                    } else {
                        if (touchType != TOUCH_TYPE_FINGER) {
                            return;
                        }
                    }


                    if (currentLineStroke == null) {
                        return;
                    }

                    WbProto3Jksdk.WLTouchPoint p = ABCRecordUtils.getPointByXY(x, y, isPen ? pressure : -999, nts);
                    WbProto3Jksdk.WLBezierSegment bs;
                    float width = currentLineStroke.getLineWidth() / manager.scale;
                    int col = currentLineStroke.getColor();
                    pointsCounter++;
                    points[pointsCounter] = p;


                    // Four new points form a HEAD for the first segment or MID afterwards, ending
                    // at the midpoint of slots 2 and 4.
                    if (pointsCounter == 4) {
                        points[3] = ABCRecordUtils.getMidPoint(points[2], points[4]);

                        if (currentLineStroke.getSegments().size() == 0)
                            bs = ABCRecordUtils.getSegmentFromPoints(points, col, width, WbProto3Jksdk.WLBezierSegment.Type.HEAD ,manager.penType);
                        else
                            bs = ABCRecordUtils.getSegmentFromPoints(points, col, width, WbProto3Jksdk.WLBezierSegment.Type.MID,manager.penType);


                        currentLineStroke.addSegment(bs);
                        sendSegment(bs);

                        drawPath(bs, manager.scale, manager.initPortrait, true, false, mCanvas, mPaint);


                        // The next segment starts at that midpoint, with the latest touch as its
                        // first new point. This leaves pointsCounter at 1 and keeps consecutive
                        // segments joined.
                        points[0] = points[3];
                        points[1] = points[4];
                        pointsCounter = 1;
                    }
                }
                break;
            }

        }
    }

    float resultCoords[] = new float[]{0, 0};
    float myCoords[] = new float[]{0, 0};


    boolean isDouble = false;

    /**
     * Feeds single-finger drawing and two-finger pan or zoom from raw events. It always consumes
     * the event, and it ignores events with more than two pointers.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();
        float pressure = event.getPressure();

        // This path always reports finger input, so strokes from here are locked to
        // TOUCH_TYPE_FINGER.
        boolean isPen = false;

        mGestureState = GestureState.NONE;


        if (event.getPointerCount() > 2) {
            return true;
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN: {
                firstPointer = event.getPointerId(0);

                centerPointerX = x;
                centerPointerY = y;

                singleFingerDown(x, y, pressure, isPen);

                isDouble = false;

            }
            break;

            case MotionEvent.ACTION_MOVE: {

                if (event.getPointerCount() == 1) {
                    int p = event.getPointerId(0);

                    // A move is sent only when it leaves the 20 px square around the last sent
                    // point. The reference point moves only when a move is sent, so it acts as a
                    // minimum step between points.
                    if (firstPointer == p && !(isWithinTapSquare(x, y, centerPointerX, centerPointerY))) {

                        singleFingerMove(x, y, pressure, isPen);

                        centerPointerX = x;
                        centerPointerY = y;
                    }
                } else if (event.getPointerCount() == 2)
                    doubleFingerMove(event);
            }

            break;


            case MotionEvent.ACTION_UP: {
                int p = event.getPointerId(0);

                // The up is forwarded only for the pointer that went down and only if no second
                // finger touched during the gesture.
                if (p >= 0 && p == firstPointer && !isDouble) {
                    singleFingerUp(x, y, pressure, isPen);
                }

                firstPointer = -1;

            }
            break;
            // When a finger lifts from a two-finger gesture, the viewport is shifted back so the
            // sketch covers the view. Example: a left edge at 30 is moved by -30 to 0, and a right
            // edge at 760 on an 800 wide sketch is moved by +40.
            case MotionEvent.ACTION_POINTER_UP: {
                mMainMatrix.getValues(mMainMatrixValues);
                updateMatrixParam();

                // snap the viewport back so it never leaves the sketch bounds
                if (leftTopX > 0) {
                    mMainMatrix.postTranslate(-leftTopX, 0);
                    mMainMatrix.getValues(mMainMatrixValues);
                    mMainMatrix.invert(mInvertMatrix);
                    updateMatrixParam();
                    invalidate();
                }

                if (leftTopY > 0) {
                    mMainMatrix.postTranslate(0, -leftTopY);
                    mMainMatrix.getValues(mMainMatrixValues);
                    mMainMatrix.invert(mInvertMatrix);
                    updateMatrixParam();
                    invalidate();
                }

                if (rightBottomX < mSketchWidth) {
                    mMainMatrix.postTranslate(mSketchWidth - rightBottomX, 0);
                    mMainMatrix.getValues(mMainMatrixValues);
                    mMainMatrix.invert(mInvertMatrix);
                    updateMatrixParam();
                    invalidate();
                }


                if (rightBottomY < mSketchHeight) {

                    mMainMatrix.postTranslate(0, mSketchHeight - rightBottomY);
                    mMainMatrix.getValues(mMainMatrixValues);
                    mMainMatrix.invert(mInvertMatrix);
                    updateMatrixParam();
                    invalidate();
                }
            }
            break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                doubleFingerDown(event);
                isDouble = true;
            }
            break;

            default:
                break;
        }
        return true;
    }
    /**
     * Sketch corner positions in view pixels, refreshed by updateMatrixParam after each matrix
     * change.
     */
    float leftTopX;
    float leftTopY;

    float leftBottomX;
    float leftBottomY;

    float rightTopX;
    float rightTopY;

    float rightBottomX;
    float rightBottomY;

    /**
     * Recycles the decoded stamps, icons and layer bitmaps, so no drawing or onDraw may use them
     * afterwards.
     */
    public void release() {
        if (this.mCircleBits != null && !this.mCircleBits.isRecycled()) {
            this.mCircleBits.recycle();
            this.mCircleBits = null;
        }
        if (this.mAirbrushBits != null && !this.mAirbrushBits.isRecycled()) {
            this.mAirbrushBits.recycle();
            this.mAirbrushBits = null;
        }
        if (this.mFountainPenBits != null && !this.mFountainPenBits.isRecycled()) {
            this.mFountainPenBits.recycle();
            this.mFountainPenBits = null;
        }
        if (this.mWatermarkBits != null && !this.mWatermarkBits.isRecycled()) {
            this.mWatermarkBits.recycle();
        }

        if (this.mBitmap != null && !this.mBitmap.isRecycled()) {
            this.mBitmap.recycle();
        }

        if (this.mPdfBitmap != null && !this.mPdfBitmap.isRecycled()) {
            this.mPdfBitmap.recycle();

        }

        if (this.mUndoBitmap != null && !this.mUndoBitmap.isRecycled()) {
            this.mUndoBitmap.recycle();

        }

        if (this.mPenIcon != null && !this.mPenIcon.isRecycled()) {
            this.mPenIcon.recycle();
        }


    }

    public Paint getPaint() {
        return mPaint;
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    /**
     * Draws the bitmap into both the stroke layer and the undo base, so restoreUndoCanvas keeps it
     * as part of the base. It returns false and draws nothing for a null or recycled bitmap.
     */
    public boolean loadBitmap(Bitmap b) {
        boolean isSuccess = false;

        if (b != null && !b.isRecycled()) {
            mCanvas.drawBitmap(b, 0, 0, mRendererPaint);
            mUndoCanvas.drawBitmap(b, 0, 0, mCanvasPaint);
            isSuccess = true;
            invalidate();
        }
        return isSuccess;
    }

    /**
     * True when both axis distances are under TAP_SQUARE_SIZE; a point exactly 20 px away on
     * either axis counts as outside.
     */
    private boolean isWithinTapSquare(float x, float y, float cx, float cy) {

        if (Math.abs(x - cx) < TAP_SQUARE_SIZE && Math.abs(y - cy) < TAP_SQUARE_SIZE) {
            return true;
        }

        return false;
    }

    private void drawWaterMark(Canvas canvas) {
    }

    public void resetLaserIcon() {
    }

    /**
     * Width scaled linearly by pressure: base 6 with pressure 0.5 gives 3.
     */
    public float calWidthWithPressure(float base, float pressure) {
        return base * pressure;
    }


}
