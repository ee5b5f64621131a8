/*
 * Bundles the role and server details the game reports through HYUPPlatform.submitExtraData. That
 * call hands them to the user plugin only when the plugin reports it supports submitExtraData.
 * Every field is written by a plain setter with no checks.
 */
package com.cylatix.sdk;

/**
 * Role data the game reports; the data type says which event it is.
 */
public class UserExtraData {
    /**
     * Says which event the report describes; this class defines no values for it.
     */
    private int dataType;
    private String roleID;
    private String roleName;
    /**
     * Kept as text while the server ID is an int, so a level is passed as a string such as "12".
     */
    private String roleLevel;
    private int serverID;
    private String serverName;
    private int moneyNum;
    /**
     * Time values are stored exactly as the caller gives them, and nothing here fixes their unit.
     */
    private long roleCreateTime;
    private long roleLevelUpTime;
    private String vip;

    public int getDataType() {
        return dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public int getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }
}
