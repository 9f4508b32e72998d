// Replacement of the ImmersionBar library (barlibrary.ImmersionBar), written from the app's callers.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Settings of an activity's system bars, applied to its Window by init(): a transparent status bar
 * over the content, dark status bar icons if asked, the navigation bar colour, and the window resizing
 * for the soft keyboard if asked (Android 5 and later).
 */
public class ImmersionBar {
    private final Activity activity;
    private boolean keyboardEnable;
    private int navigationBarColorRes;
    private boolean statusBarDarkFont;
    private float statusBarAlpha;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /**
     * The bars of the fragment's activity.
     */
    public static ImmersionBar with(Fragment fragment) {
        if (fragment.getActivity() == null) {
            throw new IllegalArgumentException("Fragment's activity is null");
        }
        return new ImmersionBar(fragment.getActivity());
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        this.keyboardEnable = enable;
        return this;
    }

    public ImmersionBar navigationBarColor(@ColorRes int navigationBarColor) {
        this.navigationBarColorRes = navigationBarColor;
        return this;
    }

    /**
     * Whether the navigation bar is coloured on Android 4.4 too; the bars are set from Android 5 on,
     * where it is always coloured.
     */
    public ImmersionBar navigationBarWithKitkatEnable(boolean enable) {
        return this;
    }

    /**
     * @param alpha darkening of the status bar where dark icons are not available (before Android 6)
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float alpha) {
        this.statusBarDarkFont = isDarkFont;
        this.statusBarAlpha = alpha;
        return this;
    }

    public void init() {
        // Below Android 5 this stub leaves the window untouched. ImmersionBar also makes the
        // status bar translucent on Android 4.4.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        int statusBarColor = Color.TRANSPARENT;
        if (statusBarDarkFont) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                statusBarColor = Color.argb((int) (statusBarAlpha * 255), 0, 0, 0);
            }
        }
        window.getDecorView().setSystemUiVisibility(uiFlags);
        window.setStatusBarColor(statusBarColor);
        if (navigationBarColorRes != 0) {
            window.setNavigationBarColor(ContextCompat.getColor(activity, navigationBarColorRes));
        }
        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}
