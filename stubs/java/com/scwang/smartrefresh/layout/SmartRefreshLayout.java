// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh), which is not served.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh container. Pulling the content down at its top past the trigger distance and
 * letting go starts refreshing and calls the OnRefreshListener; pulling up at its bottom does the
 * same for load-more. finishRefresh / finishLoadmore end the state at once and slide the content
 * back. The optional header and footer move with the content and are told each state.
 * Load-more is off until a load-more listener is set, unless setEnableLoadmore decided it first.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_MS = 250;

    private RefreshHeader refreshHeader;
    private RefreshFooter refreshFooter;
    private OnRefreshListener onRefreshListener;
    private OnLoadmoreListener onLoadmoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = false;
    private boolean loadmoreSetManually = false;
    private RefreshState state = RefreshState.None;

    private final int touchSlop;
    private final int defaultTriggerDistance;
    private float downY;
    private boolean dragging;
    private boolean pullingDown;
    private int offset;
    private ValueAnimator offsetAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultTriggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * A header or footer declared as a child in XML is taken as such.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                refreshHeader = (RefreshHeader) child;
                ((LayoutParams) child.getLayoutParams()).gravity = Gravity.TOP;
            } else if (child instanceof RefreshFooter) {
                refreshFooter = (RefreshFooter) child;
                ((LayoutParams) child.getLayoutParams()).gravity = Gravity.BOTTOM;
            }
        }
    }

    public void setRefreshHeader(RefreshHeader header) {
        if (refreshHeader != null) {
            removeView(refreshHeader.getView());
        }
        refreshHeader = header;
        addView(header.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setRefreshFooter(RefreshFooter footer) {
        if (refreshFooter != null) {
            removeView(refreshFooter.getView());
        }
        refreshFooter = footer;
        addView(footer.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        this.onLoadmoreListener = listener;
        if (!loadmoreSetManually) {
            enableLoadmore = listener != null;
        }
    }

    public void setEnableRefresh(boolean enable) {
        this.enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        this.loadmoreSetManually = true;
        this.enableLoadmore = enable;
    }

    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    public boolean isLoading() {
        return state == RefreshState.Loading;
    }

    @Override
    public void finishRefresh() {
        finishRefresh(true);
    }

    /**
     * Does nothing unless refreshing.
     */
    public void finishRefresh(boolean success) {
        if (state != RefreshState.Refreshing) {
            return;
        }
        // The header shows its result until it slides away; it hears of None only then.
        state = RefreshState.None;
        int delay = refreshHeader != null ? refreshHeader.onFinish(success) : 0;
        slideBackAfter(delay);
    }

    /**
     * Does nothing unless loading.
     */
    @Override
    public void finishLoadmore() {
        if (state != RefreshState.Loading) {
            return;
        }
        state = RefreshState.None;
        int delay = refreshFooter != null ? refreshFooter.onFinish(true) : 0;
        slideBackAfter(delay);
    }

    private void slideBackAfter(int delay) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // A new pull may have started meanwhile.
                if (state == RefreshState.None && !dragging) {
                    if (refreshHeader != null) {
                        refreshHeader.onStateChanged(RefreshState.None);
                    }
                    if (refreshFooter != null) {
                        refreshFooter.onStateChanged(RefreshState.None);
                    }
                    animateOffsetTo(0);
                }
            }
        }, delay);
    }

    private void setState(RefreshState newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        switch (newState) {
            case PullDownToRefresh:
            case ReleaseToRefresh:
            case Refreshing:
                if (refreshHeader != null) {
                    refreshHeader.onStateChanged(newState);
                }
                break;
            case PullUpToLoad:
            case ReleaseToLoad:
            case Loading:
                if (refreshFooter != null) {
                    refreshFooter.onStateChanged(newState);
                }
                break;
            default:
                if (refreshHeader != null) {
                    refreshHeader.onStateChanged(newState);
                }
                if (refreshFooter != null) {
                    refreshFooter.onStateChanged(newState);
                }
                break;
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(refreshHeader != null && child == refreshHeader.getView())
                    && !(refreshFooter != null && child == refreshFooter.getView())) {
                return child;
            }
        }
        return null;
    }

    /**
     * True when the view or any visible view inside it can still scroll that way (-1 up, 1 down).
     */
    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private int headerDistance() {
        return refreshHeader != null && refreshHeader.getView().getHeight() > 0
                ? refreshHeader.getView().getHeight() : defaultTriggerDistance;
    }

    private int footerDistance() {
        return refreshFooter != null && refreshFooter.getView().getHeight() > 0
                ? refreshFooter.getView().getHeight() : defaultTriggerDistance;
    }

    /**
     * A pull starts only while idle, past the touch slop, and where the content can't scroll on.
     */
    private void tryStartDrag(float y) {
        float dy = y - downY;
        if (state != RefreshState.None || Math.abs(dy) <= touchSlop) {
            return;
        }
        View content = getContent();
        if (dy > 0 && enableRefresh && !canScroll(content, -1)) {
            pullingDown = true;
        } else if (dy < 0 && enableLoadmore && !canScroll(content, 1)) {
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

    /**
     * Pulls start only from intercepted touch events here; the library's SmartRefreshLayout also
     * takes pulls through nested scrolling with its nested children, which this stub does not.
     */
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
                if (pullingDown) {
                    pulled = Math.max(pulled, 0);
                    setState(pulled >= headerDistance()
                            ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    pulled = Math.min(pulled, 0);
                    setState(-pulled >= footerDistance()
                            ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                applyOffset(pulled);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            setState(RefreshState.Refreshing);
            animateOffsetTo(headerDistance());
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh(this);
            }
        } else if (state == RefreshState.ReleaseToLoad) {
            setState(RefreshState.Loading);
            animateOffsetTo(-footerDistance());
            if (onLoadmoreListener != null) {
                onLoadmoreListener.onLoadmore(this);
            }
        } else {
            setState(RefreshState.None);
            animateOffsetTo(0);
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

    /**
     * Moves the content by offset; the header sits just above it and the footer just below, so
     * at rest both are outside the layout and clipped.
     */
    private void applyOffset(int offset) {
        this.offset = offset;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (refreshHeader != null) {
            View header = refreshHeader.getView();
            header.setTranslationY(offset - header.getHeight());
        }
        if (refreshFooter != null) {
            View footer = refreshFooter.getView();
            footer.setTranslationY(offset + footer.getHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset(offset);
    }
}
