package com.cylatix.sdk.verify;

/**
 * Real-name result handed to HYUPInitListener.onRealnameResult.
 */
public class URealNameInfo {
}
