// Stand-in for q.rorbin BadgeView (QBadgeView), which is not served.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * A badge drawn over a target view: a red circle (one character or a blank for a dot) or a pill
 * (longer text) with the text in white. bindTarget wraps the target in a FrameLayout that takes
 * the target's place and layout params, with the badge laid over it. hide(true) bursts the badge
 * into fragments through BadgeAnimator; hide(false) removes it at once.
 */
public class QBadgeView extends View {

    private String badgeText;
    private boolean showShadow = true;
    private int badgeGravity = Gravity.END | Gravity.TOP;
    private float gravityOffsetX;
    private float gravityOffsetY;
    private float badgePadding;
    private final Paint badgePaint;
    private final Paint textPaint;
    private BadgeAnimator animator;

    public QBadgeView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        gravityOffsetX = density;
        gravityOffsetY = density;
        badgePadding = 5 * density;
        badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        badgePaint.setStyle(Paint.Style.FILL);
        badgePaint.setColor(Color.parseColor("#F5413D"));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * density);
        // The shadow layer needs software drawing.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    private float toPx(float value, boolean isDpValue) {
        return isDpValue ? value * getResources().getDisplayMetrics().density : value;
    }

    public QBadgeView bindTarget(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        // Siblings in a RelativeLayout place themselves by the target's id.
        if (parent instanceof RelativeLayout) {
            container.setId(target.getId());
        }
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(container, index, params);
        return this;
    }

    public QBadgeView setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        invalidate();
        return this;
    }

    public QBadgeView setBadgeGravity(int gravity) {
        this.badgeGravity = gravity;
        invalidate();
        return this;
    }

    /**
     * Distance of the badge from the target's edges named by the gravity.
     */
    public QBadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.gravityOffsetX = toPx(offsetX, isDpValue);
        this.gravityOffsetY = toPx(offsetY, isDpValue);
        invalidate();
        return this;
    }

    public QBadgeView setBadgeTextSize(float size, boolean isSpValue) {
        textPaint.setTextSize(isSpValue ? size * getResources().getDisplayMetrics().scaledDensity : size);
        invalidate();
        return this;
    }

    public QBadgeView setBadgePadding(float padding, boolean isDpValue) {
        this.badgePadding = toPx(padding, isDpValue);
        invalidate();
        return this;
    }

    /**
     * Shows the badge with this text; a single blank shows a plain dot.
     */
    public QBadgeView setBadgeText(String text) {
        this.badgeText = text;
        invalidate();
        return this;
    }

    public void hide(boolean animate) {
        if (animate && badgeText != null && getWidth() > 0 && getHeight() > 0) {
            RectF rect = badgeRect();
            Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(rect.width()), (int) Math.ceil(rect.height()),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(-rect.left, -rect.top);
            drawBadge(canvas, rect);
            animator = new BadgeAnimator(bitmap, new PointF(rect.centerX(), rect.centerY()), this);
            animator.start();
        } else {
            reset();
        }
    }

    /**
     * Clears the badge; BadgeAnimator calls it when its burst ends.
     */
    void reset() {
        badgeText = null;
        animator = null;
        invalidate();
    }

    /**
     * Sizes to the container it covers and adds nothing to its size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : 0;
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : 0;
        setMeasuredDimension(width, height);
    }

    private RectF badgeRect() {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        float textWidth = textPaint.measureText(badgeText);
        float height = textHeight + 2 * badgePadding;
        float width = badgeText.length() <= 1 ? height : Math.max(height, textWidth + 2 * badgePadding);
        int gravity = Gravity.getAbsoluteGravity(badgeGravity, getLayoutDirection());
        float centerX;
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                centerX = gravityOffsetX + width / 2;
                break;
            case Gravity.RIGHT:
                centerX = getWidth() - gravityOffsetX - width / 2;
                break;
            default:
                centerX = getWidth() / 2f + gravityOffsetX;
                break;
        }
        float centerY;
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                centerY = gravityOffsetY + height / 2;
                break;
            case Gravity.BOTTOM:
                centerY = getHeight() - gravityOffsetY - height / 2;
                break;
            default:
                centerY = getHeight() / 2f + gravityOffsetY;
                break;
        }
        return new RectF(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
    }

    private void drawBadge(Canvas canvas, RectF rect) {
        if (showShadow) {
            badgePaint.setShadowLayer(rect.height() / 8, 0, rect.height() / 16, Color.argb(80, 0, 0, 0));
        } else {
            badgePaint.clearShadowLayer();
        }
        float radius = rect.height() / 2;
        canvas.drawRoundRect(rect, radius, radius, badgePaint);
        if (badgeText.trim().length() > 0) {
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float baseline = rect.centerY() - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(badgeText, rect.centerX(), baseline, textPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator != null && animator.isRunning()) {
            animator.draw(canvas);
        } else if (badgeText != null) {
            drawBadge(canvas, badgeRect());
        }
    }
}
