/*
 * Keeps one instance, made on first use, that holds the game activity, the developer settings from
 * an asset properties file, the game's listeners, the last verified token and the registered
 * lifecycle callbacks. attachBaseContext must run first, since every ID, URL and flag getter reads
 * the loaded settings. A login or an account switch goes through verify: EUProxy.auth runs inside
 * the runnable handed to GUtils.runInThread, and its token is posted to the main thread. There a
 * successful token is stored and the listener is told. Plugin results reach the listener through
 * onResult, and each lifecycle method forwards to every callback in the order they were added.
 */
package com.eu.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.eu.sdk.log.Log;
import com.eu.sdk.platform.EUExitListener;
import com.eu.sdk.platform.EUInitListener;
import com.eu.sdk.utils.GUtils;
import com.eu.sdk.verify.EUProxy;
import com.eu.sdk.verify.UToken;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * SDK core: keeps the game activity, the developer settings and the game's listeners, hands the
 * activity lifecycle on to the plugins and verifies logins with the EU server.
 */
public class EUSDK {
	private static final String TAG = "EUSDK";
	private static final String CONFIG_FILE = "eu_developer_config.properties";
	private static EUSDK instance;

	private Activity context;
	/**
	 * Starts empty, so after a failed load every getter sees null. The int getters then throw
	 * NumberFormatException, the boolean getters return false and the URL getters return strings
	 * that start with "null".
	 */
	private Properties developInfo = new Properties();
	private EUInitListener listener;
	private EUExitListener exitListener;
	private UToken tokenData;
	private List<ActivityCallbackAdapter> activityCallbacks = new ArrayList<ActivityCallbackAdapter>();

	public static EUSDK getInstance() {
		if (instance == null) {
			instance = new EUSDK();
		}
		return instance;
	}

	/**
	 * Keeps the game activity and reads the developer settings from the assets.
	 */
	public void attachBaseContext(Activity activity, Context base) {
		this.context = activity;
		try {
			// A failure is logged and swallowed. A second call loads the file into the same
			// Properties, replacing keys that share a name.
			InputStream in = base.getAssets().open(CONFIG_FILE);
			developInfo.load(in);
			in.close();
		} catch (Exception e) {
			Log.e(TAG, "read " + CONFIG_FILE + " failed.", e);
		}
	}

	public Activity getContext() {
		return context;
	}

	public void setSDKListener(EUInitListener listener) {
		this.listener = listener;
	}

	public void setExitListener(EUExitListener exitListener) {
		this.exitListener = exitListener;
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		activityCallbacks.add(callback);
	}

	public void runOnMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public int getAppID() {
		// Throws NumberFormatException when the key is missing or is not a whole number, e.g.
		// "12a".
		return Integer.parseInt(developInfo.getProperty("EU_APPID"));
	}

	public String getAppKey() {
		return developInfo.getProperty("EU_APPKEY");
	}

	public int getCurrChannel() {
		return Integer.parseInt(developInfo.getProperty("EU_Channel"));
	}

	public int getSubChannel() {
		return Integer.parseInt(developInfo.getProperty("EU_SubChannel"));
	}

	public String getSDKVersionCode() {
		return developInfo.getProperty("EU_SDK_VERSION_CODE");
	}

	public boolean isSDKShowSplash() {
		// Only the value "true", in any letter case, reads as true; any other value or a missing
		// key reads as false.
		return Boolean.parseBoolean(developInfo.getProperty("EU_SDK_SHOW_SPLASH"));
	}

	public boolean isSingleGame() {
		return Boolean.parseBoolean(developInfo.getProperty("EU_SINGLE_GAME"));
	}

	public String getAuthURL() {
		// The server URL is joined straight onto the path, so the configured value needs its
		// trailing slash.
		return developInfo.getProperty("EU_SERVER_URL") + "user/getToken";
	}

	public String getOrderURL() {
		return developInfo.getProperty("EU_SERVER_URL") + "pay/getOrderID";
	}

	public String getPayCheckURL() {
		return developInfo.getProperty("EU_SERVER_URL") + "pay/check";
	}

	public String getPayCompleteURL() {
		return developInfo.getProperty("EU_SERVER_URL") + "pay/complete";
	}

	public void setAgreement(boolean agree) {
		// Stored against the kept activity, so attachBaseContext must have set context first.
		GUtils.saveAuthInfo(context, agree);
	}

	public boolean isAuthorizeInfo() {
		// True only when the stored value equals GUtils.AUTH_INFO_AGREE; any other stored value
		// reads as false.
		return GUtils.getAuthInfo(context) == GUtils.AUTH_INFO_AGREE;
	}

	/**
	 * The token of the last successful login, or null.
	 */
	public UToken getUToken() {
		return tokenData;
	}

	/**
	 * Routes a plugin result to the game's listener: 1/2 init, 5 login failure, 10/11/33/34 pay.
	 */
	public void onResult(int code, String msg) {
		// Codes 1 and 2 go to onInitResult and codes 10, 11, 33 and 34 go to onPayResult, each
		// with its value kept. Code 5 becomes a login failure with no token and its message is
		// dropped. Any other code, e.g. 7, goes to onResult(7, msg). setSDKListener must be called
		// first.
		switch (code) {
			case 1:
			case 2:
				listener.onInitResult(code, msg);
				break;
			case 5:
				listener.onLoginResult(5, null);
				break;
			case 10:
			case 11:
			case 33:
			case 34:
				listener.onPayResult(code, msg);
				break;
			default:
				listener.onResult(code, msg);
				break;
		}
	}

	public void onLoginResult(String result) {
		verify(result, false);
	}

	public void onSwitchAccount(String result) {
		verify(result, true);
	}

	/**
	 * Verifies the channel login (JSON extension) with the EU server off the main thread and tells
	 * the listener on the main thread: a login with 4 and the token, or 5; a switch with the token,
	 * or null when it failed.
	 */
	private void verify(final String result, final boolean isSwitch) {
		GUtils.runInThread(new Runnable() {
			@Override
			public void run() {
				final UToken token = EUProxy.auth(result);
				runOnMainThread(new Runnable() {
					@Override
					public void run() {
						// Success is read from isSuc on the returned token, and only a successful
						// token replaces tokenData; a failed one leaves the previous token in
						// place.
						if (token.isSuc()) {
							tokenData = token;
						}
						if (isSwitch) {
							// A failed switch reports null instead of the failed token.
							listener.onSwitchAccount(token.isSuc() ? token : null);
						} else {
							// Unlike a switch, a login always passes the token, with 4 when isSuc
							// is true and 5 when it is false.
							listener.onLoginResult(token.isSuc() ? 4 : 5, token);
						}
					}
				});
			}
		});
	}

	public void onLogout() {
		listener.onLogout();
	}

	/**
	 * The channel has let the game exit: tells the listener given to exitSDK.
	 */
	public void onExit() {
		// With no exit listener set, the channel's exit call does nothing.
		if (exitListener != null) {
			exitListener.onGameExit();
		}
	}

	public void onStart() {
		// Callbacks are never removed, so one added twice is called twice for each event.
		for (ActivityCallbackAdapter callback : activityCallbacks) {
			callback.onStart();
		}
	}

	public void onRestart() {
		for (ActivityCallbackAdapter callback : activityCallbacks) {
			callback.onRestart();
		}
	}

	public void onResume() {
		for (ActivityCallbackAdapter callback : activityCallbacks) {
			callback.onResume();
		}
	}

	public void onPause() {
		for (ActivityCallbackAdapter callback : activityCallbacks) {
			callback.onPause();
		}
	}

	public void onStop() {
		for (ActivityCallbackAdapter callback : activityCallbacks) {
			callback.onStop();
		}
	}

	public void onDestroy() {
		for (ActivityCallbackAdapter callback : activityCallbacks) {
			callback.onDestroy();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (ActivityCallbackAdapter callback : activityCallbacks) {
			callback.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		for (ActivityCallbackAdapter callback : activityCallbacks) {
			callback.onRequestPermissionResult(requestCode, permissions, grantResults);
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		for (ActivityCallbackAdapter callback : activityCallbacks) {
			callback.onSaveInstanceState(outState);
		}
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		for (ActivityCallbackAdapter callback : activityCallbacks) {
			callback.onWindowFocusChanged(hasFocus);
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		for (ActivityCallbackAdapter callback : activityCallbacks) {
			callback.onConfigurationChanged(newConfig);
		}
	}

	public void onNewIntent(Intent intent) {
		for (ActivityCallbackAdapter callback : activityCallbacks) {
			callback.onNewIntent(intent);
		}
	}
}
