/*
 * Talks to the EU server for login, order creation, order checking and payment completion, turning
 * SDK settings from EUSDK and PayParams fields into string parameter maps and parsing the replies.
 * The public request methods follow one order: fill a map, compute an MD5 sign over it with
 * EncryptUtils, add that sign as "sign", send the map through EUHttpUtils, then read the reply.
 * JSON replies carry a "state" code where 1 means success, plus a "data" object. On failure auth
 * gives an empty InternalUToken, check and getOrder give null, and completePay gives false.
 */
package com.eu.sdk.verify;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.eu.sdk.EUSDK;
import com.eu.sdk.PayParams;
import com.eu.sdk.log.Log;
import com.eu.sdk.utils.EUHttpUtils;
import com.eu.sdk.utils.EncryptUtils;
import com.eu.sdk.utils.GUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy for establishing connection with our server.
 */
public class EUProxy {
    /**
     * Authenticate with the EUServer.
     *
     * @param extension extension data passed to the server
     * @return InternalUToken object.
     */
    @SuppressLint("DefaultLocale")
    public static InternalUToken auth(String extension) {
        // Every path below assigns uToken, and the catch builds an empty token, so a network or
        // signing failure reaches the caller the same way as a failed login.
        InternalUToken uToken = null;

        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("appID", "" + EUSDK.getInstance().getAppID());
            params.put("channelID", "" + EUSDK.getInstance().getCurrChannel());
            params.put("subChannelID", "" + EUSDK.getInstance().getSubChannel());
            params.put("extension", extension);
            params.put("sdkVersionCode", EUSDK.getInstance().getSDKVersionCode());
            params.put("deviceID", GUtils.getDeviceID(EUSDK.getInstance().getContext()));

            // The sign is computed before "sign" is put into the map, so it covers only the
            // entries above; any parameter added after this line would be sent but not signed.
            String sign = EncryptUtils.md5Sign(params);
            params.put("sign", sign);

            String url = EUSDK.getInstance().getAuthURL();
            // Login is the only request sent with GET; check, completePay and getOrder use POST.
            String result = EUHttpUtils.httpGet(url, params);

            Log.d("EUSDK", "The sign is " + sign + " The auth result is " + result);

            // parseAuthResult also returns an empty token for an empty reply, a non-success state
            // or malformed JSON.
            uToken = parseAuthResult(result);
        } catch (Exception e) {
            Log.e("EUSDK", "euserver auth exception.", e);
            e.printStackTrace();
            uToken = new InternalUToken();
        }

        return uToken;
    }

    /**
     * check order status.
     *
     * @return check result or null.
     */
    @SuppressLint("DefaultLocale")
    public static UCheckResult check(PayParams payParams) {
        // Stays null when payParams is null, the reply is empty, or parsing or the request throws.
        UCheckResult uCheckResult = null;
        if (payParams != null) {
            try {
                String orderId = payParams.getOrderID();
                // System.nanoTime is a monotonic counter, not wall-clock time, so "t" changes
                // between requests but does not encode a date.
                String t = System.nanoTime() + "";

                Map<String, String> params = new HashMap<String, String>();
                params.put("appID", EUSDK.getInstance().getAppID() + "");
                params.put("channelID", EUSDK.getInstance().getCurrChannel() + "");
                params.put("orderID", orderId);
                params.put("t", t);

                String sign = EncryptUtils.md5Sign(params);
                params.put("sign", sign);

                String url = EUSDK.getInstance().getPayCheckURL();

                String result = EUHttpUtils.httpPost(url, params);

                Log.d("EUSDK", "pay check the sign is " + sign
                        + " The http post result is " + result);

                // An empty reply skips parsing and leaves the result null.
                if (!TextUtils.isEmpty(result)) {

                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        // Missing "suc" or "state" fields default to 0, so a valid JSON reply
                        // without them still yields UCheckResult(0, 0) rather than null.
                        int suc = jsonObject.optInt("suc", 0);
                        int state = jsonObject.optInt("state", 0);
                        uCheckResult = new UCheckResult(suc, state);

                    } catch (Exception e) {
                        // Malformed JSON is caught here rather than by the outer catch, so it
                        // yields null without the error log line.
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                Log.e("EUSDK", "euserver check exception.", e);
                e.printStackTrace();
            }
        }

        return uCheckResult;
    }

    /**
     * complete order
     *
     * @return true if the server answered SUCCESS.
     */
    @SuppressLint("DefaultLocale")
    public static boolean completePay(PayParams payParams) {
        // Stays false unless the server body is exactly the text SUCCESS, ignoring case.
        boolean flag = false;

        if (payParams != null) {
            try {
                String orderId = payParams.getOrderID();
                String t = System.nanoTime() + "";

                Map<String, String> params = new HashMap<String, String>();
                params.put("appID", EUSDK.getInstance().getAppID() + "");
                params.put("channelID", EUSDK.getInstance().getCurrChannel() + "");
                params.put("orderID", orderId);
                // A null channel order ID is sent as an empty string, so the key is present in
                // both the map and the sign.
                params.put("channelOrderID", payParams.getChannelOrderID() == null ? "" : payParams.getChannelOrderID());
                params.put("t", t);

                String sign = EncryptUtils.md5Sign(params);
                params.put("sign", sign);

                String url = EUSDK.getInstance().getPayCompleteURL();

                String result = EUHttpUtils.httpPost(url, params);

                Log.d("EUSDK", "completePay the sign is " + sign
                        + " The http get result is " + result);

                // The whole body must match. "success" or "Success" count, but surrounding
                // whitespace or a JSON wrapper do not. Calling equalsIgnoreCase on the constant
                // keeps a null result from throwing.
                if ("SUCCESS".equalsIgnoreCase(result)) {
                    flag = true;
                }
            } catch (Exception e) {
                Log.e("EUSDK", "euserver completePay exception.", e);
                e.printStackTrace();
            }
        }

        return flag;
    }

    /**
     * Build the md5 sign for an order request.
     *
     * @return The sign.
     */
    @SuppressLint("DefaultLocale")
    private static String generateSign(UToken uToken, PayParams payParams) throws UnsupportedEncodingException {

        // The cast truncates toward zero after scaling to cents, so 6.5 becomes 650. getOrder
        // derives its amount through BigDecimal instead.
        int priceInt = (int) (payParams.getPrice() * 100d);

        Map<String, String> params = new HashMap<String, String>();
		// Without a token the user ID is sent as "0".
		params.put("userID", uToken == null ? "0" : uToken.getUserID() + "");
        params.put("productID", payParams.getProductId() == null ? "" : payParams.getProductId());
        params.put("productName", payParams.getProductName() == null ? "" : payParams.getProductName());
        params.put("productDesc", payParams.getProductDesc() == null ? "" : payParams.getProductDesc());
        params.put("money", priceInt + "");
        params.put("roleID", payParams.getRoleId() == null ? "" : payParams.getRoleId());
        params.put("roleName", payParams.getRoleName() == null ? "" : payParams.getRoleName());
        params.put("roleLevel", String.valueOf(payParams.getRoleLevel()));
        params.put("serverID", payParams.getServerId() == null ? "" : payParams.getServerId());
        params.put("serverName", payParams.getServerName() == null ? "" : payParams.getServerName());
        params.put("extension", payParams.getExtension() == null ? "" : payParams.getExtension());

        // 计费回调地址
        if (!TextUtils.isEmpty(payParams.getPayNotifyUrl())) {
            // notifyUrl joins the signed set only when non-empty, so its absence changes which
            // keys the sign covers.
            params.put("notifyUrl", payParams.getPayNotifyUrl());
        }

        // App and channel IDs are included only for single-player games, and the sub-channel only
        // when it is above 0.
        if (EUSDK.getInstance().isSingleGame()) {
            params.put("appID", EUSDK.getInstance().getAppID() + "");
            params.put("channelID", EUSDK.getInstance().getCurrChannel() + "");
            if (EUSDK.getInstance().getSubChannel() > 0) {
                params.put("subChannelID", EUSDK.getInstance().getSubChannel() + "");
            }
        }
        // Only the sign is returned. The map is not sent from here and gets no "sign" entry.
        String sign = EncryptUtils.md5Sign(params);

        Log.d("EUSDK", "The getOrderID sign is " + sign);

        return sign;
    }

    /**
     * Creates a server order for payParams and returns the parsed UOrder, or null when the user
     * has no token in a non-single-player game, the request fails, or the server state is neither
     * 1 nor 13.
     */
    public static UOrder getOrder(PayParams payParams) {
        UOrder uOrder = null;
        try {
            UToken uToken = EUSDK.getInstance().getUToken();
            // Single-player games may order without login. In that case uToken is null and userID
            // falls back to "0".
            if (null == uToken && !EUSDK.getInstance().isSingleGame()) {
                Log.e("EUSDK", "The user not logined. the token is null");
            } else {

                Map<String, String> params = new HashMap<String, String>();

                // 扩大100倍, 转换为 int类型的金额大小, 单位为分.
                BigDecimal bigDecimal = new BigDecimal(Double.toString(payParams.getPrice()));
                // BigDecimal is built from the printed decimal text, so multiplying by 100 is
                // exact: 19.99 becomes 1999.00 and intValue gives 1999. intValue then drops any
                // fraction below one cent, so 0.005 gives 0.
                bigDecimal = bigDecimal.multiply(BigDecimal.TEN.multiply(BigDecimal.TEN));
                android.util.Log.d("EUSDK", "getPriceInt: " + bigDecimal.intValue());
                android.util.Log.d("EUSDK", "getPrice: " + bigDecimal);

                params.put("userID", uToken == null ? "0" : uToken.getUserID() + "");
                // Unlike generateSign, these values go in as-is, so null fields are stored as null
                // map values rather than empty strings.
                params.put("productID", payParams.getProductId());
                params.put("productName", payParams.getProductName());
                params.put("productDesc", payParams.getProductDesc());
                params.put("money", bigDecimal.intValue() + "");
                // String concatenation turns a null role ID into the text "null", unlike the
                // neighbouring fields.
                params.put("roleID", payParams.getRoleId() + "");
                params.put("roleName", payParams.getRoleName());
                params.put("roleLevel", payParams.getRoleLevel() + "");
                params.put("serverID", payParams.getServerId());
                params.put("serverName", payParams.getServerName());
                params.put("extension", payParams.getExtension());

                // 计费回调地址
                params.put("notifyUrl", payParams.getPayNotifyUrl());

                // extInfo and productType are added only when non-empty, so otherwise they are
                // neither sent nor signed.
                if (!TextUtils.isEmpty(payParams.getExtInfo())) {
                    // 透传信息
                    params.put("extInfo", payParams.getExtInfo());
                }

                if (!TextUtils.isEmpty(payParams.getProductType())) {
                    // 透传信息
                    params.put("productType", payParams.getProductType() + "");
                }

                // Unlike generateSign, subChannelID is always included here for single-player
                // games, even when it is 0 or less.
                if (EUSDK.getInstance().isSingleGame()) {
                    params.put("appID", EUSDK.getInstance().getAppID() + "");
                    params.put("channelID", EUSDK.getInstance().getCurrChannel() + "");
                    params.put("subChannelID", EUSDK.getInstance().getSubChannel() + "");
                }
                // signType and sdkVersionCode are put before signing, so the sign covers them too.
                params.put("signType", "md5");

                String sdkVersion = EUSDK.getInstance().getSDKVersionCode();
                params.put("sdkVersionCode", sdkVersion);


                String sign = EncryptUtils.md5Sign(params);
                // Added last so the sign is not part of its own input.
                params.put("sign", sign);
                String url = EUSDK.getInstance().getOrderURL();

                String result = EUHttpUtils.httpPost(url, params);

                Log.d("EUSDK", "The order result is " + result);

                // The requested product ID becomes the fallback when the reply omits "productID".
                uOrder = parseOrderResult(payParams.getProductId(), result);

            }

        } catch (Exception e) {
            // Any exception leaves uOrder null, which the caller cannot tell apart from a
            // server-side failure.
            e.printStackTrace();
        }
        return uOrder;
    }

    /**
     * Parse the auth result, generate the UToken.
     *
     * @param result The auth result from the EUServer.
     * @return UToken; an empty one if auth failed.
     */
    private static InternalUToken parseAuthResult(String result) {
        InternalUToken uToken = null;
        if (null == result || TextUtils.isEmpty(result)) {
            uToken = new InternalUToken();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);

                // getInt and getJSONObject throw when a key is missing. The catch then returns an
                // empty token, so even a failure reply must contain "data" for its state 21 or 22
                // message to survive.
                int state = jsonObject.getInt("state");
                JSONObject dataObject = jsonObject.getJSONObject("data");

                if (state != 1) {
                    // auth failed.
                    uToken = new InternalUToken();
                    Log.d("EUSDK", "auth failed. the state is " + state);

                    // state 为 21 或 22 时, 携带具体信息 msg.
                    if (state == 21 || state == 22) {
                        // Only states 21 and 22 copy the state and message into the token. Other
                        // failures return a token with its default fields.
                        String msg = dataObject.optString("msg");
                        uToken.setState(state);
                        uToken.setMsg(msg);
                    }
                } else {

                    // optString and optInt return "" and 0 for missing keys, so a success reply
                    // with partial data still builds a token with empty fields.
                    String extension = dataObject.optString("extension");

                    String sdkUserID = dataObject.optString("sdkUserID");
                    String sdkUserName = dataObject.optString("sdkUserName");

                    String userID = dataObject.optString("userID");

                    String userName = dataObject.optString("username");

                    String toCpUid = dataObject.optString("toCpUid");
                    String token = dataObject.optString("token");

                    String timestamp = dataObject.optString("timestamp");
                    String domain = dataObject.optString("domain");
                    int activateSwitch = dataObject.optInt("activateSwitch");
                    // The constructor takes toCpUid first, which differs from the order the fields
                    // were read in; keep the argument order when editing.
                    uToken = new InternalUToken(toCpUid, userID, sdkUserID, userName,
                            sdkUserName, token, extension, timestamp, domain, activateSwitch);
                }
            } catch (JSONException e) {
                // 解析过程出现异常。
                uToken = new InternalUToken();
                e.printStackTrace();
            }
        }
        return uToken;
    }

    /**
     * Parse the order result and get the UOrder object.
     *
     * @param def    The default productID.
     * @param result The result from EU server.
     * @return UOrder object if success or null.
     */
    private static UOrder parseOrderResult(String def, String result) {
        UOrder order = null;
        try {
            // An empty or non-JSON reply throws here and is caught below, giving null.
            JSONObject jsonObject = new JSONObject(result);
            int state = jsonObject.getInt("state");
            JSONObject dataObject = jsonObject.getJSONObject("data");
            if (state == 1) {
                String orderID = dataObject.optString("orderID");
                // When the server omits "productID", the def argument is used, which getOrder
                // passes as the requested product ID.
                String extension = dataObject.optString("extension", "");
                String productID = dataObject.optString("productID", def);

                // 切换流程地址.
                String flowUrl = dataObject.optString("switchFlowUrl");
                order = new UOrder(orderID, extension, productID, flowUrl);
            } else {
                if (state == 13) {
                    // State 13 produces a UOrder holding only state and msg, with a null order ID,
                    // so callers must check getState or getOrder before using it.
                    String msg = dataObject.optString("msg");
                    order = new UOrder(state, msg);
                } else {
                    // Any other non-success state only logs and returns null.
                    Log.d("EUSDK", "get order failed. the state is " + state);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return order;
    }

    /**
     * Parse the update check result.
     *
     * @param result The result from the server.
     * @return UpdateEntity; an empty one if parsing failed.
     */
    private static UpdateEntity parseUpdateResult(String result) {
        // Every path assigns a non-null UpdateEntity. An empty reply, a non-1 state or a JSON
        // error gives the no-argument instance.
        UpdateEntity updateEntity;
        if (TextUtils.isEmpty(result)) {
            updateEntity = new UpdateEntity();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                int state = jsonObject.getInt("state");

                // "data" is read before the state is checked, so a failure reply without it goes
                // through the JSONException path; both paths yield an empty entity.
                JSONObject dataObject = jsonObject.getJSONObject("data");
                if (state != 1) {
                    Log.d("EUSDK", "auth failed. the state is " + state);
                    updateEntity = new UpdateEntity();
                } else {
                    // Missing keys become "" or false through the opt getters, so a sparse success
                    // reply reads as no update needed.
                    updateEntity = new UpdateEntity(dataObject.optString("versionName"),
                            dataObject.optString("versionExplain"),
                            dataObject.optBoolean("needUpdate"),
                            dataObject.optBoolean("forceUpdate"),
                            dataObject.optString("downloadAddress"),
                            dataObject.optString("packSize"));
                }
            } catch (JSONException e) {
                updateEntity = new UpdateEntity();
                e.printStackTrace();
            }
        }

        return updateEntity;
    }
}
