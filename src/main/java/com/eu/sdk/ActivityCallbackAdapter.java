/*
 * Gives a plugin an empty version of every lifecycle event EUSDK forwards. A subclass overrides
 * only the events it needs, while EUSDK calls all of them on each registered callback.
 */
package com.eu.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity lifecycle events that EUSDK hands on; every method is empty, override the ones needed.
 */
public class ActivityCallbackAdapter {

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	/**
	 * Receives the bundle the activity is saving, so a plugin can write its own state into it.
	 */
	public void onSaveInstanceState(Bundle outState) {
	}

	public void onWindowFocusChanged(boolean hasFocus) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onNewIntent(Intent intent) {
	}
}
