/*
 * Turns raw touch events into double-tap and single-tap-up callbacks by feeding them to a
 * GestureDetector. Subclasses override the two empty hooks, and the double-tap hook receives the
 * view that was last touched.
 */
package com.norletia.im.call.kit.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnDoubleTapListener implements View.OnTouchListener {

    private GestureDetector mGestureDetector;

    /**
     * Set on every touch just before the event reaches the detector, so the double-tap hook gets
     * the view being touched.
     */
    private View mView;

    public OnDoubleTapListener(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        mView = view;
        // The detector's result becomes the touch result; it is true for the down event because
        // onDown returns true.
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Both hooks do nothing by default, so only an override gives them an effect.
     */
    public void onDoubleTap(View view, MotionEvent event){};

    public void onSingleTapUp(){};

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true for the down event makes the view keep receiving the rest of the
            // gesture; with false, the taps after it would never be detected.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            OnDoubleTapListener.this.onDoubleTap(mView, e);
            // The superclass result is returned, so the double tap is reported to Android as not
            // consumed.
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            OnDoubleTapListener.this.onSingleTapUp();
            return super.onSingleTapUp(e);
        }
    }
}
