// Part of the backend stand-in (see BackendServer): orders and after-sales, and the shop's customers. The shop's
// orders are kept in memory, with the ones the buying routes create (a temporary one is not listed until it is
// placed), so cancelling one or confirming its receipt shows in the next list and detail; the customers and their
// addresses too, so a deleted customer is gone from the next sync and an address added, edited, deleted or made
// default shows in the customer's detail. Refunds are plain data.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

class OrdersRoutes implements BackendServer.Routes {
    private static final String CUSTOMERS = "/api/nova-shop-cus/admin/shop/[^/]+/";

    private final JSONArray trades = JSON.parseArray(BackendServer.data("orders-trades.json"));
    private final JSONArray customers = JSON.parseArray(BackendServer.data("orders-customers.json"));
    private int nextAddress = 101;

    @Override
    public MockResponse answer(RecordedRequest request, String path) {
        String method = request.getMethod();
        if (path.equals("/api/s-trade/s-trade/v1/shop-trade") || path.equals("/api/nova-trade/trade/v1/customer-trade")) {
            JSONArray list = new JSONArray();
            for (int i = 0; i < trades.size(); i++) {
                JSONObject trade = trades.getJSONObject(i);
                if (!"temp".equals(trade.getString("status")) && matches(request, trade)) {
                    list.add(trade);
                }
            }
            return list(list, "trade_arr");
        }
        if (path.equals("/api/s-trade/s-trade/v1/fullinfo/get")) {
            JSONObject trade = trade(param(request, "tid"));
            return trade == null ? BackendServer.error("13001", "订单不存在") : BackendServer.ok(trade.toJSONString());
        }
        if (path.equals("/api/s-trade/s-trade/v1/cancel") && method.equals("PUT")) {
            JSONObject trade = trade(param(request, "tid"));
            if (trade == null || !trade.getJSONArray("permit_actions").contains("cancel")) {
                return BackendServer.error("13002", "订单不能取消");
            }
            trade.put("status", "cancelled");
            trade.put("cancel_reason", JSON.parseObject(param(request, "data")).getString("cancel_reason"));
            trade.put("show_status", "已取消");
            trade.put("show_status_nr", "交易已取消");
            trade.put("permit_actions", new JSONArray());
            return BackendServer.ok("{}");
        }
        if (path.equals("/api/s-trade/s-trade/v1/finish")) {
            JSONObject trade = trade(param(request, "tid"));
            if (trade == null || !trade.getJSONArray("permit_actions").contains("finish")) {
                return BackendServer.error("13003", "订单不能确认收货");
            }
            trade.put("fulfillment_status", "finished");
            trade.put("show_status", "已完成");
            trade.put("show_status_nr", "交易成功");
            trade.put("permit_actions", new JSONArray());
            return BackendServer.ok("{}");
        }
        if (path.equals("/api/s-trade/s-trade/v1/refund-trade/list")) {
            JSONArray refunds = JSON.parseArray(BackendServer.data("orders-refunds.json"));
            String status = param(request, "status");
            JSONArray list = new JSONArray();
            for (int i = 0; i < refunds.size(); i++) {
                if (status == null || status.equals(refunds.getJSONObject(i).getString("status"))) {
                    list.add(refunds.getJSONObject(i));
                }
            }
            return list(list, "trade_arr");
        }
        if (path.matches(CUSTOMERS + "list-shop-customer")) {
            return list(customers, "sc_arr");
        }
        if (path.matches(CUSTOMERS + "shop-customer/search-like")) {
            String title = param(request, "title");
            JSONArray list = new JSONArray();
            for (int i = 0; i < customers.size(); i++) {
                JSONObject customer = customers.getJSONObject(i);
                if (customer.getString("nickname").contains(title) || customer.getString("truename").contains(title)
                        || customer.getString("mobile").contains(title)) {
                    list.add(customer);
                }
            }
            return list(list, "sc_arr");
        }
        if (path.matches(CUSTOMERS + "shop-customer/[^/]+/address(/[^/]+)?")) {
            String[] parts = path.split("/");
            JSONObject customer = customer(parts[7]);
            if (customer == null) {
                return BackendServer.error("10004", "客户不存在");
            }
            return address(request, customer, parts.length > 9 ? parts[9] : null);
        }
        if (path.matches(CUSTOMERS + "shop-customer/[^/]+")) {
            String id = path.substring(path.lastIndexOf('/') + 1);
            for (int i = 0; i < customers.size(); i++) {
                if (id.equals(customers.getJSONObject(i).getString("customer_id"))) {
                    if (method.equals("DELETE")) {
                        customers.remove(i);
                        return BackendServer.ok("{}");
                    }
                    return BackendServer.ok(customers.getJSONObject(i).toJSONString());
                }
            }
            return BackendServer.error("10004", "客户不存在");
        }
        return null;
    }

    /** Creates (POST on the list), edits (PUT), deletes (DELETE) or makes default (POST) one of a customer's addresses. */
    private MockResponse address(RecordedRequest request, JSONObject customer, String id) {
        String method = request.getMethod();
        JSONArray addresses = customer.getJSONArray("address_arr");
        customer.put("updated_at", customer.getIntValue("updated_at") + 1);
        if (id == null && method.equals("POST")) {
            JSONObject address = JSON.parseObject(param(request, "data"));
            address.put("addr_id", "A" + (nextAddress++));
            address.put("customer_id", customer.getString("customer_id"));
            address.put("default_tag", addresses.isEmpty() ? 1 : 0);
            addresses.add(address);
            customer.put("address_count", addresses.size());
            return BackendServer.ok("{\"addr_id\":\"" + address.getString("addr_id") + "\",\"customer_id\":\""
                    + customer.getString("customer_id") + "\"}");
        }
        JSONObject address = null;
        for (int i = 0; i < addresses.size(); i++) {
            if (addresses.getJSONObject(i).getString("addr_id").equals(id)) {
                address = addresses.getJSONObject(i);
            }
        }
        if (address == null) {
            return BackendServer.error("10004", "地址不存在");
        }
        if (method.equals("PUT")) {
            address.putAll(JSON.parseObject(param(request, "data")));
        } else if (method.equals("DELETE")) {
            addresses.remove(address);
            if (address.getIntValue("default_tag") == 1 && !addresses.isEmpty()) {
                addresses.getJSONObject(0).put("default_tag", 1);
            }
            customer.put("address_count", addresses.size());
        } else if (method.equals("POST")) {
            for (int i = 0; i < addresses.size(); i++) {
                addresses.getJSONObject(i).put("default_tag", addresses.getJSONObject(i) == address ? 1 : 0);
            }
        }
        return BackendServer.ok("{}");
    }

    private JSONObject customer(String id) {
        for (int i = 0; i < customers.size(); i++) {
            if (id.equals(customers.getJSONObject(i).getString("customer_id"))) {
                return customers.getJSONObject(i);
            }
        }
        return null;
    }

    /** Adds an order the buying routes created. */
    void add(JSONObject trade) {
        trades.add(0, trade);
    }

    /** The orders paid together under a payment id: the order of that id, or those whose parent payment it is. */
    JSONArray payable(String id) {
        JSONArray found = new JSONArray();
        for (int i = 0; i < trades.size(); i++) {
            JSONObject trade = trades.getJSONObject(i);
            if (trade.getString("id").equals(id) || trade.getString("prt_trade_id").equals(id)) {
                found.add(trade);
            }
        }
        return found;
    }

    /** Whether a trade passes the list's filters: status fields ("null" = not set), customer and search text. */
    private static boolean matches(RecordedRequest request, JSONObject trade) {
        for (String field : new String[]{"status", "financial_status", "fulfillment_status", "shop_customer_id"}) {
            String wanted = param(request, field);
            if (wanted != null && !wanted.equals(String.valueOf(trade.getString(field)))) {
                return false;
            }
        }
        String title = param(request, "title");
        return title == null || trade.getString("recv_name").contains(title)
                || trade.getJSONObject("address").getString("mobile").contains(title);
    }

    JSONObject trade(String id) {
        for (int i = 0; i < trades.size(); i++) {
            if (trades.getJSONObject(i).getString("id").equals(id)) {
                return trades.getJSONObject(i);
            }
        }
        return null;
    }

    private static MockResponse list(JSONArray list, String name) {
        JSONObject result = new JSONObject();
        result.put("count", list.size());
        result.put(name, list);
        return BackendServer.ok(result.toJSONString());
    }

    /** A parameter from the query, or from the form body. */
    private static String param(RecordedRequest request, String name) {
        String value = request.getRequestUrl().queryParameter(name);
        if (value == null && request.getBodySize() > 0) {
            value = HttpUrl.parse("http://body/?" + request.getBody().clone().readUtf8()).queryParameter(name);
        }
        return value;
    }
}
