/*
 * Refund request as the order endpoint takes it: an order, a store, an amount in cents and a
 * reason.
 */
package com.obrador.order.dto;

/**
 * @description: 租赁订单退款入参, 退款金额单位为分
 **/
public class OrderLeaseReturnDTO {

    private String orderId;
    /**
     * Checked against the order: O1003 under store 11 is refused as 无法退款, while under store 12 it
     * reaches the amount check.
     */
    private Long storeId;
    /**
     * Integer cents: the test posts 150, and the refund service receives 1.50 yuan.
     */
    private Integer refundMoney;
    private String reason;

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public Long getStoreId() { return storeId; }
    public void setStoreId(Long storeId) { this.storeId = storeId; }
    public Integer getRefundMoney() { return refundMoney; }
    public void setRefundMoney(Integer refundMoney) { this.refundMoney = refundMoney; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
}
