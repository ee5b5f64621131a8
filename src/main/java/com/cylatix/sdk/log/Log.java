package com.cylatix.sdk.log;

/**
 * SDK log helper; writes to the Android log.
 */
public class Log {

    /**
     * Tag and message go unchanged to android.util.Log.
     */
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
