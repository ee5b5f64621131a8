/*
 * Keeps the HYUP SDK's shared state in one instance that is made on first use: the game activity
 * and listener from init, the settings read from an asset properties file, the token of the last
 * verified login and the registered lifecycle callbacks. A login goes from onLoginResult to auth
 * on a new thread, which signs the request and calls the server. The result then comes back to the
 * main thread, where the token is stored and the listener is told. getOrderID reuses the stored
 * token and the same signing, so it needs init and a successful login first. Each lifecycle method
 * hands its event to every callback in the order they were added.
 */
package com.cylatix.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.cylatix.sdk.log.Log;
import com.cylatix.sdk.platform.HYUPInitListener;
import com.cylatix.sdk.verify.UToken;
import com.eu.sdk.utils.EUHttpUtils;
import com.eu.sdk.utils.GUtils;

import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

/**
 * HYUP SDK core: keeps the settings, the activity and the game's listener, hands lifecycle events
 * on, verifies logins and gets orders from the HYUP server.
 */
public class HYUPSDK {
    /**
     * Made by the first getInstance call and reused by every later one.
     */
    private static HYUPSDK instance;
    private static final String TAG = "HYUPSDK";
    private static final String CONFIG_FILE = "hyup_developer_config.properties";

    private Activity context;
    private HYUPInitListener listener;
    /**
     * Stays null when the properties file cannot be read. Then every getString call in auth,
     * getOrderID and sign throws, which those methods catch, so they return null.
     */
    private SDKParams sdkParams;
    /**
     * Set only by a successful login on the main thread; getOrderID reads its user ID, so an order
     * asked for before any login ends in null.
     */
    private UToken uToken;
    /**
     * Callbacks are added and never removed, so one added twice gets each event twice.
     */
    private List<ActivityCallbackAdapter> activityCallbacks = new ArrayList<ActivityCallbackAdapter>();

    public static HYUPSDK getInstance() {
        if (instance == null) {
            instance = new HYUPSDK();
        }
        return instance;
    }

    public void init(Activity activity, HYUPInitListener listener) {
        this.context = activity;
        this.listener = listener;
        try {
            Properties configs = new Properties();
            // Any failure here is logged and swallowed, so init itself does not throw for a
            // missing or bad file, and sdkParams keeps its old value, null on the first call.
            InputStream in = activity.getAssets().open(CONFIG_FILE);
            configs.load(in);
            in.close();
            this.sdkParams = new SDKParams(configs);
        } catch (Exception e) {
            Log.e(TAG, "read " + CONFIG_FILE + " failed. " + e);
        }
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        activityCallbacks.add(callback);
    }

    public void runOnMainThread(Runnable runnable) {
        // A new Handler on the main looper posts the runnable, so it runs later on the main
        // thread, even when this is called from the main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Routes a plugin result to the game's listener: 1/2 init, 5 login failure, 10/11 pay.
     */
    public void onResult(int code, String msg) {
        // Codes 1 and 2 reach onInitResult and codes 10 and 11 reach onPayResult, each with its
        // value kept. Any other code except 5 goes to the generic onResult, e.g. code 7 becomes
        // onResult(7, msg). The listener must already be set by init.
        switch (code) {
            case 1:
            case 2:
                listener.onInitResult(code, msg);
                break;
            case 5:
                // The message is dropped, so a login failure reaches the listener as 5 with a null
                // token.
                listener.onLoginResult(5, null);
                break;
            case 10:
            case 11:
                listener.onPayResult(code, msg);
                break;
            default:
                listener.onResult(code, msg);
                break;
        }
    }

    /**
     * Verifies the channel login (JSON extension) with the HYUP server off the main thread and
     * reports 4 with the token, or 5, on the main thread.
     */
    public void onLoginResult(final String extension) {
        // auth runs on a new thread and only its result is posted back, so uToken and the listener
        // are touched only on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Null on any failure: a request or parse error, a missing field, or a state other
                // than 1.
                final UToken token = auth(extension);
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (token == null) {
                            listener.onLoginResult(5, null);
                        } else {
                            uToken = token;
                            listener.onLoginResult(4, token);
                        }
                    }
                });
            }
        }).start();
    }

    public void onLogout() {
        listener.onLogout();
    }

    /**
     * Asks the HYUP server for an order for the logged-in user; blocks, so call it off the main
     * thread. Returns null when there is no order.
     */
    public String getOrderID(PayParams params) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            // Throws when no login has set uToken; the catch below turns that into a null result.
            map.put("userID", String.valueOf(uToken.getUserID()));
            map.put("productID", params.getProductId());
            map.put("productName", params.getProductName());
            // 金额单位为分
            map.put("money", String.valueOf(Math.round(params.getPrice() * 100)));
            map.put("extension", params.getExtension());
            map.put("appID", sdkParams.getString("HYUP_APPID"));
            map.put("channelID", sdkParams.getString("HYUP_Channel"));
            // The sign covers the entries put so far, so an entry added after this line would be
            // sent unsigned.
            map.put("sign", sign(map));
            // The configured server URL is joined straight onto the path, so it needs its trailing
            // slash.
            String result = EUHttpUtils.httpPost(sdkParams.getString("HYUP_SERVER_URL") + "pay/getOrderID", map);
            Log.i(TAG, "order result " + result);
            JSONObject json = new JSONObject(result);
            // Only state 1 counts as success. Any other state falls through to the null return,
            // and a missing data or orderID field throws and is caught.
            if (json.getInt("state") == 1) {
                return json.getJSONObject("data").getString("orderID");
            }
        } catch (Exception e) {
            Log.e(TAG, "get order failed. " + e);
        }
        return null;
    }

    private UToken auth(String extension) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("appID", sdkParams.getString("HYUP_APPID"));
            map.put("channelID", sdkParams.getString("HYUP_Channel"));
            map.put("extension", extension);
            map.put("sign", sign(map));
            String result = EUHttpUtils.httpGet(sdkParams.getString("HYUP_SERVER_URL") + "user/getToken", map);
            Log.i(TAG, "auth result " + result);
            JSONObject json = new JSONObject(result);
            if (json.getInt("state") == 1) {
                JSONObject data = json.getJSONObject("data");
                // The token keeps the server's numeric user ID, the channel's user ID and the
                // token string.
                return new UToken(data.getLong("userID"), data.getString("sdkUserID"), data.getString("token"));
            }
        } catch (Exception e) {
            Log.e(TAG, "auth failed. " + e);
        }
        return null;
    }

    /**
     * md5 (lowercase hex) of the sorted k=v&k=v text followed by the app key.
     */
    private String sign(Map<String, String> params) throws Exception {
        String text = GUtils.generateUrlSortedParamString(params, "&", false) + sdkParams.getString("HYUP_APPKEY");
        // The text is encoded as UTF-8 before hashing, so values with non-ASCII text, such as a
        // Chinese product name, hash the same on every device.
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Each byte is masked to 0..255 and printed as two lowercase hex digits, so the
            // 16-byte digest always gives 32 characters; e.g. byte -1 prints ff and byte 10 prints
            // 0a.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onConfigurationChanged(newConfig);
        }
    }

    public void onDestroy() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onNewIntent(intent);
        }
    }

    public void onPause() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onPause();
        }
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    public void onRestart() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onRestart();
        }
    }

    public void onResume() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onResume();
        }
    }

    public void onStart() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onStart();
        }
    }

    public void onStop() {
        for (ActivityCallbackAdapter callback : activityCallbacks) {
            callback.onStop();
        }
    }
}
