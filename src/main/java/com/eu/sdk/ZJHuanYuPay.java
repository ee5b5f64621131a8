/*
 * Pay plugin that reports every method as supported, supplies no extension data and passes each
 * payment straight to the shared ZJHuanYuSDK instance.
 */
package com.eu.sdk;

import android.app.Activity;

public class ZJHuanYuPay implements IPay {

	public ZJHuanYuPay(Activity activity) {
		ZJHuanYuLogger.d("init:" + this.getClass().getSimpleName());

	}

	@Override
	public String getExtension() {
		return null;
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return true;
	}

	@Override
	public void pay(final PayParams payParams) {
		//处理支付逻辑
		ZJHuanYuSDK.getInstance().pay(payParams);
	}
}
