/*
 * Declares the callbacks the game implements to hear SDK results. HYUPSDK calls onInitResult,
 * onLoginResult, onLogout, onPayResult and onResult with the codes it routes, such as 4 for a
 * verified login and 5 for a failed one.
 */
package com.cylatix.sdk.platform;

import com.cylatix.sdk.HYUPOrder;
import com.cylatix.sdk.ProductQueryResult;
import com.cylatix.sdk.verify.URealNameInfo;
import com.cylatix.sdk.verify.UToken;

import java.util.List;

/**
 * The game's listener for HYUP results, given to HYUPPlatform.init.
 */
public interface HYUPInitListener {

    void onDestroy();

    void onInitResult(int result, String msg);

    void onLoginResult(int result, UToken token);

    void onLogout();

    void onSinglePayResult(int result, HYUPOrder order);

    void onPayResult(int result, String msg);

    void onSwitchAccount(UToken token);

    void onRealnameResult(URealNameInfo info);

    void onProductQueryResult(List<ProductQueryResult> list);

    void onResult(int code, String msg);
}
