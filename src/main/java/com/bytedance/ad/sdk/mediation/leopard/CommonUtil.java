package com.bytedance.ad.sdk.mediation.leopard;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/**
 * Feedback helpers: a per-install uid kept in private shared preferences, and the device id.
 */
class CommonUtil {

	private static final String PREFS_NAME = "leopard_feedback";
	private static final String KEY_UID = "uid";

	/**
	 * Returns the uid stored for this install, or "" when none is stored yet.
	 */
	public static String getUID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return prefs.getString(KEY_UID, "");
	}

	public static void setUID(Context context, String uid) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// apply() saves to disk in the background, so a getUID called straight after already sees
		// the new value.
		prefs.edit().putString(KEY_UID, uid).apply();
	}

	/**
	 * Returns "" when the permission is missing or the device refuses or has no id.
	 */
	@SuppressWarnings("deprecation")
	public static String getIMEI(Context context) {
		if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
				!= PackageManager.PERMISSION_GRANTED) {
			return "";
		}
		// getDeviceId can still throw SecurityException after the permission check passes.
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}
}
