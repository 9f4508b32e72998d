/*
 * Feeds every touch to a GestureDetector before the normal dispatch and forwards each recognised
 * gesture to one listener. The scrollMode field carries the drag kind across onScroll calls.
 * onDown resets it, the first scroll of a drag sets it, and an up or cancel ends a seek drag
 * through onEndFF_REW. Without a listener, taps and scrolls are ignored.
 */
package com.cylevan.aizhiqu.widget.gustureView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Area over the player that turns touches into gestures: a vertical drag on the left half changes
 * brightness, on the right half volume, a horizontal drag seeks; taps and double taps are passed
 * on. The kind of a drag is fixed by its first move. Its children still get every touch.
 */
public class VideoGestureRelativeLayout extends RelativeLayout {

    /**
     * Values for scrollMode; NONE means no drag kind has been chosen since the last down.
     */
    private static final int NONE = 0;
    private static final int VOLUME = 1;
    private static final int BRIGHTNESS = 2;
    private static final int FF_REW = 3;

    private final GestureDetector gestureDetector;
    private VideoGestureListener listener;
    private int scrollMode = NONE;

    public VideoGestureRelativeLayout(Context context) {
        this(context, null);
    }

    public VideoGestureRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here makes the detector go on to report scrolls and taps for this
                // touch.
                scrollMode = NONE;
                if (listener != null) {
                    listener.onDown(e);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Without the down event the side of the screen cannot be told, so the scroll is
                // dropped.
                if (listener == null || e1 == null) {
                    return false;
                }
                if (scrollMode == NONE) {
                    // Ties count as seeking: a first move of 5 px sideways and 5 px down is
                    // horizontal.
                    if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                        scrollMode = FF_REW;
                        listener.onStartFF_REW(e2);
                    } else if (e1.getX() < getWidth() / 2f) {
                        // The side comes from where the finger went down: a down at x=300 on a
                        // 1080 px wide view is left of 540, so the drag changes brightness.
                        scrollMode = BRIGHTNESS;
                    } else {
                        scrollMode = VOLUME;
                    }
                }
                // As GestureDetector reports them, distanceX and distanceY are the move since the
                // previous scroll call, not since the down.
                if (scrollMode == FF_REW) {
                    listener.onFF_REWGesture(e1, e2, distanceX, distanceY);
                    listener.onMoveFF_REW(e2);
                } else if (scrollMode == BRIGHTNESS) {
                    listener.onBrightnessGesture(e1, e2, distanceX, distanceY);
                } else {
                    listener.onVolumeGesture(e1, e2, distanceX, distanceY);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onSingleTapGesture(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onDoubleTapGesture(e);
                }
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event, even ones a child will consume, so gestures also work
        // over the child views.
        gestureDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        // Only seek drags get an end callback; brightness and volume drags end silently, and their
        // mode waits for the next onDown to clear it.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scrollMode == FF_REW) {
            listener.onEndFF_REW(ev);
            scrollMode = NONE;
        }
        // Children still get the event, but their answer is ignored and true is returned, so this
        // view keeps receiving the whole touch stream even when no child handles it.
        super.dispatchTouchEvent(ev);
        return true;
    }

    public void setVideoGestureListener(VideoGestureListener listener) {
        this.listener = listener;
    }

    public interface VideoGestureListener {
        void onDown(MotionEvent e);

        void onMoveFF_REW(MotionEvent e);

        void onEndFF_REW(MotionEvent e);

        void onStartFF_REW(MotionEvent e);

        void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onFF_REWGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onSingleTapGesture(MotionEvent e);

        void onDoubleTapGesture(MotionEvent e);
    }
}
