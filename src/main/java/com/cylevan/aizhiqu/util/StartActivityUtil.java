/*
 * Builds an explicit intent for the given class and launches it from the caller's context. The
 * two-argument start passes a null bundle, so both overloads go through the one method that copies
 * extras and picks the flag.
 */
package com.cylevan.aizhiqu.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts an activity. Started from a context that is not an activity (the application, a
 * timer thread's context), the intent gets FLAG_ACTIVITY_NEW_TASK.
 */
public class StartActivityUtil {

    public static void start(Context context, Class<?> cls) {
        start(context, cls, null);
    }

    /**
     * The bundle's extras are put straight into the intent.
     */
    public static void start(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Outside an activity there is no task for the new activity to join, so it needs a task of
        // its own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
