/*
 * Carries one purchase from the game through HYUPPlatform.pay to the channel. The game fills the
 * product, price and role fields with the setters, and pay writes orderID once the HYUP server has
 * issued an order. HYUPSDK.getOrderID reads the product ID, name, price and extension to build
 * that order request.
 */
package com.cylatix.sdk;

/**
 * What the game pays for; orderID is the HYUP order the platform gets before paying.
 */
public class PayParams {
    /**
     * Sent to the server as productID in the order request and included in its sign.
     */
    private String productId;       // 商品ID
    private String productName;     // 商品名称
    private String productDesc;     // 商品描述
    /**
     * A float that getOrderID turns into a whole count of hundredths, e.g. 6.48 becomes 648.
     */
    private float price;            // 商品价格（元）
    private int ratio;              // 比率
    private int buyNum;             // 购买数量
    private int coinNum;            // 虚拟币数量
    private String roleId;          // 角色id
    private String roleName;        // 角色名称
    private int roleLevel;          // 角色等级
    private String serverId;        // 服务器id
    private String serverName;      // 服务器名称
    private String vip;             // vip等级
    /**
     * Sent unchanged in the order request and included in its sign.
     */
    private String extension;       // 拓展数据
    /**
     * Null until pay gets an order; pay sets it on the main thread just before the channel's pay
     * call.
     */
    private String orderID;         // HYUP 订单号

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public float getPrice() {
        return price;
    }

    public String getExtension() {
        return extension;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}
