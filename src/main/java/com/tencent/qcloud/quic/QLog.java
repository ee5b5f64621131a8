/*
 * Formats debug messages and writes them to the Android log under one tag when enabled.
 */
package com.tencent.qcloud.quic;

import android.util.Log;

public class QLog {
    public static boolean isDebug = false;
    public static final String TAG = "COSQUIC";

    /**
     * Formatting happens only when isDebug is true.
     */
    public static void d(String format, Object ...args){
        if (isDebug){
            Log.d(TAG, String.format(format, args));
        }
    }
}
