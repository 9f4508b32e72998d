/*
 * Shows short toasts from a string or a string resource, always through the application context of
 * whatever context is passed. show is only another name for the string overload.
 */
package com.cylevan.aizhiqu.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Short toasts, shown with the application context.
 */
public class ToastUtil {

    public static void showShortToast(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, @StringRes int resId) {
        Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String text) {
        showShortToast(context, text);
    }
}
