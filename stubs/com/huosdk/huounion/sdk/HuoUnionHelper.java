/*
 * One lazily made instance keeps the activity and callback given to init, and login, pay, logout,
 * role submission and exitGame all use them, so init must come first. Every answer except
 * exitGame's is posted to the main looper, so a test has to run that looper before it sees the
 * callback. pay reads the paid flag when it is called, so a later setPaid does not change an
 * answer already posted.
 */
package com.huosdk.huounion.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.huosdk.huounion.sdk.domain.pojo.UserToken;
import com.huosdk.huounion.sdk.pay.Order;
import com.huosdk.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.huosdk.huounion.sdk.user.HuoUnionUserInfo;

import java.util.UUID;

/**
 * Stand-in for the channel's sign-in and billing SDK. It answers through the callback on the main
 * thread: init succeeds, login issues this install's member id and a fresh token, logout and role
 * submission report back, pay answers unpaid unless a test set it paid, exitGame asks with a
 * two-button dialog (exit 1, cancel 0); the float button only tracks its visibility.
 */
public class HuoUnionHelper {
    private static HuoUnionHelper instance;

    private Activity activity;
    private IHuoUnionSDKCallback callback;
    private boolean paid;
    private boolean floatButtonShown;
    /** The last order and role event received, for tests. */
    public Order lastOrder;
    public HuoUnionUserInfo lastUserInfo;

    public static HuoUnionHelper getInstance() {
        if (instance == null) {
            instance = new HuoUnionHelper();
        }
        return instance;
    }

    /** Only tests call this: makes pay answer paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    private void answer(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void init(Activity activity, IHuoUnionSDKCallback callback, boolean landscape) {
        this.activity = activity;
        this.callback = callback;
        answer(new Runnable() {
            @Override
            public void run() {
                HuoUnionHelper.this.callback.onInitResult(1, "init success");
            }
        });
    }

    public void login() {
        SharedPreferences prefs = activity.getSharedPreferences("huounion_standin", Activity.MODE_PRIVATE);
        String memId = prefs.getString("mem_id", null);
        if (memId == null) {
            memId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("mem_id", memId).apply();
        }
        final UserToken token = new UserToken();
        token.cp_mem_id = memId;
        token.cp_user_token = UUID.randomUUID().toString();
        answer(new Runnable() {
            @Override
            public void run() {
                callback.onLoginSuccess(token);
            }
        });
    }

    public void logout() {
        answer(new Runnable() {
            @Override
            public void run() {
                callback.onLogoutFinished(1);
            }
        });
    }

    public void pay(Order order) {
        lastOrder = order;
        final boolean isPaid = paid;
        answer(new Runnable() {
            @Override
            public void run() {
                if (isPaid) {
                    callback.onPaySuccess();
                } else {
                    callback.onPayFail(-1, "not paid");
                }
            }
        });
    }

    public void submitRoleEvent(HuoUnionUserInfo userInfo) {
        lastUserInfo = userInfo;
        answer(new Runnable() {
            @Override
            public void run() {
                callback.submitRoleEventResult(1, "submit success");
            }
        });
    }

    public void exitGame() {
        new AlertDialog.Builder(activity)
                .setTitle("Exit")
                .setMessage("Exit the game?")
                .setCancelable(false)
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitGameResult(1);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitGameResult(0);
                    }
                })
                .show();
    }

    public void showFloatButton() {
        floatButtonShown = true;
    }

    public void hideFloatButton() {
        floatButtonShown = false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onRestart() {
    }
}
