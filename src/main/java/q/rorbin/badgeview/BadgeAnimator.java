/*
 * Breaks a bitmap into a grid of square cells, each drawn as a circle in the colour of the cell's
 * top-left pixel, and animates the circles shrinking to nothing while drifting at random. The
 * constructor builds the grid around the given center and recycles the bitmap. Each frame then
 * invalidates the badge view, so the circles only show when that view's drawing calls draw with
 * its canvas. When the view is gone or hidden, the animation cancels itself, and on end the view
 * is reset.
 */
package q.rorbin.badgeview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.Random;

public class BadgeAnimator extends ValueAnimator {

    //充满格子的一个Bitmap
    private BitmapFragment[][] fragments;

    /**
     * Held weakly so that a running animation does not keep the badge view alive; each callback
     * reads it again and treats null as gone.
     */
    private WeakReference<QBadgeView> viewRef;

    public BadgeAnimator(Bitmap bitmap, PointF center, QBadgeView badgeView) {
        viewRef = new WeakReference<>(badgeView);
        setFloatValues(0, 1f);
        setDuration(500);
        fragments = createFragments(bitmap, center);
        addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                QBadgeView badgeView = viewRef.get();
                if (badgeView != null && badgeView.isShown()) {
                    badgeView.invalidate();
                } else {
                    // Cancelling still delivers onAnimationEnd, so the reset below also runs if
                    // the view is still reachable.
                    cancel();
                }
            }
        });
        addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                QBadgeView badgeView = viewRef.get();
                if (badgeView != null) {
                    badgeView.reset();
                }
            }
        });
    }

    public void draw(Canvas canvas) {
        for (int i = 0; i < fragments.length; i++) {
            for (int j = 0; j < fragments[i].length; j++) {
                fragments[i][j].updata(Float.parseFloat(getAnimatedValue().toString()), canvas);
            }
        }
    }

    //将图区域与各区域颜色信息存入BitmapFragment数组中
    private BitmapFragment[][] createFragments(Bitmap bitmap, PointF center) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A cell's edge is a sixth of the shorter side. For a 60x30 bitmap, size is 5, giving 6
        // rows by 12 columns, and cell (1,2) samples pixel (10,5) and sits at center.x - 30 + 10,
        // center.y - 15 + 5.
        float size = Math.min(width, height) / 6f;//每块的宽度
        float left = center.x - bitmap.getWidth() / 2f;
        float top = center.y - bitmap.getHeight() / 2f;
        // The counts are truncated, so leftover strips are dropped: a 62x30 bitmap still gets 12
        // columns of size 5, and its last 2 pixel columns are never drawn.
        int[] lineCount = {(int) (height / size), (int) (width / size)};//行列个数（由于占不满整块，未做补块处理）
        BitmapFragment[][] fragments = (BitmapFragment[][]) Array.newInstance(BitmapFragment.class, lineCount);//创建二维数组
        for (int i = 0; i < fragments.length; i++) {
            for (int j = 0; j < fragments[i].length; j++) {
                BitmapFragment fragment = new BitmapFragment();
                float l = j * size;
                float t = i * size;
                fragment.color = bitmap.getPixel((int) l, (int) t);
                fragment.x = l + left;
                fragment.y = t + top;
                fragment.radius = size;
                fragment.maxSize = Math.max(width, height);
                fragments[i][j] = fragment;
            }
        }
        // The bitmap is recycled here, so the caller must not use it after constructing the
        // animator.
        bitmap.recycle();
        return fragments;
    }

    private class BitmapFragment {

        float x;

        float y;

        float radius;

        int color;

        Paint paint = new Paint();

        int maxSize;

        Random r;

        public BitmapFragment() {
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            r = new Random();
        }

        public void updata(float v, Canvas canvas) {
            paint.setColor(color);
            // Each frame adds a random step of under 5% of maxSize, so the cells wander
            // cumulatively; with maxSize 60, a step stays below 3 pixels.
            x += ((0.1f * r.nextInt(maxSize) * (r.nextFloat() - 0.5f)));
            y += (0.1f * r.nextInt(maxSize) * (r.nextFloat() - 0.5f));
            // The radius shrinks linearly with the animated value: full at 0, half at 0.5 and zero
            // at 1.
            canvas.drawCircle(x, y, radius - v * radius, paint);
        }
    }

}
