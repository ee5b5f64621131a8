package com.eu.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

/**
 * Hardware facts that together describe the device.
 */
public class PhysicsInfo {

	public static int getCPUCores() {
		return Runtime.getRuntime().availableProcessors();
	}

	/**
	 * Total RAM in bytes.
	 */
	public static long getRamSize(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		// totalMem needs API 16.
		return info.totalMem;
	}

	/**
	 * Total size in bytes of the data partition.
	 */
	public static long getRomSize() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		// Block count times block size; these Long getters need API 18.
		return stat.getBlockCountLong() * stat.getBlockSizeLong();
	}

	/**
	 * Screen width x height and density.
	 */
	public static String getWindowInfo(Context context) {
		DisplayMetrics metric = context.getResources().getDisplayMetrics();
		// Example: 1080x1920,420; width and height swap with the current orientation.
		return metric.widthPixels + "x" + metric.heightPixels + "," + metric.densityDpi;
	}
}
