/*
 * Drives the service end to end in one shared Spring context, with live Redis and RabbitMQ and the
 * platform stub on port 9199. Queries and refunds go through MockMvc with the agentId header,
 * while order changes go in as raw JSON on the order_user_lease_change queue. Checks read the
 * bodies recorded in PlatformStub.RECEIVED or the keys left in Redis. Both outlive each test, so
 * tests first clear what they will read, or take only the latest entry. Pushes happen off the test
 * thread, so those tests poll with await.
 */
package com.obrador.box.api;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.hutool.crypto.SecureUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.net.URI;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.cloud.client.DefaultServiceInstance;
import org.springframework.cloud.client.discovery.simple.SimpleDiscoveryProperties;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import platform.PlatformStub;

/**
 * The service's jobs through its own controller, logic, Feign clients and listener, with Redis and RabbitMQ
 * running and the platform's services answered by stubs/platform.
 */
@SpringBootTest(properties = {"platform.uri=http://localhost:9199", "spring.cloud.loadbalancer.cache.enabled=false"})
@AutoConfigureMockMvc
class OrderJobsTest {

    // Sixteen characters, hence a 16-byte AES-128 key; it is cached as the agents' aesKey and used
    // here to decrypt pushes.
    private static final String AES_KEY = "0123456789abcdef";
    private static final String DEVICE_PATH = "/dev/provider/v1/devBasicInfo/selectDevBaseInfo";

    @Autowired
    private MockMvc mvc;
    @Autowired
    private RabbitTemplate rabbitTemplate;
    @Autowired
    private StringRedisTemplate redis;
    @Autowired
    private SimpleDiscoveryProperties discovery;

    // Runs once before all tests, on 9199, the port that platform.uri names.
    @BeforeAll
    static void startPlatform() throws Exception {
        PlatformStub.main(new String[] {"9199"});
    }

    @Test
    void apiDocsListBothOrderEndpoints() throws Exception {
        mvc.perform(get("/v2/api-docs"))
                .andExpect(jsonPath("$.paths['/order/getOrderLeaseList']").exists())
                .andExpect(jsonPath("$.paths['/order/return']").exists());
    }

    @Test
    void orderQueryGivesTheAgentsOrdersWithTradeNoAndNickName() throws Exception {
        // Agent 1 at store 11: contains demands exactly these values in this order, so each order
        // must get its own trade number and nickname.
        query("1", "{\"storeId\":11}")
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.list[*].orderId").value(contains("O1001", "O1002")))
                .andExpect(jsonPath("$.data.list[*].tradeNo").value(contains("T9001", "T9002")))
                .andExpect(jsonPath("$.data.list[*].nickName").value(contains("Alice", "Bob")));
    }

    @Test
    void orderQueryOfAnotherAgentsOrderGivesAnEmptyPage() throws Exception {
        // Asked for as agent 2, agent 1's order still gives success, but with an empty list rather
        // than a refusal.
        query("2", "{\"orderId\":[\"O1001\"]}")
                .andExpect(jsonPath("$.success").value(true))
                .andExpect(jsonPath("$.data.list").isEmpty());
    }

    @Test
    void orderQueryFailsWhenTheUserServiceIsDown() {
        // Nothing listens on port 1; with the load-balancer cache off, the next call to
        // user-provider uses this URI.
        DefaultServiceInstance userProvider = discovery.getInstances().get("user-provider").get(0);
        URI uri = userProvider.getUri();
        userProvider.setUri(URI.create("http://localhost:1"));
        try {
            // The failure leaves MockMvc as an exception, not as a success:false answer.
            assertThrows(Exception.class, () -> query("1", "{\"storeId\":11}"));
        } finally {
            // Restored because the Spring context and this instance are shared by all the tests.
            userProvider.setUri(uri);
        }
    }

    @Test
    void refundSendsYuanAndTheAgentToTheRefundService() throws Exception {
        refund("O1002", 11, 150).andExpect(jsonPath("$.success").value(true));
        // RECEIVED keeps every body since the stub started, so the last one belongs to this
        // refund.
        List<String> sent = PlatformStub.RECEIVED.get("/obrador/api/order/return");
        JSONObject param = JSON.parseObject(sent.get(sent.size() - 1));
        // BigDecimal equality counts scale, so 150 cents must arrive as 1.50, not 1.5.
        assertEquals(new BigDecimal("1.50"), param.getBigDecimal("refundMoney"));
        assertEquals(1L, param.getLongValue("userId"));
    }

    @Test
    void refundIsRefusedForUnknownOrderOtherStoreOrTooMuch() throws Exception {
        // Three refusals: an unknown order; O1003 under store 11; and 600 cents for O1003 under
        // store 12, which is more than it may still refund.
        refund("O9999", 11, 100).andExpect(jsonPath("$.success").value(false)).andExpect(jsonPath("$.msg").value("订单不存在"));
        refund("O1003", 11, 100).andExpect(jsonPath("$.success").value(false)).andExpect(jsonPath("$.msg").value("无法退款"));
        refund("O1003", 12, 600).andExpect(jsonPath("$.success").value(false)).andExpect(jsonPath("$.msg").value("退款金额超出订单可退金额"));
    }

    @Test
    void orderChangePushesTheEncryptedSignedOrderToTheNotifyUrl() throws Exception {
        cacheConfig(1, "http://localhost:9199/notify");
        // Old /notify bodies are dropped so that first() returns this push.
        PlatformStub.RECEIVED.remove("/notify");
        publish("O1001", 1, "D01");
        JSONObject body = JSON.parseObject(await(() -> first(PlatformStub.RECEIVED.get("/notify"))));
        // The body follows AESUtils: sign is the md5 of data plus the salt, and data decrypts with
        // the same key.
        assertEquals(SecureUtil.md5(body.getString("data") + "salt"), body.getString("sign"));
        JSONObject order = JSON.parseObject(SecureUtil.aes(AES_KEY.getBytes()).decryptStr(body.getString("data")));
        assertEquals("O1001", order.getString("orderId"));
        assertEquals("T9001", order.getString("tradeNo"));
        assertEquals("Alice", order.getString("nickName"));
    }

    @Test
    void orderChangeIsNotPushedWithoutConfigOrForWrongStatusAndAFailedPostIsKept() throws Exception {
        // Agent 3 has no settings, agent 1 has a live URL and agent 2 a closed port; earlier error
        // keys and recorded bodies are cleared.
        redis.delete("sys:open_api:agentId:3");
        cacheConfig(1, "http://localhost:9199/notify");
        cacheConfig(2, "http://localhost:1/notify");
        redis.delete(redis.keys("open-api:order:error:*"));
        PlatformStub.RECEIVED.remove("/notify");
        PlatformStub.RECEIVED.remove(DEVICE_PATH);
        // O1001 as agent 3 lacks settings; O1002 as agent 1 uses device D02, whose status is not
        // pushed for; O2001 as agent 2 is pushed, but its post fails.
        publish("O1001", 3, "D01");
        publish("O1002", 1, "D02");
        publish("O2001", 2, "D03");
        JSONObject error = JSON.parseObject(await(() -> {
            Set<String> keys = redis.keys("open-api:order:error:*");
            return keys.isEmpty() ? null : redis.opsForValue().get(keys.iterator().next());
        }));
        // The failed post is stored with its URL, the whole order and a count, which is 1 after
        // one failure.
        assertEquals("http://localhost:1/notify", error.getString("url"));
        assertEquals("O2001", error.getJSONObject("orderLeaseVO").getString("orderId"));
        assertEquals(1, error.getIntValue("count"));
        // Two lookups for three messages: the order without settings is dropped before its device
        // is fetched.
        assertEquals(2, PlatformStub.RECEIVED.get(DEVICE_PATH).size());
        // Neither of the other two orders reached /notify.
        assertNull(PlatformStub.RECEIVED.get("/notify"));
    }

    // pageNo and pageSize go in the query string, the filter in the body, and the agent in the
    // header.
    private ResultActions query(String agentId, String filter) throws Exception {
        return mvc.perform(post("/order/getOrderLeaseList?pageNo=1&pageSize=10").header("agentId", agentId)
                .contentType(MediaType.APPLICATION_JSON).content(filter));
    }

    // refundMoney is in cents, as OrderLeaseReturnDTO takes it; the caller is always agent 1.
    private ResultActions refund(String orderId, long storeId, int cents) throws Exception {
        String dto = "{\"orderId\":\"" + orderId + "\",\"storeId\":" + storeId + ",\"refundMoney\":" + cents + ",\"reason\":\"test\"}";
        return mvc.perform(post("/order/return").header("agentId", "1").contentType(MediaType.APPLICATION_JSON).content(dto));
    }

    // Writes OpenApiKeyConfig's JSON, with the salt "salt", under the key the push settings are
    // looked up by.
    private void cacheConfig(long agentId, String notifyUrl) {
        redis.opsForValue().set("sys:open_api:agentId:" + agentId, "{\"company\":\"Partner\",\"notifyUrl\":\"" + notifyUrl
                + "\",\"aesKey\":\"" + AES_KEY + "\",\"singSalt\":\"salt\"}");
    }

    private void publish(String orderId, long agentId, String deviceId) {
        // Sent with only a routing key, to the queue the application declares under this name.
        rabbitTemplate.convertAndSend("order_user_lease_change",
                "{\"orderId\":\"" + orderId + "\",\"rentAgentId\":" + agentId + ",\"rentDeviceId\":\"" + deviceId + "\"}");
    }

    private static String first(List<String> list) {
        // Returns null while nothing is recorded, which keeps await polling.
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    private static String await(Supplier<String> probe) throws InterruptedException {
        // Makes 100 tries 100 ms apart, about 10 seconds, before failing.
        for (int i = 0; i < 100; i++) {
            String value = probe.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }
}
