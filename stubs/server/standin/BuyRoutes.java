// Part of the backend stand-in (see BackendServer): buying. The cart check, trades (created from the cart or
// for several receivers, read back, turned from temporary into open with address, shipping, note and invoice),
// their shipping prices (refused for an address without its zone path), the passport's delivery addresses and
// the address parser, the coupon and reward balances, and the cashier. Trades and addresses are kept in memory.
// The cashier never takes money: Alipay gets an order string, WeChat gets pay parameters, and every WeChat
// result query answers "pending".
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class BuyRoutes implements BackendServer.Routes {
    private static final String ADDRESSES = "/api/nova-passport/passport/" + LoginRoutes.PASSPORT_ID + "/address";

    /** The "data" of the last order request (to-trade or batch-create) of the newest stand-in, for tests. */
    private static JSONObject lastOrder;

    private final JSONArray addresses = JSON.parseArray(BackendServer.data("buy-addresses.json"));
    private final Map<String, JSONObject> trades = new HashMap<String, JSONObject>();
    private int next = 9001;

    BuyRoutes() {
        lastOrder = null;
    }

    /** What the app sent with its last order: to-trade's form as JSON, or batch-create's data. */
    public static JSONObject lastOrder() {
        return lastOrder;
    }

    @Override
    public MockResponse answer(RecordedRequest request, String path) {
        String method = request.getMethod();
        if (path.equals("/api/nova-cart/cart/b")) {
            return BackendServer.json("{\"status\":\"success\",\"code\":\"0\",\"msg\":\"\",\"data\":[],\"data_error\":[]}");
        }
        if (path.equals("/api/s-trade/s-trade/v1/create")) {
            JSONObject data = JSON.parseObject(param(request, "data"));
            return BackendServer.ok("{\"trade_id\":\"" + createTrade(data) + "\"}");
        }
        if (path.equals("/api/s-trade/s-trade/v1/fullinfo/get") && trades.containsKey(param(request, "tid"))) {
            return BackendServer.ok(trades.get(param(request, "tid")).toJSONString());
        }
        if (path.equals("/api/nova-cart/cart/v1/s-trade/shipping-price")) {
            JSONObject data = JSON.parseObject(param(request, "data"));
            if (data.getJSONObject("address").getString("zip_code_path").isEmpty()) {
                return BackendServer.error("36969", "收货地址不完整");
            }
            JSONObject trade = trades.get(data.getString("trade_id"));
            JSONArray postage = new JSONArray();
            for (Object sub : trade.getJSONArray("trade_arr")) {
                JSONObject entry = new JSONObject();
                entry.put("trade_id", ((JSONObject) sub).getString("id"));
                entry.put("postage_items", JSON.parseArray(BackendServer.data("buy-shipping.json")));
                postage.add(entry);
            }
            return BackendServer.ok("{\"postage\":" + postage.toJSONString() + "}");
        }
        if (path.equals("/api/s-trade/s-trade/v1/tmp-trade/to-trade")) {
            JSONObject form = new JSONObject();
            for (String name : new String[]{"trade_id", "shop_customer_id", "zip_code_path", "is_used_encourage"}) {
                form.put(name, param(request, name));
            }
            form.put("address", JSON.parseObject(param(request, "address")));
            form.put("trade_info_arr", JSON.parseArray(param(request, "trade_info_arr")));
            lastOrder = form;
            JSONObject trade = trades.get(form.getString("trade_id"));
            trade.put("status", "open");
            trade.put("address", form.get("address"));
            for (Object info : form.getJSONArray("trade_info_arr")) {
                for (Object sub : trade.getJSONArray("trade_arr")) {
                    if (((JSONObject) sub).getString("id").equals(((JSONObject) info).getString("trade_id"))) {
                        ((JSONObject) sub).putAll((JSONObject) info);
                        ((JSONObject) sub).put("id", ((JSONObject) info).getString("trade_id"));
                    }
                }
            }
            return BackendServer.ok("{}");
        }
        if (path.equals("/api/s-trade/s-trade/v1/batch-create")) {
            lastOrder = JSON.parseObject(param(request, "data"));
            return BackendServer.ok("{\"batch_pay_id\":\"B" + (next++) + "\"}");
        }
        if (path.matches("/api/supplier/supplier/product/9101")) {
            return BackendServer.ok(BackendServer.data("buy-product.json"));
        }
        if (path.equals("/api/nova-cart/cart/share/shipping-price")) {
            return BackendServer.ok("{\"results\":" + BackendServer.data("buy-shipping.json") + "}");
        }
        if (path.equals("/api/manager/capital/encourage") || path.equals("/api/manager/capital/voucher")) {
            return BackendServer.ok("{\"amount\":\"0.00\"}");
        }
        if (path.equals("/api/nova-cashier/checkout/pay/alipay_mobile")) {
            return BackendServer.json("{\"status\":\"success\",\"code\":\"0\",\"msg\":\"\",\"paid_price\":\"" + price(param(request, "trade_id"))
                    + "\",\"data\":\"alipay-order-" + param(request, "trade_id") + "\"}");
        }
        if (path.equals("/api/nova-cashier/checkout/pay/weixin/app")) {
            String tid = param(request, "trade_id");
            return BackendServer.ok("{\"appid\":\"wx-standin\",\"partnerid\":\"1900000000\",\"prepayid\":\"prepay-" + tid
                    + "\",\"noncestr\":\"n1\",\"timestamp\":\"1500000000\",\"sign\":\"s1\",\"paid_price\":\"" + price(tid)
                    + "\",\"trans_id\":\"W-" + tid + "\"}");
        }
        if (path.equals("/api/nova-cashier/checkout/pay/weixin/info")) {
            return BackendServer.ok("\"pending\"");
        }
        if (path.equals("/api/s-trade/s-trade/v1/payment/get")) {
            String tid = param(request, "tid");
            return BackendServer.ok("{\"has_encourage2recv\":0,\"payment\":{\"trade_id\":\"" + tid
                    + "\",\"payment_type\":\"\",\"paid_at\":0,\"paid_price\":\"0.00\",\"title\":\"订单 " + tid + "\"}}");
        }
        if (path.equals(ADDRESSES) && method.equals("GET")) {
            return BackendServer.ok(addresses.toJSONString());
        }
        if (path.equals(ADDRESSES) && method.equals("POST")) {
            JSONObject address = JSON.parseObject(param(request, "data"));
            address.put("addr_id", String.valueOf(next++));
            address.put("default_tag", addresses.isEmpty() ? 1 : 0);
            addresses.add(address);
            return BackendServer.ok("\"" + address.getString("addr_id") + "\"");
        }
        if (path.startsWith(ADDRESSES + "/")) {
            String id = path.substring(ADDRESSES.length() + 1);
            for (int i = 0; i < addresses.size(); i++) {
                JSONObject address = addresses.getJSONObject(i);
                if (method.equals("DELETE") && address.getString("addr_id").equals(id)) {
                    addresses.remove(i);
                    break;
                } else if (method.equals("PUT") && address.getString("addr_id").equals(id)) {
                    address.putAll(JSON.parseObject(param(request, "data")));
                } else if (method.equals("POST")) {
                    address.put("default_tag", address.getString("addr_id").equals(id) ? 1 : 0);
                }
            }
            return BackendServer.ok("{}");
        }
        if (path.equals("/api/manager/address/match")) {
            return BackendServer.ok(BackendServer.data("buy-address-match.json"));
        }
        return null;
    }

    /** Stores a temporary trade, one sub-trade per supplier, built from what the app sends; returns its id. */
    private String createTrade(JSONObject data) {
        String id = "T" + (next++);
        JSONArray subs = new JSONArray();
        for (Object sent : data.getJSONArray("trade_arr")) {
            JSONObject from = (JSONObject) sent;
            JSONArray items = new JSONArray();
            double total = 0;
            for (Object item : from.getJSONArray("trade_item_arr")) {
                JSONObject sku = (JSONObject) item;
                JSONObject line = new JSONObject();
                line.put("sku_id", sku.getString("sku_id"));
                line.put("product_id", sku.getString("product_id"));
                line.put("title", "商品 " + sku.getString("sku_id"));
                line.put("price", sku.getString("price"));
                line.put("quantity", sku.getIntValue("quantity"));
                line.put("img", "");
                items.add(line);
                total += sku.getDoubleValue("price") * sku.getIntValue("quantity");
            }
            JSONObject sub = new JSONObject();
            sub.put("id", id + "-" + (subs.size() + 1));
            sub.put("supplier_id", from.getString("supplier_id"));
            sub.put("total_price", String.format("%.2f", total));
            sub.put("trade_info", JSON.parseObject("{\"total_price\":\"" + String.format("%.2f", total) + "\"}"));
            sub.put("trade_item_arr", items);
            sub.put("allow_invoice_types", JSON.parseArray("[\"normal\"]"));
            sub.put("supplier_info", JSON.parseObject("{\"customer_service_open\":\"0\",\"supplier_title\":\"供应商"
                    + from.getString("supplier_id") + "\"}"));
            subs.add(sub);
        }
        JSONObject trade = new JSONObject();
        trade.put("id", id);
        trade.put("trade_id", id);
        trade.put("prt_trade_id", "P" + id.substring(1));
        trade.put("status", "temp");
        trade.put("financial_status", "pending");
        trade.put("create_type", data.getString("create_type"));
        trade.put("create_info", data.getString("create_info"));
        trade.put("trade_arr", subs);
        trades.put(id, trade);
        return id;
    }

    /** Total of a trade (by its id or parent-payment id) plus 5.00 shipping per supplier; 30.00 for a batch. */
    private String price(String tid) {
        for (JSONObject trade : trades.values()) {
            if (trade.getString("id").equals(tid) || trade.getString("prt_trade_id").equals(tid)) {
                double total = 0;
                for (Object sub : trade.getJSONArray("trade_arr")) {
                    total += ((JSONObject) sub).getDoubleValue("total_price") + 5;
                }
                return String.format("%.2f", total);
            }
        }
        return "35.00";
    }

    /** A query parameter, or else a value of the form-encoded body. */
    private static String param(RecordedRequest request, String name) {
        String value = request.getRequestUrl().queryParameter(name);
        return value != null ? value : ShopRoutes.form(request.getBody().clone().readUtf8(), name);
    }
}
