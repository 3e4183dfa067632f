// Part of the backend stand-in (see BackendServer): buying. The cart check answers each SKU sent with its product's
// title, option, price, stock and supplier from the catalogue (ProductRoutes) and lists a SKU it does not sell as
// invalid. Trades (from the cart or the order page, or one per receiver for several receivers) take every item's
// price from the catalogue; the orders routes (OrdersRoutes) keep and serve them, and a temporary one is turned
// into an open one with address, shipping, note and invoice. It also answers shipping prices (refused for an
// address without its zone path), the passport's delivery addresses (kept in memory), the address parser (name,
// phone, and the zones of data/zones.json found in the pasted text, the rest as the street), the coupon and reward
// balances, and the cashier, which asks each order's own amount. The cashier never takes money: Alipay gets an
// order string, WeChat gets pay parameters, every WeChat result query answers "pending", and an order stays unpaid.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class BuyRoutes implements BackendServer.Routes {
    private static final String ADDRESSES = "/api/nova-passport/passport/" + LoginRoutes.PASSPORT_ID + "/address";

    /** The "data" of the last order request (to-trade or batch-create) of the newest stand-in, for tests. */
    private static JSONObject lastOrder;

    private final ProductRoutes products;
    private final OrdersRoutes orders;
    private final JSONArray addresses = JSON.parseArray(BackendServer.data("buy-addresses.json"));
    private final JSONArray shipping = JSON.parseArray(BackendServer.data("buy-shipping.json"));
    private final JSONObject zones = JSON.parseObject(BackendServer.data("zones.json")).getJSONObject("zone_hash");
    private int next = 9001;

    BuyRoutes(ProductRoutes products, OrdersRoutes orders) {
        this.products = products;
        this.orders = orders;
        lastOrder = null;
    }

    /** What the app sent with its last order: to-trade's form as JSON, or batch-create's data. */
    public static JSONObject lastOrder() {
        return lastOrder;
    }

    /** A request the server refuses: its error code and message. */
    private static class Refused extends RuntimeException {
        final String code;

        Refused(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    @Override
    public MockResponse answer(RecordedRequest request, String path) {
        try {
            return serve(request, path);
        } catch (Refused refused) {
            return BackendServer.error(refused.code, refused.getMessage());
        }
    }

    private MockResponse serve(RecordedRequest request, String path) {
        String method = request.getMethod();
        if (path.equals("/api/nova-cart/cart/b")) {
            return cart(JSON.parseArray(param(request, "data")));
        }
        if (path.equals("/api/s-trade/s-trade/v1/create")) {
            JSONObject data = JSON.parseObject(param(request, "data"));
            JSONObject trade = newTrade(data, data.getJSONArray("trade_arr"));
            orders.add(trade);
            return BackendServer.ok("{\"trade_id\":\"" + trade.getString("id") + "\"}");
        }
        if (path.equals("/api/nova-cart/cart/v1/s-trade/shipping-price")) {
            JSONObject data = JSON.parseObject(param(request, "data"));
            if (data.getJSONObject("address").getString("zip_code_path").isEmpty()) {
                return BackendServer.error("36969", "收货地址不完整");
            }
            JSONObject trade = orders.trade(data.getString("trade_id"));
            if (trade == null) {
                return BackendServer.error("13001", "订单不存在");
            }
            JSONArray postage = new JSONArray();
            for (Object sub : trade.getJSONArray("trade_arr")) {
                JSONObject entry = new JSONObject();
                entry.put("trade_id", ((JSONObject) sub).getString("id"));
                entry.put("postage_items", shipping);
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
            JSONObject trade = orders.trade(form.getString("trade_id"));
            if (trade == null || !"temp".equals(trade.getString("status"))) {
                return BackendServer.error("13010", "订单不是临时单");
            }
            for (Object info : form.getJSONArray("trade_info_arr")) {
                JSONObject sent = (JSONObject) info;
                for (Object sub : trade.getJSONArray("trade_arr")) {
                    if (((JSONObject) sub).getString("id").equals(sent.getString("trade_id"))) {
                        ship((JSONObject) sub, sent.getString("shipping_type"), sent.getString("note"));
                        ((JSONObject) sub).put("invoice", sent.get("invoice"));
                        ((JSONObject) sub).put("is_used_voucher", sent.getIntValue("is_used_voucher"));
                    }
                }
            }
            place(trade, form.getJSONObject("address"), form.getString("shop_customer_id"));
            return BackendServer.ok("{}");
        }
        if (path.equals("/api/s-trade/s-trade/v1/batch-create")) {
            JSONObject data = JSON.parseObject(param(request, "data"));
            lastOrder = data;
            JSONArray sent = data.getJSONArray("trade_arr");
            if (sent == null || sent.isEmpty()) {
                return BackendServer.error("10005", "请添加收货人");
            }
            String batch = "B" + (next++);
            List<JSONObject> made = new ArrayList<JSONObject>();
            for (Object one : sent) {
                JSONObject receiver = (JSONObject) one;
                if (receiver.getJSONObject("address") == null) {
                    return BackendServer.error("10005", "请添加收货人");
                }
                JSONArray single = new JSONArray();
                single.add(receiver);
                JSONObject trade = newTrade(data, single);
                trade.put("prt_trade_id", batch);
                ship(trade.getJSONArray("trade_arr").getJSONObject(0), receiver.getString("shipping_type"), receiver.getString("note"));
                place(trade, receiver.getJSONObject("address"), receiver.getString("shop_customer_id"));
                made.add(trade);
            }
            for (JSONObject trade : made) {
                orders.add(trade);
            }
            return BackendServer.ok("{\"batch_pay_id\":\"" + batch + "\"}");
        }
        if (path.equals("/api/nova-cart/cart/share/shipping-price")) {
            return BackendServer.ok("{\"results\":" + shipping.toJSONString() + "}");
        }
        if (path.equals("/api/manager/capital/encourage") || path.equals("/api/manager/capital/voucher")) {
            return BackendServer.ok("{\"amount\":\"0.00\"}");
        }
        if (path.equals("/api/nova-cashier/checkout/pay/alipay_mobile")) {
            String tid = param(request, "trade_id");
            // The data here is a plain label rather than an order string signed for Alipay, so the
            // Alipay SDK cannot start a payment from it.
            return BackendServer.json("{\"status\":\"success\",\"code\":\"0\",\"msg\":\"\",\"paid_price\":\"" + amountToPay(tid)
                    + "\",\"data\":\"alipay-order-" + tid + "\"}");
        }
        if (path.equals("/api/nova-cashier/checkout/pay/weixin/app")) {
            String tid = param(request, "trade_id");
            // All these pay fields except prepayid, paid_price and trans_id are fixed values, and
            // prepayid is made up here rather than issued by WeChat Pay. WeChat Pay issues the
            // prepay id and signs the fields with the merchant key, so the WeChat SDK cannot open
            // a payment with these.
            return BackendServer.ok("{\"appid\":\"wx-standin\",\"partnerid\":\"1900000000\",\"prepayid\":\"prepay-" + tid
                    + "\",\"noncestr\":\"n1\",\"timestamp\":\"1500000000\",\"sign\":\"s1\",\"paid_price\":\"" + amountToPay(tid)
                    + "\",\"trans_id\":\"W-" + tid + "\"}");
        }
        if (path.equals("/api/nova-cashier/checkout/pay/weixin/info")) {
            return BackendServer.ok("\"pending\"");
        }
        if (path.equals("/api/s-trade/s-trade/v1/payment/get")) {
            return BackendServer.ok(payment(param(request, "tid")).toJSONString());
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
            return BackendServer.ok(parseAddress(param(request, "address")).toJSONString());
        }
        return null;
    }

    /** The cart check: each shop sent with its SKUs as the catalogue has them; SKUs it does not sell go to data_error. */
    private MockResponse cart(JSONArray shops) {
        JSONArray data = new JSONArray();
        JSONArray invalid = new JSONArray();
        for (Object sent : shops) {
            JSONObject shop = (JSONObject) sent;
            JSONArray lines = new JSONArray();
            JSONArray cart = shop.getJSONArray("cart");
            for (int i = 0; cart != null && i < cart.size(); i++) {
                JSONObject item = cart.getJSONObject(i);
                JSONObject sku = products.sku(item.getString("sku_id"));
                JSONObject product = sku == null ? null : products.product(sku.getString("product_id"));
                if (product == null || !product.getString("supplier_id").equals(shop.getString("supplier_id"))) {
                    JSONObject error = new JSONObject();
                    error.put("supplier_id", shop.getString("supplier_id"));
                    error.put("sku_id", item.getString("sku_id"));
                    invalid.add(error);
                    continue;
                }
                JSONObject price = new JSONObject();
                price.put("price", sku.getString("price"));
                price.put("original_price", sku.getString("price"));
                price.put("suggested_price", sku.getString("retail_price"));
                price.put("vip_price", sku.getString("vip_price"));
                price.put("total_price", money(sku.getDoubleValue("vip_price") * item.getLongValue("quantity")));
                JSONObject line = new JSONObject();
                line.put("sku_id", sku.getString("sku_id"));
                line.put("product_id", product.getString("product_id"));
                line.put("team_id", item.getString("team_id"));
                line.put("product_title", product.getString("title"));
                line.put("product_type", "");
                line.put("sku", options(product, sku));
                line.put("img", product.getString("img"));
                line.put("props_arr", props(product, sku));
                line.put("price", price);
                line.put("quantity", item.getLongValue("quantity"));
                line.put("stock", sku.getString("quantity"));
                line.put("published", product.getIntValue("published"));
                lines.add(line);
            }
            JSONObject answer = new JSONObject();
            answer.put("shop_id", shop.getString("shop_id"));
            answer.put("supplier_id", shop.getString("supplier_id"));
            answer.put("supplier_title", products.supplierTitle(shop.getString("supplier_id")));
            answer.put("update_at", System.currentTimeMillis());
            answer.put("orders", lines);
            data.add(answer);
        }
        return BackendServer.json("{\"status\":\"success\",\"code\":\"0\",\"msg\":\"\",\"data\":" + data.toJSONString()
                + ",\"data_error\":" + invalid.toJSONString() + "}");
    }

    /** A temporary trade of the shop, one sub-trade per supplier sent, each item priced from the catalogue. */
    private JSONObject newTrade(JSONObject data, JSONArray sent) {
        String id = "T" + (next++);
        long now = System.currentTimeMillis() / 1000;
        JSONArray subs = new JSONArray();
        for (Object one : sent) {
            JSONArray items = new JSONArray();
            double total = 0;
            for (Object item : ((JSONObject) one).getJSONArray("trade_item_arr")) {
                JSONObject line = item((JSONObject) item, id + "-" + (subs.size() + 1) + "-" + (items.size() + 1));
                items.add(line);
                total += line.getDoubleValue("price") * line.getLongValue("quantity");
            }
            String supplierId = items.getJSONObject(0).getString("supplier_id");
            JSONObject supplier = new JSONObject();
            supplier.put("supplier_title", products.supplierTitle(supplierId));
            supplier.put("tel", "");
            supplier.put("customer_service_open", "0");
            JSONObject sub = new JSONObject();
            sub.put("id", id + "-" + (subs.size() + 1));
            sub.put("prt_trade_id", id);
            sub.put("supplier_id", supplierId);
            sub.put("status", "temp");
            sub.put("create_type", data.getString("create_type"));
            sub.put("total_items_price", money(total));
            sub.put("total_price", money(total));
            sub.put("trade_info", JSON.parseObject("{\"total_price\":\"" + money(total) + "\"}"));
            sub.put("trade_item_arr", items);
            sub.put("allow_invoice_types", JSON.parseArray("[\"normal\"]"));
            sub.put("supplier_info", supplier);
            subs.add(sub);
        }
        JSONObject trade = new JSONObject();
        trade.put("id", id);
        trade.put("trade_id", id);
        trade.put("prt_trade_id", "P" + id.substring(1));
        trade.put("shop_id", data.getString("shop_id"));
        trade.put("shop_customer_id", "");
        trade.put("status", "temp");
        trade.put("financial_status", "pending");
        trade.put("fulfillment_status", null);
        trade.put("create_type", data.getString("create_type"));
        trade.put("create_info", data.getString("create_info"));
        trade.put("recv_name", "");
        trade.put("show_status", "待付款");
        trade.put("show_status_nr", "等待买家付款");
        trade.put("paid_price", "0.00");
        trade.put("created_at", now);
        trade.put("updated_at", now);
        trade.put("closed_at", now + 86400);
        trade.put("paid_at", 0);
        trade.put("has_refund", 0);
        trade.put("encourage_avilable", 0);
        trade.put("permit_actions", JSON.parseArray("[\"cancel\",\"pay\"]"));
        trade.put("trade_arr", subs);
        total(trade);
        return trade;
    }

    /** An item of a trade as the catalogue has it: its product's title, the SKU's option and agent price. */
    private JSONObject item(JSONObject sent, String itemId) {
        JSONObject sku = products.sku(sent.getString("sku_id"));
        JSONObject product = sku == null ? null : products.product(sku.getString("product_id"));
        if (product == null || !"1".equals(product.getString("published"))) {
            throw new Refused("13009", "商品失效");
        }
        if (sent.getLongValue("quantity") > sku.getLongValue("quantity")) {
            throw new Refused("13005", "商品库存不足");
        }
        JSONObject line = new JSONObject();
        line.put("item_id", itemId);
        line.put("sku_id", sku.getString("sku_id"));
        line.put("product_id", product.getString("product_id"));
        line.put("supplier_id", product.getString("supplier_id"));
        line.put("team_id", sent.getString("team_id"));
        line.put("title", product.getString("title"));
        line.put("props_arr", props(product, sku));
        line.put("price", sku.getString("vip_price"));
        line.put("vip_price", sku.getString("vip_price"));
        line.put("quantity", sent.getLongValue("quantity"));
        line.put("grams", sku.getLongValue("grams"));
        line.put("img", product.getString("img"));
        line.put("refund_status", "");
        return line;
    }

    /** Sets a sub-trade's shipping way, one the shipping prices offer, and its note; its total then includes the shipping. */
    private void ship(JSONObject sub, String type, String note) {
        JSONObject way = null;
        for (int i = 0; i < shipping.size(); i++) {
            if (shipping.getJSONObject(i).getString("shipping_type").equals(type)) {
                way = shipping.getJSONObject(i);
            }
        }
        if (way == null) {
            throw new Refused("10001", "配送方式不存在");
        }
        sub.put("shipping_type", type);
        sub.put("shipping_type_label", way.getString("label"));
        sub.put("shipping_price", way.getString("shipping_price"));
        sub.put("note", note);
        String total = money(sub.getDoubleValue("total_items_price") + way.getDoubleValue("shipping_price"));
        sub.put("total_price", total);
        sub.getJSONObject("trade_info").put("total_price", total);
    }

    /** Turns a trade into an open order for the receiver at address, pending payment. */
    private void place(JSONObject trade, JSONObject address, String customerId) {
        trade.put("status", "open");
        trade.put("address", address);
        trade.put("recv_name", address.getString("name"));
        trade.put("shop_customer_id", customerId == null ? "" : customerId);
        for (Object sub : trade.getJSONArray("trade_arr")) {
            ((JSONObject) sub).put("status", "open");
        }
        total(trade);
    }

    /** A trade's totals: its items, its shipping and both together. */
    private static void total(JSONObject trade) {
        double items = 0;
        double shipped = 0;
        for (Object sub : trade.getJSONArray("trade_arr")) {
            items += ((JSONObject) sub).getDoubleValue("total_items_price");
            shipped += ((JSONObject) sub).getDoubleValue("shipping_price");
        }
        trade.put("total_items_price", money(items));
        trade.put("shipping_price", money(shipped));
        trade.put("total_price", money(items + shipped));
    }

    /** What the orders paid under a payment id cost together; a payment id the stand-in does not know is refused. */
    private String amountToPay(String tid) {
        JSONArray paid = orders.payable(tid);
        if (paid.isEmpty()) {
            throw new Refused("13001", "订单不存在");
        }
        double amount = 0;
        for (int i = 0; i < paid.size(); i++) {
            amount += paid.getJSONObject(i).getDoubleValue("total_price");
        }
        return money(amount);
    }

    /** The payment of the orders under a payment id: their amount, what was bought, and whether and how it was paid. */
    private JSONObject payment(String tid) {
        JSONArray paid = orders.payable(tid);
        String amount = amountToPay(tid);
        Set<String> titles = new LinkedHashSet<String>();
        String status = "paid";
        JSONObject payment = new JSONObject();
        payment.put("payment_type", "");
        payment.put("paid_at", 0);
        for (int i = 0; i < paid.size(); i++) {
            JSONObject trade = paid.getJSONObject(i);
            for (Object sub : trade.getJSONArray("trade_arr")) {
                for (Object item : ((JSONObject) sub).getJSONArray("trade_item_arr")) {
                    titles.add(((JSONObject) item).getString("title"));
                }
            }
            if (!"paid".equals(trade.getString("financial_status"))) {
                status = "pending";
            } else if (trade.getJSONObject("payment") != null) {
                payment.putAll(trade.getJSONObject("payment"));
            }
        }
        payment.put("trade_id", tid);
        payment.put("paid_price", amount);
        payment.put("financial_status", status);
        payment.put("title", String.join("、", titles));
        JSONObject answer = new JSONObject();
        answer.put("has_encourage2recv", 0);
        answer.put("payment", payment);
        return answer;
    }

    /** A SKU's options, label (the product's option name) and name (the SKU's value). */
    private static JSONArray props(JSONObject product, JSONObject sku) {
        JSONArray props = new JSONArray();
        for (Object option : product.getJSONArray("product_option_arr")) {
            JSONObject prop = new JSONObject();
            prop.put("label", ((JSONObject) option).getString("name"));
            prop.put("name", sku.getString("option" + (((JSONObject) option).getIntValue("position") + 1)));
            props.add(prop);
        }
        return props;
    }

    private static String options(JSONObject product, JSONObject sku) {
        StringBuilder text = new StringBuilder();
        for (Object prop : props(product, sku)) {
            text.append(text.length() == 0 ? "" : " ").append(((JSONObject) prop).getString("name"));
        }
        return text.toString();
    }

    /**
     * Parses a pasted address (labels such as "收货人：" dropped): the mobile number, the province, city and district
     * found among the zones (by full name or without its 省/市/区/县 ending), the street following them, and the name
     * among the other words.
     */
    private JSONObject parseAddress(String text) {
        JSONObject answer = new JSONObject();
        String rest = text == null ? "" : text.replaceAll("(收货人|收件人|联系人|姓名|联系电话|电话|手机号?|所在地区|详细地址|地址)[:：]", " ");
        Matcher mobile = Pattern.compile("1\\d{10}").matcher(rest);
        if (mobile.find()) {
            answer.put("mobile", mobile.group());
            rest = rest.substring(0, mobile.start()) + " " + rest.substring(mobile.end());
        }
        List<String> names = new ArrayList<String>();
        List<String> codes = new ArrayList<String>();
        int start = -1;
        int end = -1;
        String level = "provinces";
        for (int depth = 0; depth < 3 && zones.getJSONArray(level) != null; depth++) {
            JSONObject found = null;
            int at = -1;
            int length = 0;
            for (Object one : zones.getJSONArray(level)) {
                JSONObject zone = (JSONObject) one;
                String name = zone.getString("name");
                String shortName = name.length() > 2 ? name.replaceAll("(省|市|区|县)$", "") : name;
                for (String candidate : new String[]{name, shortName}) {
                    int index = rest.indexOf(candidate, Math.max(start, 0));
                    if (index >= 0 && (found == null || index < at || (index == at && candidate.length() > length))) {
                        found = zone;
                        at = index;
                        length = candidate.length();
                    }
                }
            }
            if (found == null) {
                break;
            }
            names.add(found.getString("name"));
            codes.add(found.getString("zip_code"));
            start = start < 0 ? at : start;
            end = Math.max(end, at + length);
            level = found.getString("zip_code");
        }
        List<String> words = new ArrayList<String>();
        String street = "";
        if (start >= 0) {
            words.addAll(words(rest.substring(0, start)));
            List<String> after = words(rest.substring(end));
            if (!after.isEmpty() && words(rest.substring(end, end + 1)).size() == 1) {
                street = after.remove(0);
            }
            words.addAll(after);
            JSONObject area = new JSONObject();
            area.put("code", codes.get(codes.size() - 1));
            area.put("text", String.join(",", names));
            area.put("zip_code", String.join(",", codes));
            answer.put("area", area);
        } else {
            words.addAll(words(rest));
            for (String word : words) {
                street = word.length() > street.length() ? word : street;
            }
            words.remove(street);
        }
        answer.put("address", street);
        answer.put("name", words.isEmpty() ? "" : words.get(0));
        return answer;
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<String>();
        for (String word : text.split("[\\s,，;；:：]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    private static String money(double amount) {
        return String.format("%.2f", amount);
    }

    /** A query parameter, or else a value of the form-encoded body. */
    private static String param(RecordedRequest request, String name) {
        String value = request.getRequestUrl().queryParameter(name);
        return value != null ? value : ShopRoutes.form(request.getBody().clone().readUtf8(), name);
    }
}
