/*
 * Empty FileProvider subclass that adds no behaviour of its own.
 */
package com.gartatec.f1;

import android.support.v4.content.FileProvider;

public class XSDKInstallFileProvider extends FileProvider {
}
