/*
 * Static getters and setters over the aizhiqu SharedPreferences, opened through the application
 * context on each call. Writes use apply, so they reach memory at once and disk in the background.
 */
package com.cylevan.aizhiqu.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylevan.aizhiqu.model.entity.SearchHistoryBean;
import com.google.gson.Gson;

/**
 * Values kept across starts in the "aizhiqu" SharedPreferences: the login token, the non-Wi-Fi
 * play/download switches (0 = Wi-Fi only, 1 = allowed), the search history and the first-open
 * flag.
 */
public class PrefUtil {
    private static final String NAME = "aizhiqu";
    private static final String TOKEN = "token";
    private static final String NOT_WIFI_CAN_PLAY = "not_wifi_can_play";
    private static final String NOT_WIFI_CAN_DOWNLOAD = "not_wifi_can_download";
    private static final String SEARCH_RECORD = "search_record";
    private static final String FIRST_OPEN = "first_open";

    private static SharedPreferences get(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getToken(Context context) {
        // Falls back to the empty default when no token is stored.
        return get(context).getString(TOKEN, "");
    }

    public static void setToken(Context context, String token) {
        get(context).edit().putString(TOKEN, token).apply();
    }

    public static int getNotWifiCanPlay(Context context) {
        // Both switches default to 0 when never set.
        return get(context).getInt(NOT_WIFI_CAN_PLAY, 0);
    }

    public static void setNotWifiCanPlay(Context context, int value) {
        get(context).edit().putInt(NOT_WIFI_CAN_PLAY, value).apply();
    }

    public static int getNotWifiCanDownload(Context context) {
        return get(context).getInt(NOT_WIFI_CAN_DOWNLOAD, 0);
    }

    public static void setNotWifiCanDownload(Context context, int value) {
        get(context).edit().putInt(NOT_WIFI_CAN_DOWNLOAD, value).apply();
    }

    /**
     * The search history as JSON of a SearchHistoryBean, or "" when none was saved.
     */
    public static String getSearchRecord(Context context) {
        // Returns raw JSON; the caller parses it back into a SearchHistoryBean.
        return get(context).getString(SEARCH_RECORD, "");
    }

    public static void setSearchRecord(Context context, SearchHistoryBean bean) {
        get(context).edit().putString(SEARCH_RECORD, new Gson().toJson(bean)).apply();
    }

    /**
     * True only the first time it is asked after install: the answer is recorded as used, so the
     * guide pages show once.
     */
    public static boolean getFirstOpen(Context context) {
        // Read, then cleared: the first call returns true and stores false, so every later call,
        // even in the same run, returns false. Callers must ask once and keep the answer.
        boolean first = get(context).getBoolean(FIRST_OPEN, true);
        if (first) {
            get(context).edit().putBoolean(FIRST_OPEN, false).apply();
        }
        return first;
    }
}
