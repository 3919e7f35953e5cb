/*
 * Lays out two stacked ScrollView children, a content view and a footer view, and moves both by
 * one vertical offset. A drag past the end of the content pulls the footer up, and a drag past the
 * top of the footer pulls the content back down. dispatchTouchEvent turns such drags into changes
 * of offsetY, using edge flags that the children's touch listeners set, and on release it picks a
 * direction to snap to. A java.util.Timer task then posts a message every 2 ms to ProductHandler,
 * whose listener calls animateScroll to step offsetY by SPEED until it reaches 0 or
 * -containerHeight. Every change ends in requestLayout, and onLayout places the children from
 * offsetY.
 */
package com.jk.mall.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Container that slides between an upper and a lower ScrollView
 *
 */
public class ProductScrollViewContainer extends RelativeLayout {

    /**
     * Pixels that offsetY moves per timer tick; at one tick every 2 ms, a 1000 px slide takes 154
     * ticks, since 1000 / 6.5 is about 153.8.
     */
    public static final float SPEED = 6.5f;
    /**
     * Values of animDirection: AUTO_UP slides toward -containerHeight and the footer, AUTO_DOWN
     * slides toward 0 and the content, and DONE means no snap is in progress.
     */
    public static final int AUTO_UP = 0;
    public static final int AUTO_DOWN = 1;
    public static final int DONE = 2;

    /**
     * Handle timer timeout message
     */
    private ProductScrollViewContainer.ProductHandler.HandleMessageListener handleListener;
    /**
     * MyTimer keeps the handler only through a weak reference, so this field is what keeps the
     * handler reachable between scheduled tasks.
     */
    private ProductHandler handler;
    private MyTimer timer;

    /**
     * Initialize, only initialize once
     */
    private boolean layoutInitialized = false;

    /**
     * Record the fingers up or down record
     */
    private float lastY;

    /**
     * The top and bottom edges stand for identification
     */
    private boolean isAtTop, isAtBottom;

    /**
     * Animate current direction
     */
    private int animDirection = DONE;

    /**
     * Child 0 and child 1, cached on the first measure pass together with the container size;
     * containerHeight is the full slide distance between the two resting positions.
     */
    private View contentView, footerView;
    private int containerWidth, containerHeight;

    /**
     * Current scrollview state 0: scrollview is at the top; 1: scrollview is at the bottom
     */
    private int scrollState = 0;

    /**
     * Top of the content view; it is kept between 0, where the content is shown, and
     * -containerHeight, where the footer is shown.
     */
    private float offsetY;
    private ProductScrollViewListener scrollListener;
    /**
     * Counts moves in the current gesture that did not drag the container; dragging only happens
     * while it is 0, so after one such move the rest of the gesture scrolls the children instead.
     */
    private int pendingMoves;
    private VelocityTracker velocityTracker;

    /**
     * Whether need to trigger event
     */
    private boolean isAutoScrolling = false;

    /**
     * Each constructor builds the handler and timer, so the animation loop exists before the view
     * is attached.
     */
    public ProductScrollViewContainer(Context context) {
        super(context);
        initHandlers(context);
    }

    public ProductScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandlers(context);
    }

    public ProductScrollViewContainer(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        initHandlers(context);
    }

    /**
     * Parent needs trigger event
     */
    public void setIsNeedUpScoll(boolean isNeedUpScoll) {
        // While the flag is set, animateScroll ignores animDirection and steps offsetY toward 0,
        // bringing the content back; the flag clears itself when 0 is reached. Passing false only
        // clears the flag and leaves a running timer alone.
        isAutoScrolling = isNeedUpScoll;
        if (isNeedUpScoll && timer != null) {
            timer.schedule(2);
        }
    }

    /**
     * Call this to clear all objects
     */
    public void clearObject() {
        // ProductHandler holds the listener only weakly, so once this strong reference is gone and
        // the listener is collected, later ticks no longer reach animateScroll.
        handler = null;
        handleListener = null;
    }

    /**
     * Runs once per timer tick on the thread that built the view. Example with containerHeight
     * 1000 and AUTO_UP from -990: one tick gives -996.5, the next gives -1003, which is clamped to
     * -1000; up() is then called and scrollState becomes 1.
     */
    private void animateScroll() {
        if (isAutoScrolling) {
            offsetY += SPEED;
            if (offsetY >= 0) {
                if (scrollListener != null) {
                    scrollListener.down();
                }
                offsetY = 0;
                animDirection = DONE;
                scrollState = 0;
                isAutoScrolling = false;
            }
        } else if (offsetY != 0) {
            if (animDirection == AUTO_UP) {
                offsetY -= SPEED;
                if (offsetY <= -containerHeight) {
                    if (scrollListener != null) {
                        scrollListener.up();
                    }
                    offsetY = -containerHeight;
                    animDirection = DONE;
                    scrollState = 1;
                }
            } else if (animDirection == AUTO_DOWN) {
                offsetY += SPEED;
                if (offsetY >= 0) {
                    if (scrollListener != null) {
                        scrollListener.down();
                    }
                    offsetY = 0;
                    animDirection = DONE;
                    scrollState = 0;
                }
            } else {
                // Reached when offsetY rests at a nonzero value with no direction set, such as
                // -containerHeight after an upward slide; this is where the ticks are stopped.
                if (timer != null) {
                    timer.cancel();
                }
            }
        }
        // Requested on every tick so that onLayout moves both children to the new offsetY.
        requestLayout();
    }

    private void initHandlers(Context context) {
        handleListener = new ProductHandler.HandleMessageListener() {
            @Override
            public void handleMessage(Message message) {
                animateScroll();
            }
        };
        handler = new ProductHandler(context, handleListener);
        timer = new MyTimer(handler);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow stops the timer, so a pending snap or auto scroll resumes here;
        // schedule recreates a released Timer.
        if (timer != null && (animDirection != DONE || isAutoScrolling)) {
            timer.schedule(2);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // release cancels the task, ends the Timer's thread and nulls the Timer.
        if (timer != null) {
            timer.release();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This bookkeeping runs before super.dispatchTouchEvent passes the event to the children,
        // so a move reads isAtTop and isAtBottom as the previous event left them.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // A second pointer going down or up sets -1, so the next move only counts back to
                // 0 and updates lastY; dragging can resume from that position.
                pendingMoves = -1;
                break;
            case MotionEvent.ACTION_DOWN:
                if (velocityTracker == null) {
                    // The tracker is obtained lazily and reused; ACTION_UP recycles and nulls it
                    // only when a snap starts.
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }

                lastY = ev.getY();
                velocityTracker.addMovement(ev);
                pendingMoves = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(ev);
                // The content ScrollView was at its end while the content was shown, so the
                // finger's y change since the last event drags the container: moving up 30 px
                // turns 0 into -30.
                if (isAtBottom && scrollState == 0 && pendingMoves == 0) {
                    /**
                     * Scrollview is on the top
                     */
                    offsetY = offsetY + (ev.getY() - lastY);

                    if (offsetY > 0) {
                        offsetY = 0;
                        scrollState = 0;
                    } else if (offsetY < -containerHeight) {
                        offsetY = -containerHeight;
                        scrollState = 1;
                    }
                    // Once the content has been pulled more than 8 px, the children receive
                    // ACTION_CANCEL instead of this move, so the content ScrollView stops
                    // scrolling along with the container.
                    if (offsetY < -8) {
                        // Remove interception when scrolling
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                } else if (isAtTop && scrollState == 1 && pendingMoves == 0) {
                    /**
                     * Scrollview is on the bottom
                     */
                    offsetY = offsetY + (ev.getY() - lastY);
                    // Past the footer position the offset is clamped to it. With a 1000 px
                    // container, -1010 becomes -1000.
                    if (offsetY < -containerHeight) {
                        offsetY = -containerHeight;
                        scrollState = 1;
                    } else if (offsetY > 0) {
                        offsetY = 0;
                        scrollState = 0;
                    }
                    // This mirrors the content case: once the footer is more than 8 px below
                    // -containerHeight (above -992 with 1000 px), the footer ScrollView receives a
                    // cancel.
                    if (offsetY > 8 - containerHeight) {
                        // Remove interception when scrolling
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                } else {
                    // A gesture that starts inside a child's scroll range is therefore not handed
                    // to the container later, even if the child reaches its edge, unless a pointer
                    // change resets the count.
                    pendingMoves++;
                }
                // lastY follows every move, so each drag step adds only the change since the
                // previous event.
                lastY = ev.getY();

                requestLayout();
                break;
            case MotionEvent.ACTION_UP:
                lastY = ev.getY();
                velocityTracker.addMovement(ev);
                // Velocity is in pixels per 700 ms, and the 500 threshold below uses the same
                // unit; a negative y velocity means the finger moved up.
                velocityTracker.computeCurrentVelocity(700);

                float velocityY = velocityTracker.getYVelocity();
                float velocityX = velocityTracker.getXVelocity();

                /**
                 * Scroll on the top and the bottom are not required to animating
                 */
                if (offsetY != 0 && offsetY != -containerHeight) {
                    // Slow release. With a 1000 px container, -600 with a mostly vertical motion
                    // slides up to -1000, and -300 slides back to 0. -containerHeight / 2 is
                    // integer division.
                    if (Math.abs(velocityY) < 500) {
                        // On a slow release the position decides. The AUTO_DOWN test holds for
                        // every offset in the clamped range, so any slow release that does not go
                        // up goes down.
                        if (offsetY < 0
                                && offsetY < -containerHeight / 2
                                && Math.abs(velocityY) > Math.abs(velocityX)) {
                            animDirection = AUTO_UP;
                        } else if (offsetY >= -containerHeight) {
                            animDirection = AUTO_DOWN;
                        }
                    } else {
                        // On a fast release the flick decides: an upward, mostly vertical flick
                        // shows the footer, and anything else, including a fast sideways flick,
                        // returns to the content.
                        if (velocityY < 0
                                && Math.abs(velocityY) > Math.abs(velocityX)) {
                            animDirection = AUTO_UP;
                        } else {
                            animDirection = AUTO_DOWN;
                        }
                    }
                    // Starts ticks every 2 ms; animateScroll reads the animDirection chosen above.
                    timer.schedule(2);
                    try {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The content keeps its measured height and sits at offsetY, and the footer starts right
        // below it but never above the container's top. With 1000 px of content and offsetY -400,
        // the footer's top is 600. The int casts truncate toward zero, so -6.5 lays out at -6.
        contentView.layout(0, (int) offsetY, containerWidth, (int) offsetY
                + contentView.getMeasuredHeight());
        int footerTop = contentView.getMeasuredHeight() + (int) offsetY;
        if (footerTop < 0) {
            footerTop = 0;
        }
        footerView.layout(0, footerTop, containerWidth,
                footerTop + footerView.getMeasuredHeight());
    }

    /**
     * Triggered when requestLayout is called
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only initialize once
        if (!layoutInitialized) {
            layoutInitialized = true;
            // Size and children are read only on the first measure, so a later size change does
            // not update containerHeight. The touch listeners cast both children to ScrollView.
            containerHeight = getMeasuredHeight();
            containerWidth = getMeasuredWidth();
            contentView = getChildAt(0);
            footerView = getChildAt(1);

            footerView.setOnTouchListener(footerTouchListener);
            contentView.setOnTouchListener(contentTouchListener);
        }
    }

    private View.OnTouchListener contentTouchListener = new OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            ScrollView contentSV = (ScrollView) v;
            // The content is at its end when the scroll position equals the child's height minus
            // the ScrollView's height, for example 2400 - 1000 = 1400; the flag is cleared
            // whenever the footer is showing.
            if (contentSV.getScrollY() == contentSV.getChildAt(0)
                    .getMeasuredHeight() - contentSV.getMeasuredHeight()
                    && scrollState == 0) {
                isAtBottom = true;
            } else {
                isAtBottom = false;
            }
            // Returning false leaves each event to the ScrollView's own scrolling.
            return false;
        }
    };

    private View.OnTouchListener footerTouchListener = new OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            ScrollView footerSV = (ScrollView) v;
            // The footer is at its top only when its scroll position is 0 and it is showing.
            if (footerSV.getScrollY() == 0 && scrollState == 1) {
                isAtTop = true;
            } else {
                isAtTop = false;
            }
            return false;
        }
    };

    public void setProductScrollViewListener(ProductScrollViewListener listener) {
        this.scrollListener = listener;
    }

    /**
     * up() fires when a slide ends with the footer showing and down() when one ends with the
     * content showing; both are called from animateScroll only, never during a drag.
     */
    public interface ProductScrollViewListener {
        /**
         * If Scroll to upper
         */
        void up();

        /**
         * If scroll to down
         */
        void down();
    }

    static class MyTimer {
        private Timer timer;
        private MyTask currentTask;

        private WeakReference<Handler> handlerRef;

        public MyTimer(Handler handler) {
            this.handlerRef = new WeakReference<Handler>(handler);
            timer = new Timer();
        }

        /**
         * Replaces any running task, so ticks come from one task at a time. period is in
         * milliseconds and the first tick has no delay. Nothing is scheduled once the handler has
         * been collected.
         */
        public void schedule(long period) {
            if (currentTask != null) {
                currentTask.cancel();
                currentTask = null;
            }
            if (handlerRef == null || handlerRef.get() == null) {
                return;
            }
            currentTask = new MyTask(this.handlerRef.get());
            if (timer == null) {
                timer = new Timer();
            }
            timer.schedule(currentTask, 0, period);
        }

        public void cancel() {
            if (currentTask != null) {
                currentTask.cancel();
                currentTask = null;
            }
        }

        /**
         * Called on detach; timer.cancel() ends the Timer's background thread, and the next
         * schedule call creates a new Timer.
         */
        private void release() {
            cancel();
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }

        /**
         * Runs on the Timer's thread and only posts an empty message, so animateScroll runs on the
         * handler's thread.
         */
        static class MyTask extends TimerTask {
            private Handler handler;

            public MyTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                if (handler != null) {
                    handler.obtainMessage().sendToTarget();
                }
            }
        }
    }

    /**
     * Holds its listener and context weakly and drops a message when either is gone; the view's
     * handleListener field is the listener's only strong reference.
     */
    static class ProductHandler extends Handler {
        private WeakReference<ProductHandler.HandleMessageListener> listenerRef;
        private WeakReference<Context> contextRef;

        public ProductHandler(Context context, ProductHandler.HandleMessageListener listener) {
            this.listenerRef = new WeakReference<ProductHandler.HandleMessageListener>(
                    listener);
            this.contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            if (contextRef == null || contextRef.get() == null || listenerRef == null || listenerRef.get() == null) {
                return;
            }
            this.listenerRef.get().handleMessage(msg);
        }

        public interface HandleMessageListener {
            void handleMessage(Message msg);
        }
    }
}
