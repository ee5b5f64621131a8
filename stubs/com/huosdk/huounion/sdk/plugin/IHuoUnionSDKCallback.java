package com.huosdk.huounion.sdk.plugin;

import com.huosdk.huounion.sdk.domain.pojo.UserToken;

/**
 * Stand-in for the channel's sign-in and billing SDK: the callback through which it answers the
 * game.
 */
public interface IHuoUnionSDKCallback {

    void onInitResult(int resultCode, String resultMsg);

    void submitRoleEventResult(int type, String msg);

    void onPaySuccess();

    void onPayFail(int code, String msg);

    void onLogoutFinished(int code);

    void onExitGameResult(int code);

    void onLoginSuccess(UserToken userToken);

    void onLoginFail(int code, String msg);
}
