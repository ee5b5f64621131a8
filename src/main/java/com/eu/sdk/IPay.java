package com.eu.sdk;

public interface IPay extends IPlugin {
	
	/**
	 * Plugin type id 2 marks payment plugins; user plugins use 1, so the two must stay distinct.
	 */
	int PLUGIN_TYPE = 2;
	
	/**
	 * 获取拓展数据<br/>
	 * 如果你的支付插件不需要拓展数据，这里可以返回null
	 * @return 拓展数据
	 */
	String getExtension();
	
	/**
	 * 支付方法
	 */
	void pay(PayParams payParams);

}
