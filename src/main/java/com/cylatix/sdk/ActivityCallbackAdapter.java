package com.cylatix.sdk;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Activity lifecycle events that HYUPSDK hands on; every method is empty, override the ones needed.
 */
public class ActivityCallbackAdapter {

    /**
     * HYUPSDK calls every registered adapter for each event, in the order they were registered.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause() {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
