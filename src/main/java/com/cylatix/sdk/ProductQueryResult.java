package com.cylatix.sdk;

/**
 * Product entry handed to HYUPInitListener.onProductQueryResult.
 */
public class ProductQueryResult {
}
