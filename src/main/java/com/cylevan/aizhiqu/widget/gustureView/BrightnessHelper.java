/*
 * Reads the current screen brightness setting through the content resolver.
 */
package com.cylevan.aizhiqu.widget.gustureView;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

/**
 * Reads the system screen brightness.
 */
public class BrightnessHelper {

    private final ContentResolver resolver;

    public BrightnessHelper(Context context) {
        resolver = context.getContentResolver();
    }

    /**
     * @return the system brightness, 0 to 255
     */
    public int getBrightness() {
        // 255, the top of the range, is returned when the setting is not found.
        return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 255);
    }
}
