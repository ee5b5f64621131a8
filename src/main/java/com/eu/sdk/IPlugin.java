package com.eu.sdk;

/**
 * isSupportMethod takes the method's name as text, e.g. "login".
 */
public interface IPlugin {

	/**
	 * 是否支持某个方法
	 * @param methodName 方法名
	 */
	boolean isSupportMethod(String methodName);

}
