package com.cylatix.sdk.platform;

/**
 * Called when the channel has no exit of its own, so the game shows its own.
 */
public interface HYUPExitListener {

    /**
     * Called only by HYUPPlatform.exitSDK, and only when the user plugin does not support exit.
     */
    void onGameExit();
}
