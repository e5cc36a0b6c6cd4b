/*
 * Filter for the lease-order list, by agent, by store and by any number of order ids.
 */
package com.obrador.order.dto;

import java.util.List;

/**
 * @description: 租赁订单查询入参
 **/
public class OrderLeaseListDTO {

    private Long agentId;
    private Long storeId;
    /**
     * This is a list, so one query can name several orders; the test sends ["O1001"].
     */
    private List<String> orderId;

    public Long getAgentId() { return agentId; }
    public void setAgentId(Long agentId) { this.agentId = agentId; }
    public Long getStoreId() { return storeId; }
    public void setStoreId(Long storeId) { this.storeId = storeId; }
    public List<String> getOrderId() { return orderId; }
    public void setOrderId(List<String> orderId) { this.orderId = orderId; }
}
