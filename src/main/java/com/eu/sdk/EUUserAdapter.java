/*
 * Implements IUser with empty bodies, so a user plugin extends it and overrides only what it
 * offers. isSupportMethod returns false for every name, so a plugin must override it too before
 * callers will use its methods.
 */
package com.eu.sdk;

/**
 * Empty defaults for every IUser method; a user plugin overrides the ones it supports.
 */
public abstract class EUUserAdapter implements IUser {

	@Override
	public boolean isSupportMethod(String methodName) {
		return false;
	}

	@Override
	public void login() {
	}

	@Override
	public void switchLogin() {
	}

	@Override
	public void logout() {
	}

	@Override
	public void submitExtraData(UserExtraData extraData) {
	}

	@Override
	public void setExtension(String ext) {
	}

	@Override
	public boolean showAccountCenter() {
		// No account center is shown unless a plugin overrides this.
		return false;
	}

	@Override
	public void exit() {
	}

	@Override
	public void realNameRegister() {
	}

	@Override
	public void queryAntiAddiction() {
	}

	@Override
	public void loginCustom(String ext) {
	}

	@Override
	public void queryProducts() {
	}

	@Override
	public void postGiftCode(String code) {
	}
}
