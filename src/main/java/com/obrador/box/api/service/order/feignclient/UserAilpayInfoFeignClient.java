/*
 * Feign client for user-provider that asks
 * /user/provider/v1/userWAlipayInfo/findNameByUserIdAndUserType for a user's nickname. userId and
 * userType go as query parameters on a POST, and the name returns as a string inside RespResult.
 */
package com.obrador.box.api.service.order.feignclient;

import com.obrador.communal.result.RespResult;

import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(value = "user-provider", path = "/user/provider/v1/userWAlipayInfo")
public interface UserAilpayInfoFeignClient {
	@PostMapping(value = "/findNameByUserIdAndUserType", produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
	@ApiOperation(value="查询用户昵称")
	RespResult<String> findNameByUserIdAndUserType(@RequestParam(value = "userId") Long userId,
												   @RequestParam(value = "userType") Integer userType);
}
