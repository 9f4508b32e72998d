/*
 * An eagerly created singleton with no state; exit only forwards to AppManager.
 */
package com.cylevan.aizhiqu.util;

import com.cylevan.aizhiqu.app.AppManager;

/**
 * Leaving the app: exit() finishes every activity of AppManager's stack.
 */
public class ActivityUtil {
    private static final ActivityUtil instance = new ActivityUtil();

    private ActivityUtil() {
    }

    public static ActivityUtil getInstance() {
        return instance;
    }

    public void exit() {
        AppManager.getAppManager().finishAllActivity();
    }
}
