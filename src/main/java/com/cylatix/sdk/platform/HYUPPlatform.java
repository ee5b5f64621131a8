package com.cylatix.sdk.platform;

import android.app.Activity;

import com.cylatix.sdk.HYUPSDK;
import com.cylatix.sdk.HYUPUserAdapter;
import com.cylatix.sdk.PayParams;
import com.cylatix.sdk.QiXunSDK;
import com.cylatix.sdk.QiXunUser;
import com.cylatix.sdk.UserExtraData;

/**
 * The game's entry to the HYUP SDK.
 */
public class HYUPPlatform {
    /**
     * Created on the first getInstance call, which takes no lock.
     */
    private static HYUPPlatform instance;

    private HYUPUserAdapter user;

    public static HYUPPlatform getInstance() {
        if (instance == null) {
            instance = new HYUPPlatform();
        }
        return instance;
    }

    public void init(Activity activity, HYUPInitListener listener) {
        // The activity and listener are kept first: the user plugin initialises the channel SDK,
        // which reads them.
        HYUPSDK.getInstance().init(activity, listener);
        // user stays null until init has run, so every other method here needs init first.
        user = new QiXunUser(activity);
    }

    /**
     * The activity argument is not passed on to the plugin.
     */
    public void login(Activity activity) {
        if (user.isSupportMethod("login")) {
            user.login();
        }
    }

    public void logout() {
        if (user.isSupportMethod("logout")) {
            user.logout();
        }
    }

    public void submitExtraData(UserExtraData data) {
        if (user.isSupportMethod("submitExtraData")) {
            user.submitExtraData(data);
        }
    }

    /**
     * Gets a HYUP order off the main thread, then pays it through the channel on the main thread;
     * no order is a pay failure.
     */
    public void pay(Activity activity, final PayParams params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String orderID = HYUPSDK.getInstance().getOrderID(params);
                HYUPSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Code 11 goes through HYUPSDK.onResult and reaches the listener's
                        // onPayResult.
                        if (orderID == null) {
                            HYUPSDK.getInstance().onResult(11, "get order failed");
                        } else {
                            // This writes to the caller's own params object, so that object must
                            // not be reused for a second pay that is still in flight.
                            params.setOrderID(orderID);
                            QiXunSDK.getInstance().pay(params);
                        }
                    }
                });
            }
        }).start();
    }

    public void exitSDK(HYUPExitListener listener) {
        // A channel with its own exit handles it; otherwise the game's listener shows the game's
        // own exit.
        if (user.isSupportMethod("exit")) {
            user.exit();
        } else {
            listener.onGameExit();
        }
    }
}
