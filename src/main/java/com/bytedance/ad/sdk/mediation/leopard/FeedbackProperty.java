/*
 * Holds the ad fields a caller fills in for a feedback report, through plain getters and setters
 * with no checks. Until a setter runs, the string fields read null, the orientation flag reads
 * false and the platform id reads 0.
 */
package com.bytedance.ad.sdk.mediation.leopard;

/**
 * The ad's fields for a feedback report, filled by the caller.
 */
public class FeedbackProperty {

	private String mAdUnitId;
	private boolean mIsVertical;
	private int mAdNetworkPlatformId;
	private String mAdNetworkRitId;
	/**
	 * Kept as text, so whatever the caller passes is stored unchanged and never parsed.
	 */
	private String mPreEcpm;

	public String getAdUnitId() {
		return mAdUnitId;
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public boolean getIsVertical() {
		return mIsVertical;
	}

	public void setIsVertical(boolean isVertical) {
		mIsVertical = isVertical;
	}

	public int getAdNetworkPlatformId() {
		return mAdNetworkPlatformId;
	}

	public void setAdNetworkPlatformId(int adNetworkPlatformId) {
		mAdNetworkPlatformId = adNetworkPlatformId;
	}

	public String getAdNetworkRitId() {
		return mAdNetworkRitId;
	}

	public void setAdNetworkRitId(String adNetworkRitId) {
		mAdNetworkRitId = adNetworkRitId;
	}

	public String getPreEcpm() {
		return mPreEcpm;
	}

	public void setPreEcpm(String preEcpm) {
		mPreEcpm = preEcpm;
	}
}
