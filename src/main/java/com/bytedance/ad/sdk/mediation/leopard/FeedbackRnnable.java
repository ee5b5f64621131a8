/*
 * Builds one JSON report and posts it from a background thread, retrying on failure. The
 * constructor captures the device and app identifiers plus an optional ad property. run()
 * serializes them and sends them through HttpUtil.openHttpConnection. After an "ok" reply to a
 * request made without a uid, it stores the uid the server returns through CommonUtil.setUID.
 */
package com.bytedance.ad.sdk.mediation.leopard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackRnnable implements Runnable {

    Handler mHandler = null;

    final Context mContext;

    final String mUID;
    final String mIMEI;
    final String mPackageName;
    final FeedbackProperty mProperty;


    public FeedbackRnnable(Context context, String uId, String iMEI, String packageName, FeedbackProperty property) {
        mHandler = new Handler(Looper.getMainLooper());
        mContext = context;
        mUID = uId;
        mIMEI = iMEI;
        mPackageName = packageName;
        mProperty = property;
    }

    @Override
    public void run() {
        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq.put("uid", mUID);
            jsonReq.put("imei", mIMEI);
            jsonReq.put("packagename", mPackageName);
            jsonReq.put("versioncode", Build.VERSION.SDK_INT);

            // Without a property the report is only an activation flag, isactive 1. With one,
            // isactive is 0 and the ad unit fields and client time are added.
            if (mProperty != null) {
                jsonReq.put("isactive", 0);
                jsonReq.put("adunitid", mProperty.getAdUnitId());
                jsonReq.put("isvertical", mProperty.getIsVertical());
                jsonReq.put("adnetworkplatformid", mProperty.getAdNetworkPlatformId());
                jsonReq.put("adnetworkritid", mProperty.getAdNetworkRitId());
                jsonReq.put("preecpm", mProperty.getPreEcpm());

                // Local time in the device's default time zone, on a 24-hour clock.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date();
                jsonReq.put("clienttime", timeFormat.format(date));
            } else {
                jsonReq.put("isactive", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int sendCount = 0;

        // Up to three attempts, waiting 10 seconds after each failed one
        for (;;) {
            try {
                String jsonString = jsonReq.toString();
                StringBuilder returnBuilder = new StringBuilder();

                String serverAddress = System.getProperty("leopard.feedback.url", "https://feedback-server.example/leopard/feedback.jsp");
                // On a non-200 reply or a network error the builder stays empty, so the parse
                // below throws and the catch counts one failure. A 200 reply whose result is not
                // "ok" also counts as one failure.
                int responseCode = HttpUtil.openHttpConnection(serverAddress, jsonString, returnBuilder);
                String jsonReps = returnBuilder.toString().trim();
                JSONObject rspObj = new JSONObject(jsonReps);

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String result = rspObj.getString("result");

                    if (!result.equals("ok")) {
                        sendCount++;
                    } else {
                        // Store the uid assigned by the server when none is known yet
                        if (mUID == null || mUID.equals("")) {
                            if (rspObj.get("uid") != null) {
                                String uid = rspObj.getString("uid");
                                CommonUtil.setUID(mContext, uid);
                            }
                        }
                        break;
                    }
                } else {
                    sendCount++;
                }
            } catch (Exception e) {
                sendCount++;
            }

            // Reached only after a failure, because a success breaks before this sleep. Three
            // failures give three attempts and 30 seconds of waiting in total, with the last wait
            // just before the loop ends.
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }

            if (sendCount >= 3) {
                break;
            }
        }
    }
}
