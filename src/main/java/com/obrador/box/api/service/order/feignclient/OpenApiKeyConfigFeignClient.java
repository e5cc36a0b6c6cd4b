/*
 * Feign client for manage-provider that fetches the open API settings of one agent. It sends
 * agentId as a query parameter on a GET to
 * /manage/provider/v1/openApiKeyConfig/getOpenApiKeyConfigByAgentId, and the OpenApiKeyConfig
 * comes back wrapped in RespResult.
 */
package com.obrador.box.api.service.order.feignclient;

import com.obrador.communal.result.RespResult;
import com.obrador.manage.entities.OpenApiKeyConfig;

import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(value = "manage-provider", path = "/manage/provider/v1/openApiKeyConfig")
public interface OpenApiKeyConfigFeignClient {

  @ApiOperation(value = "通过agentId获取open api 配置")
  @GetMapping(value = "/getOpenApiKeyConfigByAgentId", produces = MediaType.APPLICATION_JSON_UTF8_VALUE)
  RespResult<OpenApiKeyConfig> getOpenApiKeyConfigByAgentId(@RequestParam(value = "agentId") Long agentId);
}
