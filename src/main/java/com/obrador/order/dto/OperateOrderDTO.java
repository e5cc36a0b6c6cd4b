/*
 * Refund request in yuan that names the order, amount, user, reason and a return type. The refund
 * test finds bodies with these refundMoney and userId keys at the refund service.
 */
package com.obrador.order.dto;

import java.math.BigDecimal;

/**
 * @description: 订单操作(退款)入参, 退款金额单位为元
 **/
public class OperateOrderDTO {

    private String orderId;
    /**
     * Two decimals in the test: a 150-cent refund arrives as 1.50.
     */
    private BigDecimal refundMoney;
    /**
     * In the refund test this carries the calling agent, 1, taken from the agentId header.
     */
    private Long userId;
    private String reason;
    private Integer returnType;

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public BigDecimal getRefundMoney() { return refundMoney; }
    public void setRefundMoney(BigDecimal refundMoney) { this.refundMoney = refundMoney; }
    public Long getUserId() { return userId; }
    public void setUserId(Long userId) { this.userId = userId; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
    public Integer getReturnType() { return returnType; }
    public void setReturnType(Integer returnType) { this.returnType = returnType; }
}
