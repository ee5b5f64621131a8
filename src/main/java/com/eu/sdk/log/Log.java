package com.eu.sdk.log;

/**
 * SDK log helper; writes to the Android log.
 */
public class Log {

	/**
	 * Tag and message pass unchanged to android.util.Log.
	 */
	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable e) {
		android.util.Log.e(tag, msg, e);
	}
}
