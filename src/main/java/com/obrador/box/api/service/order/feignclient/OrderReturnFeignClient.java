/*
 * Feign client for the refund endpoint of obrador-api-service. returnMoney sends the
 * OperateOrderDTO as a JSON body in a PUT to /obrador/api/order/return and receives a string
 * result inside RespResult.
 */
package com.obrador.box.api.service.order.feignclient;

import com.obrador.communal.result.RespResult;
import com.obrador.order.dto.OperateOrderDTO;

import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(value = "obrador-api-service", path = "/obrador/api/order")
public interface OrderReturnFeignClient {

    @ApiOperation(value = "退款操作")
    @PutMapping(value = "/return", produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
    RespResult<String> returnMoney(@RequestBody OperateOrderDTO operateOrderDTO);
}
