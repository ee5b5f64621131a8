package com.eu.sdk;

/**
 * One product of a product query, handed to EUInitListener.onProductQueryResult.
 */
public class ProductQueryResult {

}
