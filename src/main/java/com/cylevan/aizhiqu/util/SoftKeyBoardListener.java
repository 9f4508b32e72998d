/*
 * Watches the decor view's layout passes and compares the visible window height with the last
 * height it settled on. The first pass only records a baseline. Later passes report a show or a
 * hide when the height moves by more than the threshold, then take the new height as the baseline.
 */
package com.cylevan.aizhiqu.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard shows or hides, judged from the change of the window's visible
 * height: a shrink of more than 200 px is the keyboard showing, a growth as large its hiding.
 */
public class SoftKeyBoardListener {
    /**
     * Changes of 200 px or less neither report anything nor move the baseline.
     */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int visibleHeight = rect.height();
                // Zero means no baseline yet, so the first layout pass records one and reports
                // nothing.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // Example: with a baseline of 1920, the keyboard opens and the height drops to
                // 1100. 820 > 200, so keyBoardShow(820) is called and the baseline becomes 1100.
                // Closing back to 1920 grows the height by 820 and calls keyBoardHide.
                if (rootViewVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (listener != null) {
                        listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (listener != null) {
                        listener.keyBoardHide();
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // Each call registers another watcher on the view tree, and that watcher keeps the new
        // instance alive.
        new SoftKeyBoardListener(activity).listener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide();
    }
}
