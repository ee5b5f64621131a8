package com.eu.sdk;

/**
 * Application lifecycle hooks split between a sub-channel and a parent channel, on top of the base
 * application listener.
 */
public interface IFullApplicationListener extends IApplicationListener {
	
    /**
     * 子渠道的 {@link android.app.Application#attachBaseContext} 中的逻辑
     */
    void onSubProgressAppAttachBaseContext();
    /**
     * 父渠道的 {@link android.app.Application#onCreate} 中的逻辑
     */
    void onProxyCreateAll();

}
