/*
 * Login result handed to the game. The no-argument constructor makes an empty token whose isSuc is
 * false; the full constructor marks success and stores the five identity fields. On an empty
 * token, getUserID returns 0 and the string getters return null, so callers should test isSuc
 * first.
 */
package com.eu.sdk.verify;

/**
 * The user the EU server verified at login; an empty token marks a failed login.
 */
public class UToken {
    private boolean suc;
    private long userID;
    private String sdkUserID;
    private String username;
    private String sdkUsername;
    private String token;

    public UToken() {
        this.suc = false;
    }

    public UToken(long userID, String sdkUserID, String username, String sdkUsername, String token) {
        this.suc = true;
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.username = username;
        this.sdkUsername = sdkUsername;
        this.token = token;
    }

    public boolean isSuc() {
        return suc;
    }

    public long getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getUsername() {
        return username;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }

    public String getToken() {
        return token;
    }
}
