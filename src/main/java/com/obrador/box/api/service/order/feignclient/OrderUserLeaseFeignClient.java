/*
 * Feign client for order-provider's lease-order endpoints under /order/provider/v1/orderUserLease.
 * One method pages through the lease orders that match a filter DTO, and the other looks up a
 * single OrderUserLease by its order ID. Both use POST and return RespResult.
 */
package com.obrador.box.api.service.order.feignclient;

import com.obrador.communal.result.PageResult;
import com.obrador.communal.result.RespResult;
import com.obrador.order.dto.OrderLeaseListDTO;
import com.obrador.order.entities.OrderUserLease;

import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(value = "order-provider", path = "/order/provider/v1/orderUserLease")
public interface OrderUserLeaseFeignClient {

  @ApiOperation(value = "订单列表")
  @PostMapping(value = "getOrderLeaseListByStoreIdAndOrderId", produces = "application/json; charset=utf-8")
  RespResult<PageResult<OrderUserLease>> getOrderLeaseListByStoreIdAndOrderId(@RequestBody OrderLeaseListDTO orderLeaseListDTO, @RequestParam("pageNo") Integer pageNo, @RequestParam("pageSize") Integer pageSize);

  @ApiOperation("通过订单ID查询订单信息")
  @PostMapping(value = "selectByOrderId", produces = "application/json; charset=utf-8")
  RespResult<OrderUserLease> selectByOrderId(@RequestParam("orderId") String orderId);
}
