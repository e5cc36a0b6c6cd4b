/*
 * Lease order extended with a trade number and the user's nickname. The test gets this shape from
 * the list query, from the decrypted push and under orderLeaseVO in a failed-push record.
 */
package com.obrador.order.vo;

import com.obrador.order.entities.OrderUserLease;

/**
 * @description: 租赁订单, 带交易单号和用户昵称
 **/
public class OrderLeaseVO extends OrderUserLease {

    private String tradeNo;
    private String nickName;

    public String getTradeNo() { return tradeNo; }
    public void setTradeNo(String tradeNo) { this.tradeNo = tradeNo; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
}
