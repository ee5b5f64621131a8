/*
 * Bridges the EU SDK to HYUPPlatform. init registers one listener that turns the platform's
 * numeric result codes into EUSDK callbacks, and it installs an activity callback that forwards
 * Activity lifecycle events to HYUPSDK. login, logout and pay rely on init having run first, and
 * ZJHuanYuUser calls init from its constructor. pay and submitExtraData copy the EU data objects
 * field by field into the platform's own PayParams and UserExtraData types. exit reports to EUSDK
 * only when the platform confirms that the game is exiting.
 */
package com.eu.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.cylatix.sdk.HYUPOrder;
import com.cylatix.sdk.HYUPSDK;
import com.cylatix.sdk.platform.HYUPExitListener;
import com.cylatix.sdk.platform.HYUPInitListener;
import com.cylatix.sdk.platform.HYUPPlatform;
import com.cylatix.sdk.verify.URealNameInfo;
import com.cylatix.sdk.verify.UToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZJHuanYuSDK {
	private static ZJHuanYuSDK instance;
	private String TAG = "EUSDK_ZJ";
	private UserExtraData userExtraDataIAction;
	private PayParams payParamsIAction;
	
	/**
	 * Created lazily on the first call, and the same instance is then shared by the pay and user
	 * plugins.
	 */
	public static ZJHuanYuSDK getInstance() {
		if (instance == null){
			instance = new ZJHuanYuSDK();
		}
		
		return instance;
	}
	
	public void init() {
		//HYUPPlatformInstance初始化，确保在上传额外数据，支付前调用过init
		HYUPPlatform.getInstance().init(EUSDK.getInstance().getContext(), new HYUPInitListener() {
			@Override
			public void onDestroy() {
				Log.d("HYUPSDK", "game onDestroy callback called.");
			}
			
			@Override
			public void onInitResult(int result, String msg) {
				Log.d(TAG, "init result.code:"+result+";msg:"+msg);
				// Only codes 1 and 2 are forwarded to EUSDK, and any other init code is logged and
				// ignored.
				switch (result) {
					case 1:
						Log.e(TAG,"用户初始化成功");
						EUSDK.getInstance().onResult(1, "init success");
						break;
					case 2:
						Log.e(TAG,"用户初始化失败");
						EUSDK.getInstance().onResult(2, "init fail");
						break;
					default:
						break;
				}
			}

			@Override
			public void onLoginResult(int result, UToken token) {
				// Code 4 is success and code 5 is failure; other codes are dropped without a
				// callback.
				switch (result) {
					case 4:
						Log.e(TAG,"登录成功");
						Long userId = token.getUserID();
						String tokenValue = token.getToken();

						// The login result goes to EUSDK as JSON with the keys userID and token,
						// built from getUserID.
						JSONObject object = new JSONObject();
						try {
							object.put("userID", userId);
							object.put("token", tokenValue);

							EUSDK.getInstance().onLoginResult(object.toString());
							// Agreement is set only after onLoginResult returns without throwing;
							// if the JSON step fails, the catch reports code 5 instead.
							EUSDK.getInstance().setAgreement(true);
						}catch (Exception e){
							// JSON failure reuses code 5, the same as a failed login, so only the
							// message "json fail" tells the two apart.
							EUSDK.getInstance().onResult(5, "json fail");
							e.printStackTrace();
						}

						break;
					case 5:
						Log.e(TAG,"登录失败");
						EUSDK.getInstance().onResult(5, "login fail");
						break;
					default:
						break;
				}
			}
			
			@Override
			public void onLogout() {
				EUSDK.getInstance().onLogout();
			}


			@Override
			public void onSinglePayResult(int result, HYUPOrder order) {
			}


			@Override
			public void onPayResult(int result, String msg) {
				Log.d(TAG, "pay result. code:"+result+";orderID:"+msg);
				// Pay codes 10, 11, 33 and 34 are passed to EUSDK unchanged with a fixed English
				// message, while msg is only logged.
				switch (result){
					case 10:{
						EUSDK.getInstance().onResult(10, "pay success");
					}
					break;
					case 11:{
						EUSDK.getInstance().onResult(11, "pay failed");
					}
					break;
					case 33:{
						EUSDK.getInstance().onResult(33, "pay cancel");
					}
					break;
					case 34:{
						EUSDK.getInstance().onResult(34, "pay unknown");
					}
					break;
					default:
						break;
				}
			}

			@Override
			public void onSwitchAccount(UToken token) {
				try {
					// Unlike login, the switch-account JSON uses the key uid filled from
					// getSdkUserID.
					JSONObject object = new JSONObject();
					object.put("token",token.getToken());
					object.put("uid", token.getSdkUserID());

					EUSDK.getInstance().onSwitchAccount(object.toString());
				}catch (JSONException e){
					e.printStackTrace();
				}
			}

			@Override
			public void onRealnameResult(URealNameInfo uRealNameInfo) {

			}

			@Override
			public void onProductQueryResult(List<com.cylatix.sdk.ProductQueryResult> list) {

			}

			@Override
			public void onResult(int i, String s) {

			}
		});

		// Each override calls the adapter's super method first and then forwards the same
		// arguments to HYUPSDK.
		EUSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){

			@Override
			public void onActivityResult(int requestCode, int responseCode, Intent intent) {
				super.onActivityResult(requestCode, responseCode, intent);
				HYUPSDK.getInstance().onActivityResult(requestCode,responseCode,intent);
			}

			@Override
			public void onConfigurationChanged(Configuration newConfig) {
				super.onConfigurationChanged(newConfig);
				HYUPSDK.getInstance().onConfigurationChanged(newConfig);
			}

			@Override
			public void onDestroy(){
				super.onDestroy();
				HYUPSDK.getInstance().onDestroy();
			}

			@Override
			public void onNewIntent(Intent intent){
				super.onNewIntent(intent);
				HYUPSDK.getInstance().onNewIntent(intent);
			}

			@Override
			public void onPause(){
				super.onPause();
				HYUPSDK.getInstance().onPause();
			}

			@Override
			public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults){
				super.onRequestPermissionResult(requestCode,permissions,grantResults);
				HYUPSDK.getInstance().onRequestPermissionResult(requestCode,permissions,grantResults);
			}

			@Override
			public void onRestart()
			{
				super.onRestart();
				HYUPSDK.getInstance().onRestart();
			}

			@Override
			public void onResume(){
				super.onResume();
				HYUPSDK.getInstance().onResume();
			}

			@Override
			public void onStart(){
				super.onStart();
				HYUPSDK.getInstance().onStart();
			}

			@Override
			public void onStop(){
				super.onStop();
				HYUPSDK.getInstance().onStop();
			}
		});
	}
	
	public void login() {
		//调用前必须执行过Init方法
		HYUPPlatform.getInstance().login(EUSDK.getInstance().getContext());
	}
	
	public void logout() {
		//调用前必须执行过Init方法
		HYUPPlatform.getInstance().logout();
	}
	
	public void pay(PayParams payParams) {
		this.payParamsIAction = payParams;
		// Price is narrowed from double to float, for example 6.0 becomes 6.0f, because that float
		// is what is logged and set on the platform request.
		float value=(float) payParams.getPrice();
		ZJHuanYuLogger.d("pay-price:"+value);
		com.cylatix.sdk.PayParams hyupPayParams = new com.cylatix.sdk.PayParams();
		hyupPayParams.setBuyNum(payParams.getBuyNum());
		hyupPayParams.setCoinNum(payParams.getCoinNum());
		// The SDK order ID travels in the platform's extension field, so the result of a platform
		// order can be traced back to it.
		hyupPayParams.setExtension(payParams.getOrderID());
		hyupPayParams.setPrice(value);
		hyupPayParams.setProductId(payParams.getProductId());
		hyupPayParams.setRatio(payParams.getRatio());
		hyupPayParams.setProductName(payParams.getProductName());
		hyupPayParams.setProductDesc(payParams.getProductDesc());
		hyupPayParams.setRoleId(payParams.getRoleId());
		hyupPayParams.setRoleLevel(payParams.getRoleLevel());
		hyupPayParams.setRoleName(payParams.getRoleName());
		hyupPayParams.setServerId(payParams.getServerId());
		hyupPayParams.setServerName(payParams.getServerName());
		hyupPayParams.setVip(payParams.getVip());
		//调用前必须执行过Init方法

		HYUPPlatform.getInstance().pay(EUSDK.getInstance().getContext(), hyupPayParams);
	}
	
	public void submitExtraData(UserExtraData extraData) {
		// The data is stored before the type check, so data of type 1 is still recorded even
		// though it is not reported.
		this.userExtraDataIAction = extraData;
		// 数据类型为 1 时不上报
		if(extraData.getDataType() != 1) {
			com.cylatix.sdk.UserExtraData userExtraData = new com.cylatix.sdk.UserExtraData();
			userExtraData.setDataType(extraData.getDataType());
			userExtraData.setMoneyNum(extraData.getMoneyNum());
			userExtraData.setRoleCreateTime(extraData.getRoleCreateTime());
			userExtraData.setRoleID(extraData.getRoleID());
			userExtraData.setRoleName(extraData.getRoleName());
			userExtraData.setRoleLevel(extraData.getRoleLevel());
			userExtraData.setRoleLevelUpTime(extraData.getRoleLevelUpTime());
			userExtraData.setServerID(extraData.getServerID());
			userExtraData.setServerName(extraData.getServerName());
			userExtraData.setVip(extraData.getVip());
			HYUPPlatform.getInstance().submitExtraData(userExtraData);
		}
	}

	public void exit(){
		// EUSDK.onExit runs only from the platform's onGameExit callback and not directly from
		// this method.
		HYUPPlatform.getInstance().exitSDK(new HYUPExitListener() {
			@Override
			public void onGameExit() {
				EUSDK.getInstance().onExit();
			}
		});
	}
}
