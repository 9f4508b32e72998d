package com.cylevan.aizhiqu.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holder of SharedPreferencesUtil, the key/value store of the start-up flags (e.g.
 * "is_first_start1", written by PreferenceUtils.setAgree).
 */
public class MySharedPreferences {

    /**
     * Reads and writes values of the "share_data" SharedPreferences; the type of a value follows
     * the type of the value or default given (Boolean, Integer or String).
     */
    public static class SharedPreferencesUtil {
        private static final String NAME = "share_data";
        private final SharedPreferences preferences;

        private SharedPreferencesUtil(Context context) {
            preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }

        public static SharedPreferencesUtil getInstance(Context context) {
            return new SharedPreferencesUtil(context);
        }

        public void saveData(String key, Object data) {
            SharedPreferences.Editor editor = preferences.edit();
            if (data instanceof Boolean) {
                editor.putBoolean(key, (Boolean) data);
            } else if (data instanceof Integer) {
                editor.putInt(key, (Integer) data);
            } else {
                editor.putString(key, (String) data);
            }
            editor.apply();
        }

        public Object getData(String key, Object defValue) {
            if (defValue instanceof Boolean) {
                return preferences.getBoolean(key, (Boolean) defValue);
            } else if (defValue instanceof Integer) {
                return preferences.getInt(key, (Integer) defValue);
            }
            return preferences.getString(key, (String) defValue);
        }
    }
}
