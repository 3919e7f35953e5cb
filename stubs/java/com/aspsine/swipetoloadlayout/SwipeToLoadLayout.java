// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout), which is not served.
package com.aspsine.swipetoloadlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Swipe container around one target view (the child with id swipe_target, else the first
 * child). Pulling the target down at its top past the trigger distance and letting go sets
 * refreshing and calls the OnRefreshListener; pulling up at its bottom does the same for
 * load-more. setRefreshing(false) / setLoadingMore(false) end the state and slide the target back;
 * setRefreshing(true) / setLoadingMore(true) start it as a pull would.
 */
public class SwipeToLoadLayout extends FrameLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_MS = 250;

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;

    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    private boolean dragging;
    private boolean pullingDown;
    private int offset;
    private ValueAnimator offsetAnimator;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The attributes go to FrameLayout only, and none of the library's own swipe attributes
        // are read, so the trigger distance is always 64dp and the drag rate always one half.
        triggerDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enable) {
        this.refreshEnabled = enable;
    }

    public void setLoadMoreEnabled(boolean enable) {
        this.loadMoreEnabled = enable;
    }

    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            animateOffsetTo(triggerDistance);
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        } else {
            animateOffsetTo(0);
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (this.loadingMore == loadingMore) {
            return;
        }
        this.loadingMore = loadingMore;
        if (loadingMore) {
            animateOffsetTo(-triggerDistance);
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
        } else {
            animateOffsetTo(0);
        }
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getId() != NO_ID
                    && "swipe_target".equals(getResources().getResourceEntryName(child.getId()))) {
                return child;
            }
        }
        // Only the target moves: no header or footer child is laid out or told of the pull, unlike
        // the library, which places the views with ids swipe_refresh_header and
        // swipe_load_more_footer around the target and drives them as the pull goes on.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void tryStartDrag(float y) {
        float dy = y - downY;
        if (refreshing || loadingMore || Math.abs(dy) <= touchSlop) {
            return;
        }
        View target = getTarget();
        if (target == null) {
            return;
        }
        if (dy > 0 && refreshEnabled && !target.canScrollVertically(-1)) {
            pullingDown = true;
        } else if (dy < 0 && loadMoreEnabled && !target.canScrollVertically(1)) {
            pullingDown = false;
        } else {
            return;
        }
        dragging = true;
        downY = y;
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    tryStartDrag(ev.getY());
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    tryStartDrag(ev.getY());
                    return true;
                }
                int pulled = (int) ((ev.getY() - downY) * DRAG_RATE);
                applyOffset(pullingDown ? Math.max(pulled, 0) : Math.min(pulled, 0));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (pullingDown && offset >= triggerDistance) {
                        setRefreshing(true);
                    } else if (!pullingDown && -offset >= triggerDistance) {
                        setLoadingMore(true);
                    } else {
                        animateOffsetTo(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void animateOffsetTo(int target) {
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
        }
        offsetAnimator = ValueAnimator.ofInt(offset, target);
        offsetAnimator.setDuration(ANIMATION_MS);
        offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Integer) animation.getAnimatedValue());
            }
        });
        offsetAnimator.start();
    }

    private void applyOffset(int offset) {
        this.offset = offset;
        View target = getTarget();
        if (target != null) {
            target.setTranslationY(offset);
        }
    }
}
