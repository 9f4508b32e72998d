/*
 * Keeps a static tag-to-window map that Builder.build fills; each entry pairs one view with
 * overlay layout params made from the application context. showByUser tracks in added whether the
 * view is already in the window manager and adds it only the first time. hideByUser only changes
 * visibility, so a hidden window stays attached.
 */
package com.cylevan.aizhiqu.widget.floatwindow.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A view floating over every screen of the app (an overlay window, which needs the "draw over
 * other apps" permission), kept by tag. It is built hidden; showByUser adds it to the screen,
 * hideByUser hides it. destroy takes every window off the screen; their tags stay, so a later
 * showByUser brings one back.
 */
public class FloatWindow {

    /**
     * Static, so entries last as long as the process; building again with a used tag replaces the
     * map entry without removing the earlier view from the screen.
     */
    private static final Map<String, FloatWindow> windows = new HashMap<>();

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private final View view;
    /**
     * True between addView and removeView; it keeps the same view from being added twice.
     */
    private boolean added;

    private FloatWindow(Builder builder) {
        windowManager = (WindowManager) builder.context.getSystemService(Context.WINDOW_SERVICE);
        view = builder.view;
        // The window type follows the API level: TYPE_APPLICATION_OVERLAY from Android 8.0 on and
        // TYPE_PHONE below it. Not focusable, so key input keeps going to the app underneath.
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // Bottom-right corner, 120dp up from the bottom: at density 3 this is 360 px.
        params.gravity = Gravity.BOTTOM | Gravity.END;
        params.y = (int) (120 * builder.context.getResources().getDisplayMetrics().density);
    }

    public static Builder with(Context context) {
        // The application context keeps the static map from holding on to an activity.
        return new Builder(context.getApplicationContext());
    }

    /**
     * @return the window built with this tag, or null
     */
    public static FloatWindow get(String tag) {
        return windows.get(tag);
    }

    public static void destroy() {
        for (FloatWindow window : windows.values()) {
            window.remove();
        }
    }

    public void showByUser() {
        view.setVisibility(View.VISIBLE);
        if (!added) {
            windowManager.addView(view, params);
            added = true;
        }
    }

    public void hideByUser() {
        view.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        // A window hidden by hideByUser, or taken off by destroy, counts as not showing.
        return added && view.getVisibility() == View.VISIBLE;
    }

    private void remove() {
        if (added) {
            windowManager.removeView(view);
            added = false;
        }
    }

    public static class Builder {
        private final Context context;
        private View view;
        private String tag;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public void build() {
            // The constructor reads the view and the tag is the map key, so both setters belong
            // before build.
            windows.put(tag, new FloatWindow(this));
        }
    }
}
