/*
 * Holds the three fields of a login the HYUP server verified, as parsed from its response. They
 * are fixed at construction and only read afterwards, e.g. the user ID by getOrderID.
 */
package com.cylatix.sdk.verify;

/**
 * The user the HYUP server verified at login.
 */
public class UToken {
    private long userID;
    private String sdkUserID;
    private String token;

    public UToken(long userID, String sdkUserID, String token) {
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.token = token;
    }

    public long getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getToken() {
        return token;
    }
}
