/*
 * Consumes each message from the order_user_lease_change RabbitMQ queue, parses its JSON body into
 * an OrderUserLease and passes that to OrderLogic.pushOrderUserLease. The handler runs under the
 * TxcTransaction annotation. The OrderLogic it calls is set both by field injection and by the
 * constructor.
 */
package com.obrador.box.api.order.mq;

import com.alibaba.fastjson.JSONObject;
import com.taobao.txc.client.aop.annotation.TxcTransaction;
import com.obrador.box.api.order.logic.OrderLogic;
import com.obrador.order.entities.OrderUserLease;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderMqListener {

  private static final Logger log = LoggerFactory.getLogger(OrderMqListener.class);

  @Autowired
  private OrderLogic orderLogic;


  /**
   * 充电宝订单变动监听服务
   */
  @RabbitListener(queues = "order_user_lease_change")
  @TxcTransaction
  public void orderUserLeaseChange(String message) {
    log.info("【MQ监听】 充电宝订单变动监听服务：entity为：" + message);
    OrderUserLease entity = JSONObject.parseObject(message, OrderUserLease.class);
    // A body that parses to null is dropped here, so nothing is pushed for it.
    if (entity == null) {
      return;
    }
    orderLogic.pushOrderUserLease(entity);
  }

  public OrderMqListener(OrderLogic orderLogic) {
    this.orderLogic = orderLogic;
  }
}
