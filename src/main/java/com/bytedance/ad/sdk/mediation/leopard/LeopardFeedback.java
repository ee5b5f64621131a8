package com.bytedance.ad.sdk.mediation.leopard;

import android.content.Context;

public class LeopardFeedback {

	private static boolean mHasActivated = false;

	/**
	 * Sends the activation report; only the first call has an effect.
	 */
	public static void active(Context context) {
		// The flag is static and not synchronized. It lasts only for the process.
		if (mHasActivated) {
			return;
		}
		// Set before the send, so a later call does not retry an activation whose attempts all
		// failed.
		mHasActivated = true;

		// Read stored uid
		String uid = CommonUtil.getUID(context);
		String imeiValue = CommonUtil.getIMEI(context);
		String pkgNameValue = context.getApplicationInfo().packageName;

		// Feedback to server
		FeedbackRnnable feedback = new FeedbackRnnable(context, uid, imeiValue, pkgNameValue, null);
		new Thread(feedback).start();
	}

	/**
	 * Sends an ad feedback report with the given property.
	 */
	public static void feedback(Context context, FeedbackProperty property) {
		// Each call starts its own thread, so reports are sent independently and in no fixed
		// order.
		String uid = CommonUtil.getUID(context);
		String imeiValue = CommonUtil.getIMEI(context);
		String pkgNameValue = context.getApplicationInfo().packageName;

		// Feedback to server
		FeedbackRnnable feedback = new FeedbackRnnable(context, uid, imeiValue, pkgNameValue, property);
		new Thread(feedback).start();
	}

	public static String getAdUID(Context context) {
		return CommonUtil.getUID(context);
	}
}
