/*
 * Mutable holder for one purchase request: the product, its price and quantity, the buying role
 * and server, and order identifiers. Callers fill it through setters and the pay path reads it
 * back through getters to build a channel request. toString renders every field except extInfo as
 * one JSON object string. Most values are written as strings, while price is written as a number.
 */
package com.eu.sdk;

import org.json.JSONObject;

public class PayParams {
	
	private String productId;			// 商品ID
	private String productName;			// 商品名名称
	private String productDesc;			// 商品描述
	private String productType;			// 商品类型，如物品，道具，金币，皮肤。
	private String extInfo;				// 额外参数
	private String extension;			// 拓展数据
	/**
	 * Price is the only numeric field that toString writes as a JSON number; the int fields below
	 * are written as strings.
	 */
	private double price;				// 商品价格
	private int ratio;					// 比率
	private int buyNum;					// 购买数量
	private int coinNum;				// 虚拟币数量
	private int state;					// 充值类型
	private String roleId;				// 角色id
	private String roleName;			// 角色名称
	private String serverId;			// 服务器id
	private String serverName;			// 服务器名称
	private int roleLevel;				// 角色等级
	private String vip;					// vip等级
	/**
	 * ZJHuanYuSDK.pay copies this ID into the channel request's extension field, while this
	 * object's own extension is not sent there.
	 */
	private String orderID;				// Order id
	private String channelOrderID;		// 渠道订单ID
	private String payNotifyUrl;		// 支付结果通知Url

	public int getBuyNum() {
		return buyNum;
	}

	public String getChannelOrderID() {
		return channelOrderID;
	}

	public int getCoinNum() {
		return coinNum;
	}

	public String getExtInfo() {
		return extInfo;
	}

	public String getExtension() {
		return extension;
	}

	public String getOrderID() {
		return orderID;
	}

	public String getPayNotifyUrl() {
		return payNotifyUrl;
	}

	public double getPrice() {
		return price;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductType() {
		return productType;
	}

	public int getRatio() {
		return ratio;
	}

	public String getRoleId() {
		return roleId;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public int getState() {
		return state;
	}

	public String getVip() {
		return vip;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public void setChannelOrderID(String channelOrderID) {
		this.channelOrderID = channelOrderID;
	}

	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public void setPayNotifyUrl(String payNotifyUrl) {
		this.payNotifyUrl = payNotifyUrl;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	@Override
	public String toString() {		
		// Keys go in a fixed order, so a failure at one put leaves only the keys before it in the
		// result.
		JSONObject jsonObject = new JSONObject();
		
		try {
			// Unlike the String.valueOf keys, a raw null here makes Android's JSONObject drop the
			// key, so productId, orderID, payNotifyUrl and extension are missing from the output
			// when unset.
			jsonObject.put("productId", productId);
			// String.valueOf turns a null name into the text "null", so this key is always
			// present.
			jsonObject.put("productName", String.valueOf(productName));
			jsonObject.put("productDesc", String.valueOf(productDesc));
			jsonObject.put("productType", String.valueOf(productType));
			// put with a double throws JSONException for NaN or an infinite price; the catch then
			// skips every key from ratio onward.
			jsonObject.put("price", price);
			// Ints are stringified, so a ratio of 10 is written as "10" rather than 10.
			jsonObject.put("ratio", String.valueOf(ratio));
			jsonObject.put("buyNum", String.valueOf(buyNum));
			jsonObject.put("coinNum", String.valueOf(coinNum));
			jsonObject.put("serverId", String.valueOf(serverId));
			jsonObject.put("serverName", String.valueOf(serverName));
			jsonObject.put("roleId", String.valueOf(roleId));
			jsonObject.put("roleName", String.valueOf(roleName));
			jsonObject.put("roleLevel", String.valueOf(roleLevel));
			jsonObject.put("vip", String.valueOf(vip));
			jsonObject.put("orderID", orderID);
			jsonObject.put("payNotifyUrl", payNotifyUrl);
			jsonObject.put("extension", extension);
			jsonObject.put("channelOrderID", String.valueOf(channelOrderID));
			jsonObject.put("state", String.valueOf(state));
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Returns whatever keys were added before any exception, which may be an incomplete
		// object.
		return jsonObject.toString();
	}
	
	
	
}
