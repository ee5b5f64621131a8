package com.cylatix.sdk;

/**
 * Order handed to HYUPInitListener.onSinglePayResult.
 */
public class HYUPOrder {
}
