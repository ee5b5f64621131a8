package com.eu.sdk.verify;

/**
 * The token as EUProxy parses it from the auth answer; a failed auth may carry the server's state
 * and message.
 */
public class InternalUToken extends UToken {
    private int state;
    private String msg;

    /**
     * Empty token: the auth failed.
     */
    public InternalUToken() {
        // isSuc stays false.
        super();
    }

    /**
     * The fields the game reads are kept; toCpUid, extension, timestamp, domain and
     * activateSwitch are not used here.
     */
    public InternalUToken(String toCpUid, String userID, String sdkUserID, String username,
                          String sdkUsername, String token, String extension, String timestamp,
                          String domain, int activateSwitch) {
        // userID must parse as a long, or NumberFormatException is thrown; the token then counts
        // as successful.
        super(Long.parseLong(userID), sdkUserID, username, sdkUsername, token);
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
