/*
 * User plugin whose constructor initializes the shared ZJHuanYuSDK, so the platform listener and
 * lifecycle forwarding are in place before login. It reports four supported methods, and each one
 * delegates to that singleton.
 */
package com.eu.sdk;

import android.app.Activity;

import com.eu.sdk.utils.Arrays;

public class ZJHuanYuUser extends EUUserAdapter{
	
	/**
	 * isSupportMethod checks names against this list; the methods not overridden here come from
	 * EUUserAdapter.
	 */
	private String[] supportedMethods = new String[]{"login", "logout", "submitExtraData", "exit"};

	public ZJHuanYuUser(Activity activity) {
		ZJHuanYuLogger.d("init:" + this.getClass().getSimpleName());
		ZJHuanYuSDK.getInstance().init();
	}


	@Override
	public void exit() {
		ZJHuanYuSDK.getInstance().exit();
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
	}

	@Override
	public void login() {
		ZJHuanYuSDK.getInstance().login();
	}

	@Override
	public void logout() {
		ZJHuanYuSDK.getInstance().logout();
	}

	@Override
	public void submitExtraData(UserExtraData extraData) {
		ZJHuanYuSDK.getInstance().submitExtraData(extraData);
	}
	
}
