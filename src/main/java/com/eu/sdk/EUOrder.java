package com.eu.sdk;

/**
 * Order of a single-game payment, handed to EUInitListener.onSinglePayResult.
 */
public class EUOrder {

}
