/*
 * Touch listener that turns a view's touches into down, swipe and no-gesture callbacks, which
 * subclasses override; the defaults do nothing. onTouch passes every event to a GestureDetector
 * whose inner callback sorts them. A down calls onTouchDown, a single tap-up or a long press calls
 * onNoGesture, and a fling is judged along its larger axis against a distance threshold and a
 * velocity threshold.
 */
package com.valrero.helpers;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeListener
        implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    public SwipeListener(Context ctx) {
        gestureDetector = new GestureDetector(ctx, new GestureCallback());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Because onDown returns true, the down event is claimed and the view keeps getting the
        // rest of the gesture.
        return gestureDetector.onTouchEvent(event);
    }

    public void onTouchDown() {
    }

    public void onNoGesture() {
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }

    private final class GestureCallback
            extends GestureDetector.SimpleOnGestureListener {

        /**
         * Velocity is compared in pixels per second and distance in pixels, the units
         * GestureDetector reports.
         */
        private final int velocityThreshold = 100;
        private final int distanceThreshold = 100;

        @Override
        public boolean onDown(MotionEvent e) {
            onTouchDown();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            onNoGesture();
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            try {
                float distanceX = e2.getX() - e1.getX();
                float distanceY = e2.getY() - e1.getY();
                // Example: dx of -150, dy of 40 and velocityX of -300 make a horizontal fling that
                // passes both thresholds and calls onSwipeLeft, while dx of 80 fails the distance
                // check.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    if (Math.abs(distanceX) > distanceThreshold
                            && Math.abs(velocityX) > velocityThreshold) {
                        if (distanceX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                        return true;
                    }
                } else {
                    if (Math.abs(distanceY) > distanceThreshold
                            && Math.abs(velocityY) > velocityThreshold) {
                        if (distanceY > 0) {
                            onSwipeDown();
                        } else {
                            onSwipeUp();
                        }
                        return true;
                    }
                }
                // Reached when the larger axis misses either threshold.
                onNoGesture();
            } catch (Exception exception) {
                // Any exception is logged, and the fling is then reported as unhandled.
                exception.printStackTrace();
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            onNoGesture();
        }
    }
}
