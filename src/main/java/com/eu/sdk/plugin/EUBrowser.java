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
	 * Opens the URL in the device's browser; the title, share button and extra data are for an
	 * in-game web page and are not used here.
	 */
	public void openBrowserPage(String url, boolean showTitle, boolean showShareBtn, String extraJsonData) {
		// Uri.parse does no checking; when no installed app can view the URL, startActivity throws
		// ActivityNotFoundException.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		EUSDK.getInstance().getContext().startActivity(intent);
	}
}
