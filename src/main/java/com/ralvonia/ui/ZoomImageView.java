/*
 * Displays a drawable in an ImageView whose whole position and zoom live in one Matrix, driven by
 * touch. While attached, the first global layout with a drawable and a non-zero size fits the
 * image and fixes the min, mid and max scales; replacing the image resets that state so the next
 * layout fits again. onTouch feeds a GestureDetector for taps, a ScaleGestureDetector for pinches
 * and its own pointer-centroid tracking for drags, and each change ends by correcting the edges
 * and pushing the matrix with setImageMatrix.
 */
package com.ralvonia.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可缩放的图片控件，支持双指缩放、双击缩放和拖动。 图片的放大、缩小和拖动都基于一个Matrix变换矩阵实现。
 */
public class ZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener,
		View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

	private static final String logTag = "ZoomImageView";

	/**
	 * Set once onGlobalLayout has computed the scales; cleared by reSetState so a new drawable is
	 * fitted again.
	 */
	private boolean initialized; // 初始化完毕

	private float minScale; // 最小缩放大小(初始化图片时确定)
	private float midScale; // 中间缩放大小(双击放大动画的中间放大值)
	private float maxScale; // 最大缩放大小

	private Matrix imageMatrix; // ImageView中的Matrix，代表ImageView当前状态的数据
	private ScaleGestureDetector scaleDetector; // 缩放手势的监听器


	// 双击自动缩放中的状态标识
	private boolean isAutoScaling;

	// 移动时辅助数据的缓存
	private int lastPointerCount;
	private float lastFocusX;
	private float lastFocusY;

	private int touchSlop;
	private boolean isDragging;
	/**
	 * Per-drag flags telling clampTranslation which axes it may correct; an axis is off when the
	 * image is no larger than the view along it.
	 */
	private boolean horizontalScrollable;
	private boolean verticalScrollable;
	// 双击和单击的手势监听器
	private GestureDetector gestureDetector;
	// 点击方式的监听器
	private View.OnClickListener clickListener;

	private List<MotionEvent> motionEvents;
	private int activePointerId = -1;

	/**
	 * Unlike the two-argument constructor, this one does not call initView, so a view built
	 * through it alone needs initView called before use.
	 */
	public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ZoomImageView(Context context) {
		this(context, null);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		initView(context);
	}

	/**
	 * 初始化，必须调用此方法才能正确加载和显示图片
	 */
	public void initView(Context context) {
		setScaleType(ScaleType.MATRIX); // 设置平移方式，我们需要自己管理，因此设置为MATRIX
		imageMatrix = new Matrix(); // 初始化图片平移信息的保存变量
		// 初始化缩放手势监听器
		scaleDetector = new ScaleGestureDetector(context, this);

		// 初始化其他手势监听器
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

			/**
			 * 功能：双击监听方法，执行双击放大或缩小动画
			 */
			@Override
			public boolean onDoubleTap(MotionEvent event) {
				// 双击时的需要做以下判断
				if (isAutoScaling || (getScale() >= maxScale)) {
					// 正在自动缩放中，或者已经是最大状态，不再做任何处理
					return true;
				}
				// Set before posting, so further double taps are ignored until the runnable
				// reaches its target and clears the flag.
				isAutoScaling = true; // 正式开始缩放，修改状态为自动缩放中
				// 若当前缩放比例小于中间比例，就放大到中间比例
				// 否则就缩小到最小比例
				float x = event.getX();
				float y = event.getY();
				// Example: with minScale 2, midScale 4 and current scale 2, the tap animates to 4;
				// a second tap at 4 (not below mid) animates back to 2, and at or above maxScale 8
				// taps are ignored.
				if (getScale() < midScale) {
					postDelayed(new AutoScaleRunnable(midScale, x, y), 16);
				} else {
					postDelayed(new AutoScaleRunnable(minScale, x, y), 16);
				}
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// 设置了点击事件
				if (clickListener != null) {
					clickListener.onClick(ZoomImageView.this);
					return true;
				}
				return false;
			}
		});

		setOnTouchListener(this); // 设置触摸监听器为本类。这样，onTouch方法就是本类的onTouch方法
		// Minimum movement, in pixels, before a move counts as a drag.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		motionEvents = new ArrayList<>();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 注册OnGlobalLayoutListener监听器，并在onGlobalLayout方法中对图片进行初始化
		Log.d(logTag, "注册了OnGlobalLayoutListener");
		// Each attach registers the listener and each detach removes it, so layout callbacks
		// arrive only while attached.
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	/**
	 * 注销OnGlobalLayoutListener监听器，否则就会出现内存泄露
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Log.d(logTag, "反注册了OnGlobalLayoutListener");
		getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}

	// 不必自己手动执行，系统会自动回调此方法。在此处对图片进行初始化操作
	@Override
	public void onGlobalLayout() {
		Log.d(logTag, "执行了onGlobalLayout| NULL:" + (getDrawable() == null));
		// Without a drawable or a measured size the fit cannot be computed; the listener stays
		// registered and retries on the next layout.
		if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		if (!initialized) {
			Log.d(logTag, "初始化完毕");
			int width = getWidth();
			int height = getHeight();
			float screenSideRadio = height * 1.0f / width;
			float viewWidth = width;
			float viewHeight = height;

			int drawable_height = getDrawable().getIntrinsicHeight();
			int drawable_width = getDrawable().getIntrinsicWidth();
			float imageSideRadio = drawable_height * 1.0f / drawable_width;
			float drawableHeight = drawable_height;
			float drawableWidth = drawable_width;

			// The image is no taller relative to its width than the view: it is fitted so it shows
			// whole and centred, and zoom reaches four times the fit.
			if (screenSideRadio >= imageSideRadio) {
				float scale = 1.0f;

				// 长度超过控件
				if (drawable_width > viewWidth && drawable_height < viewHeight) {
					scale = viewWidth * 1.0f / drawableWidth;
				}
				if (drawable_height > viewHeight && drawable_width < viewWidth) {
					scale = viewHeight * 1.0f / drawableHeight;
				}

				if (drawable_height > viewHeight && drawable_width > viewWidth) {
					scale = Math.min((viewWidth * 1.0f / drawableWidth), (viewHeight * 1.0f / drawableHeight));
					Log.d(logTag, "max scale:" + scale);
				}
				// 宽高均小于控件
				if (drawable_height < viewHeight && drawable_width < viewWidth) {
					scale = Math.min((viewWidth * 1.0f / drawableWidth), (viewHeight * 1.0f / drawableHeight));
					Log.d(logTag, "min scale:" + scale);
				}

				minScale = scale;
				midScale = scale * 2;
				maxScale = scale * 4;
				// The image centre is moved onto the view centre first and then scaled about that
				// centre, so the fit stays centred; in the example dw = 540 - 270 = 270 and dh =
				// 960 - 480 = 480.
				int dw = (getWidth() / 2 - drawable_width / 2);
				int dh = (getHeight() / 2 - drawable_height / 2);
				imageMatrix.postTranslate(dw, dh);
				imageMatrix.postScale(minScale, minScale, width / 2, height / 2);
			} else {
				// A relatively taller image is fitted to the view width and anchored at the
				// top-left, and that fit is the maximum, so zoom only goes outward; example
				// 1000x4000 in 1080x1920 gives max 1.08, mid 0.54, min 0.27.
				float scale = viewWidth * 1.0f / drawableWidth;

				maxScale = scale;
				midScale = maxScale / 2;
				minScale = maxScale / 4;
				imageMatrix.postScale(maxScale, maxScale, 0, 0);
			}

			setImageMatrix(imageMatrix);

			initialized = true;
		}
	}

	/**
	 * Every setImage* override calls this, so the next onGlobalLayout recomputes the scales for
	 * the new drawable; the layout request brings that pass even when the size is unchanged. The
	 * ImageView constructor sets an inflated src before initView has made the matrix.
	 */
	public void reSetState(){
		initialized = false;
		setTag(null);
		if (imageMatrix != null) imageMatrix.reset();
		requestLayout();
	}

	// 以下两个方法是ScaleGestrueDetector缩放手势的回调方法
	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}
	/**
	 * 处理缩放的主要方法
	 */
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// 获得传送回来的缩放系数。 当前缩放系数在最大和最小缩放范围内才执行缩放，否则不执行
		float scaleFactor = detector.getScaleFactor();
		float scale = getScale();
		if (getDrawable() == null) {
			return true;
		}
		// Zoom in only below maxScale or out only above minScale; the factor is then clipped so
		// the result lands exactly on the bound, e.g. scale 6, max 8 and factor 1.5 becomes 8 / 6
		// ≈ 1.33.
		if ((scale < maxScale && scaleFactor > 1.0f) || (scale > minScale && scaleFactor < 1.0f)) {
			// 最小缩放系数不能使缩放后的比例小于最小比例
			if (scaleFactor * scale < minScale) {
				scaleFactor = minScale / scale;
			}
			// 最大缩放系数不能使缩放后的比例大于最大比例
			if (scaleFactor * scale > maxScale) {
				scaleFactor = maxScale / scale;
			}
			// 将图片以缩放中心为中心，以scaleFactor倍系数进行缩放
			imageMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
			// 因为缩放系数改变了，可能使图片偏离中心。所以调用centerImage修正图片的位置
			centerImage();
			// 保存变换后的状态到图片中
			setImageMatrix(imageMatrix);
		}
		return true;
	}

	/**
	 * 功能：修正缩放后的偏移。图片大于控件时消除边缘的空白，小于控件时居中显示 原理：通过调用postTranslate复位图片显示
	 */
	private void centerImage() {
		// The shift comes from the mapped image rect: on each axis the image either covers the
		// view and has any edge gap closed, or is smaller and is centred.
		float dx = 0;
		float dy = 0;

		RectF rectF = getMatrixRectF();
		int viewWidth = getWidth();
		int viewHeight = getHeight();

		if (rectF.width() >= viewWidth) {

			if (rectF.left > 0) {
				dx = -rectF.left;
			}
			if (rectF.right < viewWidth) {
				dx = viewWidth - rectF.right;
			}
		}
		if (rectF.height() >= viewHeight) {
			if (rectF.top > 0) {
				dy = -rectF.top;
			}
			if (rectF.bottom < viewHeight) {
				dy = viewHeight - rectF.bottom;
			}
		}
		if (rectF.width() < viewWidth) {
			// Moves the rect's centre onto the view centre; e.g. left 100, right 500 in a
			// 1080-wide view gives dx = 540 - 500 + 200 = 240, so the image then spans 340 to 740.
			dx = viewWidth / 2.0f - rectF.right;
			dx = rectF.width() / 2.0f + dx;
		}
		if (rectF.height() < viewHeight) {
			dy = viewHeight / 2.0f - rectF.bottom + rectF.height() / 2.0f;
		}

		imageMatrix.postTranslate(dx, dy);
		setImageMatrix(imageMatrix);
	}

	/**
	 * 图片的宽高变换方法，用于判断图片的缩放是否已经到达最大和最小
	 */
	private RectF getMatrixRectF() {
		// With no drawable an empty rect is returned, so its width and height read 0.
		RectF rectF = new RectF();
		Drawable d = getDrawable();
		if (d != null) {
			// 本控件的大小和所加载的图片大小通常是不一致的，且图片在放大后会超出控件大小
			// 因此，我们需要 根据图片本身的宽高，确定其在放大后的实际的宽高，从而进行之后的逻辑判断
			rectF.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			imageMatrix.mapRect(rectF);
		}
		return rectF;
	}

	/**
	 * 自动缩放的Runnable。 每次按固定系数放大或缩小，直到到达目标比例，实现双击后的动画效果
	 */
	private class AutoScaleRunnable implements Runnable {
		private float targetScale; // 缩放的目标值
		private float focusX, focusY; // 缩放的中心
		private final float scaleUpFactor = 1.07f; // 放大系数
		private final float scaleDownFactor = 0.93f; // 缩小系数
		private float stepScale; // 每次放大或缩小的具体系数

		public AutoScaleRunnable(float targetScale, float x, float y) {
			this.targetScale = targetScale;
			this.focusX = x;
			this.focusY = y;
			// The direction is fixed here from the scale at construction; each run multiplies by
			// 1.07 or 0.93 until it reaches or passes the target.
			if (getScale() < targetScale) {
				stepScale = scaleUpFactor;
			} else {
				stepScale = scaleDownFactor;
			}
		}

		@Override
		public void run() {
			// 进行缩放
			imageMatrix.postScale(stepScale, stepScale, focusX, focusY);
			// 调用centerImage方法，对缩放后显示位置的偏移进行修正
			centerImage();
			// 执行修正后的缩放
			setImageMatrix(imageMatrix);

			// 如果没达到目标值，就再启动此方法，进行下一轮缩放
			float currentScale = getScale();
			if ((stepScale > 1f && currentScale < targetScale) || (stepScale < 1f && currentScale > targetScale)) {
				postDelayed(this, 16);
			} else { // 到达目标值后的收尾工作
				// 这次放大或缩小后的比例会超过目标值，就手动调整一步，恢复到目标值
				float scale = targetScale / currentScale;
				imageMatrix.postScale(scale, scale, focusX, focusY);
				// 修正偏移，执行最后的缩放操作，并将自动状态标识为false
				centerImage();
				setImageMatrix(imageMatrix);

				isAutoScaling = false;
			}
		}
	}

	/**
	 * 监听触屏手势事件，识别双击、单击、双指缩放和拖动平移等手势并进行处理。
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Taps go to the GestureDetector first; when it consumes an event, pinch and drag tracking
		// are skipped for that event.
		if (gestureDetector.onTouchEvent(event)) {
			// 如果是双击事件等，由本类的gestureDetector直接处理，不执行后面的代码
			return true;
		}

		// 判断两个手指状态
		// when double touch, we use the scaleDetector
		if (event.getPointerCount() > 1) {
			// process the scaling
			scaleDetector.onTouchEvent(event);
		}

		// 计算所有手指的中心点
		int pointerCount = event.getPointerCount();
		float x = 0, y = 0;

		for (int i = 0; i < pointerCount; i++) {
			x += event.getX(i);
			y += event.getY(i);
		}

		// Drags follow the centroid of all pointers, so no per-pointer tracking is needed.
		x = x / pointerCount;
		y = y / pointerCount;

		// 如果之前的手指个数和当前的手指个数不同，就重置拖动状态和上次的中心点
		if (lastPointerCount != pointerCount) {
			isDragging = false;
			lastFocusX = x;
			lastFocusY = y;
		}
		lastPointerCount = pointerCount;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			RectF rectF = getMatrixRectF();
			// 如果图片比控件大，就禁止父控件拦截触摸事件
			if ((rectF.width() > getWidth() + 0.01f || rectF.height() > getHeight() + 0.01f)) {
				if (rectF.right != getWidth() && rectF.left != 0) {
					try {
						getParent().requestDisallowInterceptTouchEvent(true);
					} catch (Exception e) {
                        Log.d(logTag, e.toString());
                    }
                }

			}

			break;
		case MotionEvent.ACTION_MOVE:
			// 计算本次移动的偏移量
			float dx = x - lastFocusX;
			float dy = y - lastFocusY;

			if (!isDragging) {
				// 判断本次平移是否到达最小平移距离，如果到达最小平移距离，就视其为拖动状态
				isDragging = isDragBeyondSlop(dx, dy);
			}
			// 如果此次事件为拖动，就执行拖动的逻辑
			if (isDragging) {
				RectF rectF2 = getMatrixRectF();
				if (getDrawable() != null) {
					verticalScrollable = horizontalScrollable = true;
					// 水平和垂直方向的移动为允许情况下，才执行真正的移动。否则，判断为无效平移。
					if (rectF2.width() <= getWidth()) {
						horizontalScrollable = false;
						dx = 0;
					}
					if (rectF2.height() <= getHeight()) {
						verticalScrollable = false;
						dy = 0;
					}
					imageMatrix.postTranslate(dx, dy);
					clampTranslation();
					setImageMatrix(imageMatrix);
				}
			}
			lastFocusX = x;
			lastFocusY = y;

			// 如果图片比控件大，就禁止父控件拦截触摸事件
			RectF rectF3 = getMatrixRectF();
			if ((rectF3.width() > getWidth() + 0.01f || rectF3.height() > getHeight() + 0.01f)) {
				if (rectF3.right != getWidth() && rectF3.left != 0) {
					try {
						getParent().requestDisallowInterceptTouchEvent(true);
					} catch (Exception e) {
                        Log.d(logTag, e.toString());
                    }
                }
			}
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Makes the next event's pointer count differ from this one, so a new gesture starts
			// from a fresh centroid.
			lastPointerCount = 0;
			break;

		}
		return true;
	}

	// 拖动后修正图片位置，避免图片边缘与控件边缘之间出现空白
	private void clampTranslation() {
		RectF rect = getMatrixRectF();
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		float translationX = 0;
		float translationY = 0;

		// On each axis the later assignment wins if both gaps exist; on a disabled axis the shift
		// stays 0.
		translationY = rect.top > 0 && verticalScrollable ? -rect.top : translationY;
		translationY = rect.bottom < viewHeight && verticalScrollable ? (viewHeight - rect.bottom) : translationY;

		translationX = rect.left > 0 && horizontalScrollable ? -rect.left : translationX;
		translationX = rect.right < viewWidth && horizontalScrollable ? (viewWidth - rect.right) : translationX;

		imageMatrix.postTranslate(translationX, translationY);
		setImageMatrix(imageMatrix);
	}

	// 判断手势的移动距离是否超过touchSlop
	private boolean isDragBeyondSlop(float dx, float dy) {
		double offset = Math.sqrt(dx * dx + dy * dy);
		return offset > touchSlop;
	}

	/**
	 * 获取当前的缩放比例
	 */
	private float getScale() {
		float[] value = new float[9];
		imageMatrix.getValues(value);
		// Reads the horizontal scale of imageMatrix; every postScale here uses the same factor for
		// X and Y, so this one value stands for both.
		return value[Matrix.MSCALE_X];
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
        reSetState();
        super.setImageBitmap(bm);
	}

	@Override
	public void setImageResource(int resId) {
        reSetState();
        super.setImageResource(resId);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
        reSetState();
        super.setImageDrawable(drawable);
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		// The listener is stored, not registered with View, because onTouch consumes every event;
		// onSingleTapConfirmed calls it, so a click waits until a double tap is ruled out.
		this.clickListener = listener;
	}
}
