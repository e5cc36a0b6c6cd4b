/*
 * Lease order, both as the order service returns it and as it arrives on the change queue. It
 * carries the order, store, renting agent, device and user, plus the user's type.
 */
package com.obrador.order.entities;

/**
 * @description: 用户租赁订单
 **/
public class OrderUserLease {

    private String orderId;
    private Long storeId;
    /**
     * Order-change messages carry this agent id, and the push goes to the notify URL cached for
     * that agent.
     */
    private Long rentAgentId;
    /**
     * The device whose status is fetched before a push is made.
     */
    private String rentDeviceId;
    /**
     * Sent together with userType to look up the nickname.
     */
    private Long userId;
    private Integer userType;

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public Long getStoreId() { return storeId; }
    public void setStoreId(Long storeId) { this.storeId = storeId; }
    public Long getRentAgentId() { return rentAgentId; }
    public void setRentAgentId(Long rentAgentId) { this.rentAgentId = rentAgentId; }
    public String getRentDeviceId() { return rentDeviceId; }
    public void setRentDeviceId(String rentDeviceId) { this.rentDeviceId = rentDeviceId; }
    public Long getUserId() { return userId; }
    public void setUserId(Long userId) { this.userId = userId; }
    public Integer getUserType() { return userType; }
    public void setUserType(Integer userType) { this.userType = userType; }
}
