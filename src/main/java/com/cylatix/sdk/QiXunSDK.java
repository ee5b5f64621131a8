/*
 * Connects the host HYUPSDK to the HuoUnionHelper channel library. initSDK first registers an
 * activity callback that passes lifecycle events to HuoUnionHelper, then initializes the channel
 * with the current screen orientation. One IHuoUnionSDKCallback turns channel results into HYUPSDK
 * result codes. Login, logout, pay and exit delegate to HuoUnionHelper and print any exception
 * instead of throwing it, but submitRoleGameData has no such guard. An isLogin flag, set and
 * cleared by the login and logout callbacks, decides whether the float button is shown when the
 * activity resumes.
 */
package com.cylatix.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.huosdk.huounion.sdk.HuoUnionHelper;
import com.huosdk.huounion.sdk.domain.pojo.UserToken;
import com.huosdk.huounion.sdk.pay.Order;
import com.huosdk.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.huosdk.huounion.sdk.user.HuoUnionUserInfo;
import com.cylatix.sdk.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class QiXunSDK {
    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static QiXunSDK instance;
    private static final String TAG = "HYUPSDK";

    /**
     * Written only from channel callbacks and read in onResume, so the float button appears only
     * while a login is active.
     */
    private boolean isLogin = false;

    public static QiXunSDK getInstance() {
        if (instance == null) {
            instance = new QiXunSDK();
        }

        return instance;
    }

    public void exit() {
        try {
            HuoUnionHelper.getInstance().exitGame();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initSDK(SDKParams params) {
        try {
            // Each override runs the adapter's default first, then forwards the same arguments to
            // HuoUnionHelper; onResume and onStop toggle the float button instead.
            HYUPSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

                @Override
                public void onActivityResult(int requestCode, int resultCode,
                                             Intent data) {
                    super.onActivityResult(requestCode, resultCode, data);

                    HuoUnionHelper.getInstance().onActivityResult(requestCode, resultCode, data);
                }

                @Override
                public void onNewIntent(Intent intent) {
                    super.onNewIntent(intent);
                    HuoUnionHelper.getInstance().onNewIntent(intent);
                }

                @Override
                public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                    super.onRequestPermissionResult(requestCode, permissions, grantResults);
                    HuoUnionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
                }

                @Override
                public void onRestart() {
                    super.onRestart();
                    HuoUnionHelper.getInstance().onRestart();
                }

                @Override
                public void onResume() {
                    super.onResume();
                    // onStop always hides the button, so a logged-in user sees it again on each
                    // resume, while a logged-out user never sees it.
                    if(isLogin) {
                        HuoUnionHelper.getInstance().showFloatButton();
                    }
                }

                @Override
                public void onStop() {
                    super.onStop();
                    HuoUnionHelper.getInstance().hideFloatButton();
                }
            });
            // Runs after the activity callback is registered, so lifecycle events reach the
            // channel from initialization onward.
            this.initQiXunSDK();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void login() {
        try {
            HuoUnionHelper.getInstance().login();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logout() {
        try {
            HuoUnionHelper.getInstance().logout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pay(PayParams params) {
        try {
            Order order = new Order();
            order.setIsStandard(2);
            // 币种
            order.setCurrency("CNY");
            // 游戏CP 订单号
            order.setCpOrderId(params.getOrderID());
            // 支付价格
            order.setProductPrice(params.getPrice());
            // 游戏商品 ID
            order.setProductId(params.getProductId());
            // 支付商品数量
            order.setProductCnt(1);
            // 游戏商品名称
            order.setProductName(params.getProductName());
            // 游戏商品描述
            order.setProductDesc(params.getProductDesc());
            // The game order ID is sent both as the CP order ID and as the extension field.
            order.setExt(params.getOrderID());

            HuoUnionHelper.getInstance().pay(order);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void submitRoleGameData(UserExtraData data) {
        // Maps host data types to channel event strings: 2 to "2", 4 to "3", 5 to "4", and any
        // other type, including 3 from QiXunUser, to the default "1".
        String event = "1";
        switch (data.getDataType()) {
            case 2:
                event = "2";
                break;
            case 4:
                event = "3";
                break;
            case 5:
                event = "4";
                break;
        }
        HuoUnionUserInfo userInfo = new HuoUnionUserInfo();
        userInfo.setEvent(event);
        userInfo.setServerId(String.valueOf(data.getServerID()));
        userInfo.setServerName(data.getServerName());
        userInfo.setRoleId(data.getRoleID());
        userInfo.setRoleName(data.getRoleName());
        // A null or empty level becomes 1 and an empty vip becomes 0; non-numeric text makes
        // Integer.parseInt throw NumberFormatException, which nothing here catches.
        int roleLevel = 1;
        if (data.getRoleLevel() != null && !data.getRoleLevel().equals("")) {
            roleLevel = Integer.parseInt(data.getRoleLevel());
        }
        userInfo.setRoleLevel(roleLevel);
        int vip = 0;
        if (data.getVip() != null && !data.getVip().equals("")) {
            vip = Integer.parseInt(data.getVip());
        }
        userInfo.setRoleVip(vip);
        HuoUnionHelper.getInstance().submitRoleEvent(userInfo);
    }

    private void initQiXunSDK() {
        try {
            // Orientation is read once from the host activity at init time, and later rotations
            // are not passed to the channel.
            boolean landscape = isLandscape(HYUPSDK.getInstance().getContext());
            HuoUnionHelper.getInstance().init(HYUPSDK.getInstance().getContext(), new IHuoUnionSDKCallback() {
                @Override
                public void onInitResult(int resultCode, String resultMsg) {
                    // Only channel code 1 counts as success; any other code is reported to the
                    // host as code 2 along with the logged message.
                    if (resultCode == 1) {
                        Log.i(TAG, "init success");
                        HYUPSDK.getInstance().onResult(1, "init success");
                    } else {
                        Log.e(TAG, "init failed. msg=" + resultMsg);
                        HYUPSDK.getInstance().onResult(2, "init failed");
                    }
                }

                @Override
                public void submitRoleEventResult(int type, String msg) {
                    Log.i(TAG, "submit role result code=" + type + " mag=" + msg);
                    // Role submission results are only logged and never reported back to the host.
                    if (type == 1) {
                        Log.i(TAG, "submit role success");
                    }
                }

                @Override
                public void onPaySuccess() {
                    Log.i(TAG, "paySuccess.");
                    // Payment outcomes reach the host as code 10 for success and 11 for failure,
                    // without the channel's code or message.
                    HYUPSDK.getInstance().onResult(10, "pay success");
                }

                @Override
                public void onPayFail(int code, String msg) {
                    Log.e(TAG, "pay failed. code=" + code + " msg=" + msg);
                    HYUPSDK.getInstance().onResult(11, "pay failed");
                }

                public void onLogoutFinished(int code) {
                    Log.i(TAG, "logout. code=" + code);
                    // Clearing the flag stops the next onResume from showing the float button.
                    QiXunSDK.this.isLogin = false;
                    HYUPSDK.getInstance().onLogout();
                }

                public void onExitGameResult(int code) {
                    Log.i(TAG, "exit code=" + code);
                    // Only code 1 finishes the host activity and ends the process; any other code
                    // leaves the game running.
                    if (code == 1) {
                        HYUPSDK.getInstance().getContext().finish();
                        System.exit(1);
                    }
                }

                @Override
                public void onLoginSuccess(UserToken userToken) {
                    QiXunSDK.this.isLogin = true;
                    Log.i(TAG, "login success. msg=" + userToken.toString());
                    // The host receives a JSON string with mem_id and user_token; if building it
                    // fails, the host gets code 5, the same as a failed login.
                    try {
                        JSONObject userJson = new JSONObject();
                        userJson.put("mem_id", userToken.cp_mem_id);
                        userJson.put("user_token", userToken.cp_user_token);

                        HYUPSDK.getInstance().onLoginResult(userJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        HYUPSDK.getInstance().onResult(5, "login exception");
                    }
                }

                @Override
                public void onLoginFail(int code, String msg) {
                    Log.e(TAG, "login failed. code=" + code + " msg=" + msg);
                    QiXunSDK.this.isLogin = false;
                    HYUPSDK.getInstance().onResult(5, "login failed");
                }
            }, landscape);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断 当前屏幕是横屏还是竖屏。
     *
     * @param activity
     * @return true 表示横屏
     */
    private boolean isLandscape(Activity activity) {
        int ori = activity.getResources().getConfiguration().orientation; // 获取屏幕方向
        // Any orientation other than landscape, including undefined, is treated as portrait, so
        // the method returns true only for ORIENTATION_LANDSCAPE.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            ori = Configuration.ORIENTATION_LANDSCAPE;
        } else {
            ori = Configuration.ORIENTATION_PORTRAIT;
        }

        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            return false;
        } else {
            //横屏
            return true;
        }
    }
}
