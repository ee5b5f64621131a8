/*
 * Acts as the host's user plugin: its constructor initializes QiXunSDK, and each supported action
 * delegates to that singleton.
 */
package com.cylatix.sdk;

import android.app.Activity;

import com.cylatix.sdk.utils.Arrays;

public class QiXunUser extends HYUPUserAdapter {
    /**
     * isSupportMethod checks names against this list.
     */
    private String[] supportedMethods = new String[]{"login", "switchLogin", "logout", "submitExtraData", "exit"};

    public QiXunUser(Activity activity) {
        QiXunSDK.getInstance().initSDK(HYUPSDK.getInstance().getSDKParams());
    }

    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }

    @Override
    public void exit() {
        QiXunSDK.getInstance().exit();
    }

    public void login() {
        QiXunSDK.getInstance().login();
    }

    public void switchLogin() {
        // Switching accounts simply starts a new login.
        QiXunSDK.getInstance().login();

    }

    public void logout() {
        QiXunSDK.getInstance().logout();
    }

    public void submitExtraData(UserExtraData data) {
        // Types 2 to 5 are forwarded; all others are dropped.
        if (data.getDataType() == 2 ||
                data.getDataType() == 3 ||
                data.getDataType() == 4 ||
                data.getDataType() == 5) {
            QiXunSDK.getInstance().submitRoleGameData(data);
        }
    }
}
