/*
 * Callbacks through which the SDK reports to the game: init, login and account changes, pay
 * outcomes, product query lists, coded generic results, exit and destroy.
 */
package com.eu.sdk.platform;

import com.eu.sdk.EUOrder;
import com.eu.sdk.ProductQueryResult;
import com.eu.sdk.verify.UToken;

import java.util.List;

/**
 * The game's listener for SDK results.
 */
public interface EUInitListener {

	void onInitResult(int result, String msg);

	void onLoginResult(int result, UToken token);

	void onSwitchAccount(UToken token);

	void onLogout();

	void onPayResult(int result, String msg);

	void onSinglePayResult(int result, EUOrder order);

	void onProductQueryResult(List<ProductQueryResult> list);

	void onResult(int code, String msg);

	void onExit();

	void onDestroy();
}
