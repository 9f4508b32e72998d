/*
 * Meant for a GestureDetector that receives the activity's touches. It claims every down, so the
 * detector goes on to report the tap. On a single tap it looks up the activity's MediaController
 * and hides it if it is showing. Scrolls and flings are left unhandled.
 */
package com.cylevan.aizhiqu.widget;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.cylevan.aizhiqu.R;

/**
 * Gestures on the full-screen controls of an activity: a tap on them hides them (R.id.media_controller).
 */
public class GestureControllerListener implements GestureDetector.OnGestureListener {

    private final Activity activity;

    public GestureControllerListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Looked up on every tap, so a layout without R.id.media_controller just yields null and
        // nothing happens. A tap here never shows the controls.
        MediaController controller = activity.findViewById(R.id.media_controller);
        if (controller != null && controller.isShowing()) {
            controller.hide();
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
