/*
 * Exposes two POST endpoints under /order for the signed-in agent: a paged lease-order search and
 * a refund. Both hand the work straight to OrderLogic. The search wraps the page it gets back in a
 * success RespResult. The refund passes on the RespResult that OrderLogic builds, including its
 * failure messages.
 */
package com.obrador.box.api.order.controller;

import com.obrador.box.api.order.logic.OrderLogic;
import com.obrador.communal.result.PageResult;
import com.obrador.communal.result.RespResult;
import com.obrador.order.dto.OrderLeaseListDTO;
import com.obrador.order.dto.OrderLeaseReturnDTO;
import com.obrador.order.vo.OrderLeaseVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * @description: 订单 api 模块相关接口
 **/
@RestController
@EnableSwagger2
@Api(value = "/order", description = "订单相关接口")
@RequestMapping("/order")
public class OrderController {

    private static final Logger log = LoggerFactory.getLogger(OrderController.class);

    @Autowired
    private OrderLogic orderLogic;

    /**
     *
     * @Description: 订单查询
     *
     * @param: @param req 租赁订单查询入参
     * @param: @return
     * @return: RespResult<PageResult<OrderLeaseVO>>
     */
    @ApiOperation("订单查询")
    @PostMapping(value = "/getOrderLeaseList", produces = { "application/json;charset=UTF-8" })
    public RespResult<PageResult<OrderLeaseVO>> getOrderLeaseList(@RequestParam("pageNo") Integer pageNo, @RequestParam("pageSize") Integer pageSize, @RequestBody OrderLeaseListDTO req){
        // pageNo and pageSize arrive as required query parameters, while the filter comes in the
        // JSON body. An ObradorException thrown by the logic layer propagates out of this method
        // rather than being turned into a failed RespResult here.
        RespResult respResult = new RespResult();
        respResult.getSuccess(orderLogic.getOrderLeaseList(req,pageNo,pageSize));
        return respResult;
    }

    /**
     *
     * @Description: 退款操作
     *
     * @param: @param dto 租赁订单退款接口所需数据
     * @param: @return
     * @return: RespResult<?>
     */
    @ApiOperation("退款操作")
    @PostMapping(value = "/return", produces = { "application/json;charset=UTF-8" })
    public RespResult<?> returnMoney(@RequestBody OrderLeaseReturnDTO dto){
        // Nothing is wrapped here: a missing order, a store mismatch or a failed downstream refund
        // each come back as a failed RespResult built by OrderLogic.
        return orderLogic.returnMoney(dto);
    }
}
