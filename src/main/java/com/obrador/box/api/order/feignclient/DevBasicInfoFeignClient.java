/*
 * Declares a Feign client that calls the dev-provider service under /dev/provider/v1/devBasicInfo
 * for device base data. Each method maps to one remote endpoint and returns that endpoint's
 * RespResult envelope. OrderLogic uses selectDevBaseInfo to check a device's status before pushing
 * an order notification.
 */
package com.obrador.box.api.order.feignclient;

import com.obrador.communal.result.RespResult;
import com.obrador.dev.dto.DevBasicDetailsDTO;
import com.obrador.dev.entities.DevBaseInfo;
import com.obrador.dev.vo.DevBasicInfoDetailsVO;

import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @Description: 设备基本信息接口
 *
 */
@FeignClient(value = "dev-provider",path = "/dev/provider/v1/devBasicInfo")
public interface DevBasicInfoFeignClient {
    /**
     * 通过设备id查询设备基础信息
     *
     * @param deviceId
     * @return
     */
    @ApiOperation("通过设备id查询设备基础信息")
    @GetMapping(value = "/selectDevBaseInfo", produces = {"application/json;charset=UTF-8"})
    RespResult<DevBaseInfo> selectDevBaseInfo(@RequestParam("deviceId") String deviceId);

    /**
     * 单个设备id查询设备种类
     * @param deviceId
     * @return
     */
    @ApiOperation("通过设备id查询设备种类（1普通充电设备，2多合一充电设备（主），3多合一充电设备（子））")
    @GetMapping(value = "/selectDeviceKind", produces = {"application/json;charset=UTF-8"})
    RespResult<Integer> selectDeviceKind(@RequestParam("deviceId") String deviceId);

    /**
     * One call covers both create and update: per its operation description, the provider inserts
     * the record when it does not exist and updates it otherwise, returning an Integer in the
     * envelope.
     */
    @ApiOperation("新增/修改设备基础信息(不存在就新增，存在就修改)")
    @PostMapping(value = "/insertOrUpdate", produces = { "application/json;charset=UTF-8" })
    RespResult<Integer> insertOrUpdate(@RequestBody DevBaseInfo devBaseInfo);

    /**
     * Unlike the two lookups above, this one takes a JSON body DTO over POST rather than a
     * deviceId query parameter.
     */
    @PostMapping(value = "/getDevBasicInfoDetails", produces = {"application/json;charset=UTF-8"})
    @ApiOperation("设备基本信息详情")
    RespResult<DevBasicInfoDetailsVO> getDevBasicInfoDetails(@RequestBody DevBasicDetailsDTO dto);

}
