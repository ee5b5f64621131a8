package com.eu.sdk;

public interface IUser extends IPlugin {
	
	/**
	 * Plugin type id 1 marks user plugins, distinct from the payment type 2.
	 */
	int PLUGIN_TYPE = 1;
	
	/**
	 * 登录接口<br/>
	 * <b>请在登录成功后调用 {@link EUSDK#onLoginResult(String)} 并将返回结果以 json 字符串的形式发回SDK</b>
	 */
	void login();

	/**
	 * 切换登录接口<br/>
	 * <b>请在登录成功后调用 {@link EUSDK#onLoginResult(String)} 并将返回结果以 json 字符串的形式发回SDK</b>
	 */
	void switchLogin();
	
	/**
	 * logout 接口<br/>
	 * <b>请在logout发起之后调用 {@link EUSDK#onLogout()} 通知SDK游戏已经退出了登录</b>
	 */
	void logout();
	
	/**
	 * 提交拓展信息
	 * @param extraData 拓展信息参数
	 */
	void submitExtraData(UserExtraData extraData);
	
	
	/**
	 * Optional user operations; an adapter reports which ones it actually handles through
	 * isSupportMethod.
	 */
	void setExtension(String ext);
	boolean showAccountCenter();
	void exit();
	void realNameRegister();
	void queryAntiAddiction();
	void loginCustom(String ext);
	void queryProducts();
	void postGiftCode(String code);
	
}
