package com.eu.sdk.platform;

/**
 * Told when the game may show its own exit or has been let go by the channel.
 */
public interface EUExitListener {

	/**
	 * EUPlatform.exitSDK calls this directly, on its caller's thread, when the channel has no
	 * exit.
	 */
	void onGameExit();
}
