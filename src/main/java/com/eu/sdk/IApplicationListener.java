package com.eu.sdk;

/**
 * Base of the application lifecycle hooks.
 */
public interface IApplicationListener {

}
