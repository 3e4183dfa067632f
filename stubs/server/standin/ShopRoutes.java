// Part of the backend stand-in (see BackendServer): the shop owner's side. The shop's products (on and off the
// shelf, with their prices per SKU), their categories, and the shop's group-buy (拼团) campaigns, kept in memory so
// that shelving or re-pricing a product, editing the categories in bulk or ending a campaign shows in the next
// list; and the shop's own info (updates taken).
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

class ShopRoutes implements BackendServer.Routes {
    private final JSONArray products = JSON.parseArray(BackendServer.data("shop-bproducts.json"));
    private JSONArray tags = JSON.parseObject(BackendServer.data("shop-tags.json")).getJSONArray("tags");
    private final JSONArray groupBuys = JSON.parseArray(BackendServer.data("shop-pt-products.json"));

    @Override
    public MockResponse answer(RecordedRequest request, String path) {
        if (path.equals("/api/wfx/wfx/bproduct/list")) {
            String published = request.getRequestUrl().queryParameter("published");
            JSONArray list = new JSONArray();
            for (int i = 0; i < products.size(); i++) {
                JSONObject product = products.getJSONObject(i);
                if (published == null || published.equals(product.getString("published"))) {
                    list.add(product);
                }
            }
            JSONObject result = new JSONObject();
            result.put("product_arr", list);
            result.put("count", list.size());
            return BackendServer.ok(result.toJSONString());
        }
        if (path.equals("/api/wfx/wfx/bproduct/publish")) {
            String body = request.getBody().readUtf8();
            int publish = Integer.parseInt(form(body, "publish"));
            List<String> ids = Arrays.asList(form(body, "bproduct_ids").split(","));
            for (int i = 0; i < products.size(); i++) {
                JSONObject product = products.getJSONObject(i);
                if (ids.contains(product.getString("bproduct_id"))) {
                    product.put("published", publish);
                    product.put("op_info", JSON.parseObject("{\"op\":[\"" + (publish == 1 ? "down" : "up") + "\"]}"));
                }
            }
            return BackendServer.ok("\"\"");
        }
        if (path.matches("/api/wfx/wfx/bproduct/[0-9]+") && request.getMethod().equals("GET")) {
            String id = path.substring(path.lastIndexOf('/') + 1);
            for (int i = 0; i < products.size(); i++) {
                if (products.getJSONObject(i).getString("bproduct_id").equals(id)) {
                    return BackendServer.ok("{\"b_product\":" + products.getJSONObject(i).toJSONString() + "}");
                }
            }
        }
        if (path.equals("/api/wfx/wfx/bproduct") && request.getMethod().equals("POST")) {
            JSONObject data = JSON.parseObject(form(request.getBody().clone().readUtf8(), "data"));
            for (int i = 0; i < products.size(); i++) {
                JSONObject product = products.getJSONObject(i);
                if (product.getString("product_id").equals(data.getString("product_id")) && product.containsKey("sku_arr")) {
                    double max = 0;
                    JSONArray skus = data.getJSONArray("sku_arr");
                    for (int j = 0; j < skus.size(); j++) {
                        String price = skus.getJSONObject(j).getString("price");
                        JSONObject sku = product.getJSONArray("sku_arr").getJSONObject(j);
                        sku.put("price", price);
                        sku.getJSONObject("sku").put("retail_price", price);
                        max = Math.max(max, Double.parseDouble(price));
                    }
                    product.put("price", String.format("%.2f", max));
                    product.put("tag_arr", data.getJSONArray("tag_arr"));
                    return BackendServer.ok("{\"bproduct_id\":\"" + product.getString("bproduct_id") + "\"}");
                }
            }
        }
        if (path.equals("/api/wfx/wfx/bproduct-tag/list")) {
            return BackendServer.ok("{\"tags\":" + tags.toJSONString() + "}");
        }
        if (path.equals("/api/wfx/wfx/bproduct-tag/bulk-edit")) {
            JSONArray kept = JSON.parseArray(form(request.getBody().readUtf8(), "tags"));
            JSONArray edited = new JSONArray();
            for (int i = 0; i < kept.size(); i++) {
                for (int j = 0; j < tags.size(); j++) {
                    if (tags.getJSONObject(j).getString("tag_id").equals(kept.getJSONObject(i).getString("tag_id"))) {
                        edited.add(tags.getJSONObject(j));
                        tags.getJSONObject(j).put("name", kept.getJSONObject(i).getString("name"));
                    }
                }
            }
            tags = edited;
            return BackendServer.ok("\"\"");
        }
        if (path.equals("/api/wfx/wfx/pt-product/list")) {
            String status = request.getRequestUrl().queryParameter("status");
            JSONArray list = new JSONArray();
            for (int i = 0; i < groupBuys.size(); i++) {
                JSONObject groupBuy = groupBuys.getJSONObject(i);
                if ("0".equals(status) || groupBuy.getString("status").equals(status)) {
                    list.add(groupBuy);
                }
            }
            return BackendServer.ok("{\"count\":" + list.size() + ",\"pt_product_arr\":" + list.toJSONString() + "}");
        }
        JSONObject groupBuy = path.startsWith("/api/wfx/wfx/pt-product/") ? groupBuy(path.split("/")[5]) : null;
        if (groupBuy != null && path.endsWith("/term")) {
            groupBuy.put("status", 3);
            return BackendServer.ok("\"\"");
        }
        if (groupBuy != null && path.split("/").length == 6 && request.getMethod().equals("GET")) {
            JSONObject detail = new JSONObject();
            for (String key : new String[]{"pt_product_id", "product_id", "team_id", "title", "join_num", "start_time", "end_time"}) {
                detail.put(key, groupBuy.get(key));
            }
            detail.put("buy_limit", 0);
            detail.put("sku_arr", new JSONArray());
            detail.put("product", JSON.parseObject("{\"title\":\"" + groupBuy.getString("title") + "\",\"photo_arr\":[],\"sku_arr\":[]}"));
            return BackendServer.ok("{\"pt_product\":" + detail.toJSONString() + "}");
        }
        if (path.matches("/api/nova-shop/admin/shop/[0-9]+") && request.getMethod().equals("PUT")) {
            return BackendServer.ok("\"\"");
        }
        return null;
    }

    private JSONObject groupBuy(String id) {
        for (int i = 0; i < groupBuys.size(); i++) {
            if (groupBuys.getJSONObject(i).getString("pt_product_id").equals(id)) {
                return groupBuys.getJSONObject(i);
            }
        }
        return null;
    }

    /** A value of a form-encoded body. */
    static String form(String body, String name) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                try {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }
}
