/*
 * Stores the agreement answer as an inverted Boolean flag through MySharedPreferences.
 */
package com.cylevan.aizhiqu.util;

import android.content.Context;

/**
 * Remembers the user's answer to the agreement dialog. Agreeing clears the "is_first_start1"
 * flag that SplashActivity reads, so later starts skip the dialog.
 */
public class PreferenceUtils {
    private static final String IS_FIRST_START = "is_first_start1";
    private final Context context;

    private PreferenceUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PreferenceUtils getInstance(Context context) {
        return new PreferenceUtils(context);
    }

    public void setAgree(boolean agree) {
        // Inverted: agree true stores false under the key, and agree false stores true.
        MySharedPreferences.SharedPreferencesUtil.getInstance(context).saveData(IS_FIRST_START, !agree);
    }
}
