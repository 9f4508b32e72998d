// Plain stand-in for the JCore SDK (JCollectionAuth): keeps the setting it is told.
package cn.jiguang.api.utils;

import android.content.Context;

/**
 * Privacy switches of the push service stand-in; it only records them.
 */
public class JCollectionAuth {
    private static boolean autoWakeup = true;

    public static void enableAutoWakeup(Context context, boolean enable) {
        autoWakeup = enable;
    }
}
