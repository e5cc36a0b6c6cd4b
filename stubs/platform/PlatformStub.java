/*
 * Stand-in for the platform's other services, which cannot be had here: order-provider, finance-provider,
 * user-provider, dev-provider, the refund service of obrador-api-service, and an open-api partner's notify URL.
 * One JDK HTTP server serving just the endpoints this service calls, from stubs/platform.json.
 * Start: mvn compile exec:java -Dexec.mainClass=platform.PlatformStub [-Dexec.args=PORT] (default port 9100).
 */
package platform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

public class PlatformStub {

    /** the bodies each path received, in order */
    public static final Map<String, List<String>> RECEIVED = new ConcurrentHashMap<>();
    private static JSONObject data;

    public static void main(String[] args) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/platform.json")), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", args.length > 0 ? Integer.parseInt(args[0]) : 9100), 0);
        server.createContext("/", PlatformStub::handle);
        server.start();
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> param = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            param.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        System.out.println("[platform stub] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
        RECEIVED.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(body);
        JSONObject result = new JSONObject();
        result.put("success", true);
        switch (path) {
            case "/order/provider/v1/orderUserLease/getOrderLeaseListByStoreIdAndOrderId": {
                JSONObject filter = JSON.parseObject(body);
                JSONArray orderIds = filter.getJSONArray("orderId");
                List<Object> hits = data.getJSONArray("orders").stream().map(JSONObject.class::cast)
                        .filter(o -> filter.get("agentId") == null || Objects.equals(filter.getLong("agentId"), o.getLong("rentAgentId")))
                        .filter(o -> filter.get("storeId") == null || Objects.equals(filter.getLong("storeId"), o.getLong("storeId")))
                        .filter(o -> orderIds == null || orderIds.isEmpty() || orderIds.contains(o.getString("orderId")))
                        .collect(Collectors.toList());
                int pageNo = Integer.parseInt(param.get("pageNo"));
                int pageSize = Integer.parseInt(param.get("pageSize"));
                JSONObject page = new JSONObject();
                page.put("pageNo", pageNo);
                page.put("pageSize", pageSize);
                page.put("total", hits.size());
                page.put("list", hits.subList(Math.min((pageNo - 1) * pageSize, hits.size()), Math.min(pageNo * pageSize, hits.size())));
                result.put("data", page);
                break;
            }
            case "/order/provider/v1/orderUserLease/selectByOrderId":
                result.put("data", order(param.get("orderId")));
                break;
            case "/finance/provider/v1/financeTradeOrder/getFinanceTradeOrderMap": {
                JSONObject tradeNos = data.getJSONObject("tradeNos");
                result.put("data", JSON.parseArray(body, String.class).stream().filter(tradeNos::containsKey)
                        .collect(Collectors.toMap(id -> id, tradeNos::getString)));
                break;
            }
            case "/user/provider/v1/userWAlipayInfo/findNameByUserIdAndUserType":
                result.put("data", data.getJSONObject("nickNames").getString(param.get("userId") + "-" + param.get("userType")));
                break;
            case "/dev/provider/v1/devBasicInfo/selectDevBaseInfo":
                result.put("data", data.getJSONObject("devices").get(param.get("deviceId")));
                break;
            case "/obrador/api/order/return": {
                JSONObject refund = JSON.parseObject(body);
                JSONObject order = order(refund.getString("orderId"));
                long cents = refund.getBigDecimal("refundMoney").multiply(BigDecimal.valueOf(100)).longValueExact();
                if (order == null) {
                    fail(result, "订单不存在");
                } else if (cents > order.getLongValue("refundable")) {
                    fail(result, "退款金额超出订单可退金额");
                } else {
                    order.put("refundable", order.getLongValue("refundable") - cents);
                    result.put("data", refund.getString("orderId"));
                }
                break;
            }
            case "/notify":
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                return;
        }
        byte[] out = result.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private static JSONObject order(String orderId) {
        return data.getJSONArray("orders").stream().map(JSONObject.class::cast)
                .filter(o -> o.getString("orderId").equals(orderId)).findFirst().orElse(null);
    }

    private static void fail(JSONObject result, String msg) {
        result.put("success", false);
        result.put("msg", msg);
    }
}
