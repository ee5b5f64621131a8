/*
 * Static helpers that send debug and error lines to logcat under one fixed tag.
 */
package com.eu.sdk;

import android.util.Log;

public class ZJHuanYuLogger {
	private static final String TAG = "TAG_ZJHuanYu";
	
	public static void d(String msg){
		Log.d(TAG, msg);
	}
	
	public static void e(String msg){
		Log.e(TAG, msg);
	}
}
