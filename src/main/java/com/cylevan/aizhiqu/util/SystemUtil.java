/*
 * Reads device facts from android.os.Build; getSystemModel returns its MODEL field unchanged.
 */
package com.cylevan.aizhiqu.util;

import android.os.Build;

/**
 * Facts about the device.
 */
public class SystemUtil {

    /**
     * The device model, e.g. "KNT-AL20".
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
