// Plain stand-in for the JPush SDK (JPushInterface): a push service that only keeps what it is told.
package cn.jpush.android.api;

import android.content.Context;

/**
 * Push service stand-in: no connection and no messages; it keeps the alias it was given.
 */
public class JPushInterface {
    private static String alias;

    public static void init(Context context) {
    }

    /**
     * @param sequence number the caller uses to match the answer to this call
     */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }
}
