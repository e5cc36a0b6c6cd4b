/*
 * Feign client for the finance-provider service. getFinanceTradeOrderMap POSTs a JSON list of
 * order numbers and gets back, inside RespResult, a string-to-string map that its description
 * calls the trade order numbers of the customers' power-bank consumption records.
 */
package com.obrador.box.api.service.order.feignclient;

import com.obrador.communal.result.RespResult;

import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(value = "finance-provider", path = "/finance/provider/v1/financeTradeOrder")
public interface FinanceTradeOrderFeignClient {

  @ApiOperation(value = "通过订单号列表获取客户充电宝消费流水的交易单号列表")
  @PostMapping(value = "/getFinanceTradeOrderMap", produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
  RespResult<Map<String, String>> getFinanceTradeOrderMap(@RequestBody List<String> orderNos);

}
