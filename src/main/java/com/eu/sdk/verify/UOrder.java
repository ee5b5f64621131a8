package com.eu.sdk.verify;

/**
 * Order entity, contains all useful information about an order
 */

public class UOrder {
    /**
     * 状态码.
     */
    private int state;
    /**
     * Set only by the failure constructor or setMsg; null on a successful order.
     */
    private String msg;

    /**
     * 服务器生成的订单号order。
     */
    private String order;

    /**
     * 透传参数.
     */
    private String extension;

    /**
     * 计费点ID
     */
    private String productID;

    /**
     * 切换流程地址.
     */
    private String switchFlowUrl;

    /**
     * Failure form: order, extension, productID and switchFlowUrl stay null.
     */
    public UOrder(int state, String msg) {
        this.state = state;
        this.msg = msg;
    }

    /**
     * Success form: state keeps its default of 0 and msg stays null, so a nonzero state marks a
     * failure reply.
     */
    public UOrder(String order, String extension, String productID, String url) {
        this.order = order;
        this.extension = extension;
        this.productID = productID;
        this.switchFlowUrl = url;
    }

    /**
     * @return the extension
     */
    public String getExtension() {
        return extension;
    }

    /**
     * @return the msg
     */
    public String getMsg() {
        return msg;
    }

    /**
     * @return the order
     */
    public String getOrder() {
        return order;
    }

    /**
     * @return the productID
     */
    public String getProductID() {
        return productID;
    }

    /**
     * @return the state
     */
    public int getState() {
        return state;
    }

    /**
     * @return the switchFlowUrl
     */
    public String getSwitchFlowUrl() {
        return switchFlowUrl;
    }

    /**
     * @param extension the extension to set
     */
    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * @param msg the msg to set
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * @param order the order to set
     */
    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * @param productID the productID to set
     */
    public void setProductID(String productID) {
        this.productID = productID;
    }

    /**
     * @param state the state to set
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * @param switchFlowUrl the switchFlowUrl to set
     */
    public void setSwitchFlowUrl(String switchFlowUrl) {
        this.switchFlowUrl = switchFlowUrl;
    }

}
