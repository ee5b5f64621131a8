package com.eu.sdk.plugin;

import android.content.Intent;
import android.net.Uri;

import com.eu.sdk.EUSDK;

/**
 * Opens web pages for the game.
 */
public class EUBrowser {
	private static EUBrowser instance;

	public static EUBrowser getInstance() {
		if (instance == null) {
			instance = new EUBrowser();
		}
		return instance;
	}

	/**
	 * Opens the URL in the device's browser; the title, share and extra settings only apply to an
	 * in-game page, which this has not.
	 */
	public void openBrowserPage(String url, boolean showTitle, boolean showShareBtn, String extraJsonData) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		EUSDK.getInstance().getContext().startActivity(intent);
	}
}
