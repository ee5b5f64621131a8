package com.cylatix.sdk;

/**
 * User plugin base: every call is empty and no method is supported until a plugin says so.
 */
public abstract class HYUPUserAdapter {

    /**
     * HYUPPlatform checks this first, so a plugin must return true for each method name it
     * implements.
     */
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    public void login() {
    }

    public void logout() {
    }

    public void submitExtraData(UserExtraData data) {
    }

    public void exit() {
    }
}
