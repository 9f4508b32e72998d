/*
 * Wraps the share_data SharedPreferences for Boolean flags only.
 */
package com.cylevan.aizhiqu.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holder of SharedPreferencesUtil, the key/value store of the start-up flags (e.g.
 * "is_first_start1", written by PreferenceUtils.setAgree).
 */
public class MySharedPreferences {

    /**
     * Reads and writes the Boolean flags of the "share_data" SharedPreferences.
     */
    public static class SharedPreferencesUtil {
        private static final String NAME = "share_data";
        private final SharedPreferences preferences;

        private SharedPreferencesUtil(Context context) {
            // The application context keeps a short-lived Activity from being held. Each
            // getInstance builds a new wrapper over the same named file.
            preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }

        public static SharedPreferencesUtil getInstance(Context context) {
            return new SharedPreferencesUtil(context);
        }

        public void saveData(String key, Object data) {
            // Only Booleans are supported: any other type throws ClassCastException, and a null
            // throws NullPointerException on unboxing.
            preferences.edit().putBoolean(key, (Boolean) data).apply();
        }

        public Object getData(String key, Object defValue) {
            // The result is a boxed Boolean. defValue must be a non-null Boolean for the same
            // reason.
            return preferences.getBoolean(key, (Boolean) defValue);
        }
    }
}
