/*
 * Singleton front for the channel user plugin: init stores the plugin, and each action first asks
 * that plugin whether it supports the method by name and does nothing when it does not. init must
 * run before any other call, because isSupport calls straight into the stored plugin.
 */
package com.eu.sdk.plugin;

import com.eu.sdk.IUser;
import com.eu.sdk.UserExtraData;

/**
 * Holds the channel's user plugin and calls it only for the methods it supports.
 */
public class EUUser {
	private static EUUser instance;

	private IUser userPlugin;

	public static EUUser getInstance() {
		if (instance == null) {
			instance = new EUUser();
		}
		return instance;
	}

	public void init(IUser userPlugin) {
		this.userPlugin = userPlugin;
	}

	public boolean isSupport(String method) {
		return userPlugin.isSupportMethod(method);
	}

	public void login() {
		if (isSupport("login")) {
			userPlugin.login();
		}
	}

	public void switchLogin() {
		if (isSupport("switchLogin")) {
			userPlugin.switchLogin();
		}
	}

	public void logout() {
		if (isSupport("logout")) {
			userPlugin.logout();
		}
	}

	public void showAccountCenter() {
		if (isSupport("showAccountCenter")) {
			userPlugin.showAccountCenter();
		}
	}

	public void submitExtraData(UserExtraData extraData) {
		if (isSupport("submitExtraData")) {
			userPlugin.submitExtraData(extraData);
		}
	}

	/**
	 * The support check is repeated here, so a direct call is guarded as well as the one from
	 * EUPlatform.exitSDK.
	 */
	public void exit() {
		if (isSupport("exit")) {
			userPlugin.exit();
		}
	}
}
