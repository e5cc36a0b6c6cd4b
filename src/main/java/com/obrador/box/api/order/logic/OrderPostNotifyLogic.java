/*
 * Sends one lease order to an open-api agent's notify URL as an encrypted JSON POST, using the AES
 * key and signing salt from that agent's config. When the HTTP call throws an IOException, the
 * URL, order, encrypted body and attempt count are saved to Redis as JSON instead of being retried
 * here.
 */
package com.obrador.box.api.order.logic;

import com.alibaba.fastjson.JSONObject;
import com.obrador.communal.httputil.OkHttpUtils;
import com.obrador.communal.openapi.AESUtils;
import com.obrador.communal.redis.RedisService;
import com.obrador.manage.entities.OpenApiKeyConfig;
import com.obrador.order.vo.OrderLeaseVO;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
public class OrderPostNotifyLogic {
    private static final Logger log = LoggerFactory.getLogger(OrderPostNotifyLogic.class);

    @Autowired
    private RedisService redisService;

    /**
     * Called through the injected bean from OrderLogic. With Spring async support enabled, the
     * caller does not wait for the HTTP round trip, and exceptions thrown here do not reach it.
     */
    @Async
    public void postNotify(OpenApiKeyConfig openApiKeyConfig, OrderLeaseVO orderLeaseVO, int count){
        // count is the number of attempts made so far; a caller passing 0 gets attempt 1, both in
        // the logs and in any saved error record.
        count++;
        String url = openApiKeyConfig.getNotifyUrl();
        log.info("[订单推送] 接受方:[{}],回调地址:[{}],请求参数:[{}],第几次请求[{}]",
                openApiKeyConfig.getCompany(),url, JSONObject.toJSONString(orderLeaseVO),count);

        Map<String, String> postBody = AESUtils.getPostBody(orderLeaseVO, openApiKeyConfig.getAesKey(), openApiKeyConfig.getSingSalt());
        String postBodyJSON = JSONObject.toJSONString(postBody);
        try {
            String res = OkHttpUtils.postJson(url, postBodyJSON);
            log.info("[订单推送] 接受方:[{}],回调地址:[{}],请求参数:[{}],返回结果:[{}],第几次请求[{}]",
                    openApiKeyConfig.getCompany(), openApiKeyConfig.getNotifyUrl(), JSONObject.toJSONString(orderLeaseVO), res, count);
        } catch (IOException e) {
            e.printStackTrace();
            //保存到redis
            Map<String,Object> map = new HashMap<>();
            map.put("url",url);
            map.put("orderLeaseVO",orderLeaseVO);
            map.put("postBody",postBodyJSON);
            map.put("count",count);
            // The key suffix is the current Date's toString text, and the value is the map
            // serialized to JSON with fastjson.
            redisService.set("open-api:order:error:" + new Date(), JSONObject.toJSONString(map));
        }
    }
}
