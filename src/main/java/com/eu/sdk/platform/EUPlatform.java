package com.eu.sdk.platform;

import android.app.Activity;
import android.text.TextUtils;

import com.eu.sdk.EUSDK;
import com.eu.sdk.IPay;
import com.eu.sdk.PayParams;
import com.eu.sdk.UserExtraData;
import com.eu.sdk.ZJHuanYuPay;
import com.eu.sdk.ZJHuanYuUser;
import com.eu.sdk.plugin.EUUser;
import com.eu.sdk.utils.GUtils;
import com.eu.sdk.verify.EUProxy;
import com.eu.sdk.verify.UOrder;

/**
 * The game's entry to the SDK.
 */
public class EUPlatform {
	private static EUPlatform instance;

	private IPay pay;

	/**
	 * Created on first call, without locking.
	 */
	public static EUPlatform getInstance() {
		if (instance == null) {
			instance = new EUPlatform();
		}
		return instance;
	}

	public void init(Activity activity, EUInitListener listener) {
		// The listener is kept first: creating the user plugin initialises the channel, whose
		// init result may come back at once.
		EUSDK.getInstance().setSDKListener(listener);
		EUUser.getInstance().init(new ZJHuanYuUser(activity));
		// pay stays null until init runs, so pay() must not be called before init.
		pay = new ZJHuanYuPay(activity);
	}

	/**
	 * activity is not used; the user plugin keeps the one given to init.
	 */
	public void login(Activity activity) {
		EUUser.getInstance().login();
	}

	public void logout() {
		EUUser.getInstance().logout();
	}

	public void switchAccount() {
		EUUser.getInstance().switchLogin();
	}

	public void showAccountCenter() {
		EUUser.getInstance().showAccountCenter();
	}

	public void submitExtraData(UserExtraData extraData) {
		EUUser.getInstance().submitExtraData(extraData);
	}

	/**
	 * Gets the order from the EU server off the main thread, then pays it through the pay plugin
	 * on the main thread; no order is a pay failure (11).
	 */
	public void pay(Activity activity, final PayParams params) {
		GUtils.runInThread(new Runnable() {
			@Override
			public void run() {
				// A network call, hence the worker thread; null when the request or its sign check
				// fails.
				final UOrder order = EUProxy.getOrder(params);
				EUSDK.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
						// A refused order, such as money 0 (state 13), is non-null but has no id;
						// the server's message goes to the game.
						if (order == null || TextUtils.isEmpty(order.getOrder())) {
							EUSDK.getInstance().onResult(11, order == null ? "get order failed" : order.getMsg());
						} else {
							// The channel pays against the EU order id.
							params.setOrderID(order.getOrder());
							pay.pay(params);
						}
					}
				});
			}
		});
	}

	/**
	 * The channel's exit when the user plugin has one (its answer reaches the listener through
	 * EUSDK.onExit), else straight to the game's own exit.
	 */
	public void exitSDK(EUExitListener listener) {
		if (EUUser.getInstance().isSupport("exit")) {
			// The listener is kept only on this path, for EUSDK.onExit to call.
			EUSDK.getInstance().setExitListener(listener);
			EUUser.getInstance().exit();
		} else {
			listener.onGameExit();
		}
	}
}
