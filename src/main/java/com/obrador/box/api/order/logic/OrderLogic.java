/*
 * Serves the agent back office's lease orders by chaining Feign calls to other services.
 * getOrderLeaseList fetches a page of the current agent's orders and adds to each a finance trade
 * number and the user's nickname. returnMoney checks that an order exists and belongs to the given
 * store before asking the order-return service to refund it. pushOrderUserLease reuses
 * getOrderLeaseList to build the enriched view of one order and hands it to OrderPostNotifyLogic.
 * It does so only for agents with an open-api key config cached in Redis and for devices whose
 * status is 2.
 */
package com.obrador.box.api.order.logic;

import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSONObject;
import com.taobao.txc.client.aop.annotation.TxcTransaction;
import com.obrador.box.api.order.feignclient.DevBasicInfoFeignClient;
import com.obrador.box.api.service.order.feignclient.FinanceTradeOrderFeignClient;
import com.obrador.box.api.service.order.feignclient.OrderReturnFeignClient;
import com.obrador.box.api.service.order.feignclient.OrderUserLeaseFeignClient;
import com.obrador.box.api.service.order.feignclient.UserAilpayInfoFeignClient;
import com.obrador.communal.exception.ObradorException;
import com.obrador.communal.openapi.AuthUtils;
import com.obrador.communal.redis.RedisService;
import com.obrador.communal.result.PageResult;
import com.obrador.communal.result.RespResult;
import com.obrador.communal.toolutils.BeanUtils;
import com.obrador.communal.util.CollectionUtil;
import com.obrador.communal.util.MoneyUtils;
import com.obrador.communal.util.ResultUtil;
import com.obrador.dev.entities.DevBaseInfo;
import com.obrador.manage.entities.OpenApiKeyConfig;
import com.obrador.order.dto.OperateOrderDTO;
import com.obrador.order.dto.OrderLeaseListDTO;
import com.obrador.order.dto.OrderLeaseReturnDTO;
import com.obrador.order.entities.OrderUserLease;
import com.obrador.order.vo.OrderLeaseVO;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * @description: 后台用户订单相关接口逻辑层
 **/

@Service
public class OrderLogic {

    private static final Logger log = LoggerFactory.getLogger(OrderLogic.class);

    @Autowired
    private RedisService redisService;
    @Autowired
    private OrderUserLeaseFeignClient orderUserLeaseFeignClient;
    @Autowired
    private OrderReturnFeignClient orderReturnFeignClient;
    @Autowired
    private FinanceTradeOrderFeignClient financeTradeOrderFeignClient;
    @Autowired
    private UserAilpayInfoFeignClient userAilpayInfoFeignClient;
    @Autowired
    private DevBasicInfoFeignClient devBasicInfoFeignClient;
    @Autowired
    private OrderPostNotifyLogic orderPostNotifyLogic;


    /**
     *
     * @Description: 订单查询
     *
     * @param: @param orderLeaseListDTO 租赁订单查询入参
     * @param: @return
     * @return: PageResult<OrderLeaseVO>
     */
    public PageResult<OrderLeaseVO> getOrderLeaseList(OrderLeaseListDTO orderLeaseListDTO, Integer pageNo, Integer pageSize) {
        PageResult<OrderLeaseVO> page = new PageResult<>();
        // Overwrites any agentId sent by the client with the authenticated agent's id, so every
        // query is scoped to the caller.
        orderLeaseListDTO.setAgentId(AuthUtils.getAgentUserId());
        //1.select order_user_lease
        RespResult<PageResult<OrderUserLease>> res = orderUserLeaseFeignClient.getOrderLeaseListByStoreIdAndOrderId(orderLeaseListDTO,pageNo,pageSize);
        PageResult<OrderUserLease> data = res.getData();
        List<OrderUserLease> list = data.getList();
        // When the remote list is empty, the fresh PageResult is returned without copying the
        // remote paging fields or setting a list.
        if (list.size() > 0) {
            try {
                //2.copy properties
                BeanUtils.copyBean2Bean(page,data);
                // Paging metadata has just been copied from the remote page; the order rows are
                // converted to OrderLeaseVO here and replace the list at the end.
                List<OrderLeaseVO> vo = BeanUtils.convertList(list, OrderLeaseVO.class);

                //3.select tradeNo from finance_trade by orderId
                List<String> orderIds = vo.stream().map(OrderLeaseVO::getOrderId).filter(Objects::nonNull).collect(Collectors.toList());
                // Stays null when no order has an id or ResultUtil reports a null finance result,
                // and then tradeNo is left unset on every VO. Otherwise, orders absent from the
                // map get a null tradeNo.
                Map<String, String> map = null;
                if(CollUtil.isNotEmpty(orderIds)){
                    RespResult<Map<String,String>> respResult = financeTradeOrderFeignClient.getFinanceTradeOrderMap(orderIds);
                    if(!ResultUtil.isNullResult(respResult)){
                        map = respResult.getData();
                    }
                }
                //4.select nickname from user_ailpay_info by userId
                for (OrderLeaseVO v : vo) {
                    if(map != null){
                        v.setTradeNo(map.get(v.getOrderId()));
                    }
                    // One nickname lookup is made per order, keyed by userId and userType, so a
                    // page of 20 orders makes 20 remote calls here.
                    RespResult<String> name = userAilpayInfoFeignClient.findNameByUserIdAndUserType(v.getUserId(), v.getUserType());
                    v.setNickName(name.getData());
                }
                page.setList(vo);
            }catch (Exception e){
                // Any failure during conversion or enrichment, including a failed remote call, is
                // rethrown as one generic ObradorException, so the caller never receives a partial
                // page.
                e.printStackTrace();
                throw new ObradorException("获取订单信息失败");
            }
        }
        return page;
    }


    /**
     *
     * @Description: 退款
     *
     * @param: @param dto
     * @param: @return
     * @return: RespResult<?>
     */
    @TxcTransaction
    public RespResult<?> returnMoney(OrderLeaseReturnDTO dto) {
        RespResult result = new RespResult();
        RespResult<OrderUserLease> res = orderUserLeaseFeignClient.selectByOrderId(dto.getOrderId());
        OrderUserLease order = res.getData();
        if(order == null){
            result.getFail("订单不存在");
            return result;
        }
        // The refund proceeds only when the request's storeId equals the storeId stored on the
        // order itself.
        if(!order.getStoreId().equals(dto.getStoreId())){
            result.getFail("无法退款");
            return result;
        }
        OperateOrderDTO param = new OperateOrderDTO();
        param.setOrderId(dto.getOrderId());
        // intValue() drops any fractional part before centToYuan is applied, so 1550.9 would be
        // converted as 1550.
        param.setRefundMoney(MoneyUtils.centToYuan(new BigDecimal(dto.getRefundMoney().intValue())));
        // The refund is recorded under the authenticated agent's id, not under any id taken from
        // the request.
        param.setUserId(AuthUtils.getAgentUserId());
        param.setReason(dto.getReason());
        // returnType is fixed at 0 for every refund issued through this path.
        param.setReturnType(0);
            //退款
        RespResult<String> returnResult = orderReturnFeignClient.returnMoney(param);
        // On failure the downstream message is passed through unchanged; on success a bare success
        // result is returned.
        if(!returnResult.isSuccess()){
            result.getFail(returnResult.getMsg());
        }else {
            result.getSuccess();
        }
        return result;
    }

    /**
     * Handles one lease order. It returns silently when the renting agent has no cached open-api
     * config or the device check fails, and throws ObradorException when the order cannot be
     * reloaded.
     */
    public void pushOrderUserLease(OrderUserLease orderUserLease){
        Long rentAgentId = orderUserLease.getRentAgentId();
        //判断代理商是否是用的open-api
        String cacheOpenApiKeyConfig = (String) redisService.get("sys:open_api:agentId:" + rentAgentId);
        // A missing or empty Redis entry under sys:open_api:agentId: plus rentAgentId marks an
        // agent without open-api config, so nothing is sent.
        if (StringUtils.isEmpty(cacheOpenApiKeyConfig)) {
            return;
        }
        //判断设备是否存在且状态为2
        String rentDeviceId = orderUserLease.getRentDeviceId();
        DevBaseInfo resultData = ResultUtil.getResultData(devBasicInfoFeignClient.selectDevBaseInfo(rentDeviceId));
        // Only a device that exists and has status 2 triggers the push; a null lookup result or
        // any other status ends the method without sending.
        if(null != resultData && resultData.getStatus() == 2){
            // The cached string is parsed from JSON into the key config that supplies the notify
            // URL, AES key and signing salt used by postNotify.
            OpenApiKeyConfig openApiKeyConfig = JSONObject.parseObject(cacheOpenApiKeyConfig, OpenApiKeyConfig.class);
            OrderLeaseListDTO dto = new OrderLeaseListDTO();
            dto.setOrderId(Arrays.asList(orderUserLease.getOrderId()));
            // Reuses the paged query, with page 1, size 1 and a filter on this single order id, to
            // get the same enriched VO (trade number and nickname) that the list endpoint returns.
            PageResult<OrderLeaseVO> orderLeasePageResult = getOrderLeaseList(dto, 1, 1);
            if(orderLeasePageResult == null || CollectionUtil.isEmpty(orderLeasePageResult.getList())){
                throw new ObradorException("通过订单ID获取订单信息失败");
            }
            OrderLeaseVO orderLeaseVO = orderLeasePageResult.getList().get(0);
            // Starts the attempt counter at 0; postNotify increments it before logging, so this
            // first attempt is numbered 1.
            orderPostNotifyLogic.postNotify(openApiKeyConfig,orderLeaseVO,0);
        }
    }
}
