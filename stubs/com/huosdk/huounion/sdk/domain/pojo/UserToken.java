package com.huosdk.huounion.sdk.domain.pojo;

/**
 * Stand-in for the channel's sign-in and billing SDK: the member id and token a login issues.
 */
public class UserToken {
    public String cp_mem_id;
    public String cp_user_token;

    @Override
    public String toString() {
        return "UserToken{cp_mem_id=" + cp_mem_id + ", cp_user_token=" + cp_user_token + "}";
    }
}
