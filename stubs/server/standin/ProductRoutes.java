// Part of the backend stand-in (see BackendServer): the supplier's brand page (its official team has no posts yet),
// catalogue (by category tag, title and order) and product detail, and forwarding (resale links). One supplier (1,
// the enterprise's own, official team 301) sells the products of data/product-products.json, which the buying
// routes price from too. It keeps in memory whether the shop distributes for it (after apply-shop), and the
// temporary products and forwards made: a forward made in the app, and each share of it recorded, lists among the
// shop's forwards, and opening one serves its temporary product.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

class ProductRoutes implements BackendServer.Routes {
    static final String SUPPLIER_ID = "1";
    static final String TEAM_ID = "301";

    private final JSONObject products = JSON.parseObject(BackendServer.data("product-products.json"));
    private final Map<String, JSONObject> tmpProducts = new HashMap<String, JSONObject>();
    private final JSONArray forwards = new JSONArray();
    private boolean distributing;
    private int next = 8001;

    @Override
    public MockResponse answer(RecordedRequest request, String path) {
        if (path.equals("/api/supplier/supplier/product/list")) {
            return BackendServer.ok(list(request));
        }
        if (path.equals("/api/supplier/supplier/" + SUPPLIER_ID + "/product-category")) {
            return BackendServer.ok(BackendServer.data("product-categories.json"));
        }
        if (path.matches("/api/supplier/supplier/product/\\d+")) {
            JSONObject product = products.getJSONObject(path.substring(path.lastIndexOf('/') + 1));
            if (product == null) {
                return null;
            }
            return BackendServer.ok("{\"product\":" + product.toJSONString() + ",\"is_bshop\":1}");
        }
        if (path.equals("/api/supplier/supplier/" + SUPPLIER_ID)) {
            return BackendServer.ok(BackendServer.data("product-supplier.json"));
        }
        if (path.equals("/api/team/club/team/official/" + TEAM_ID)) {
            return BackendServer.ok(BackendServer.data("product-team.json"));
        }
        if (path.matches("/api/team_posts/club/team_posts/(list|toplist)")
                && String.valueOf(request.getRequestUrl().queryParameter("team_ids")).contains(TEAM_ID)) {
            return BackendServer.ok("[]");
        }
        if (path.equals("/api/manager/supplierauth/info")) {
            return BackendServer.ok(BackendServer.data("product-supplierauth.json"));
        }
        if (path.equals("/api/wfx/wfx/follow/info")) {
            return BackendServer.ok(distributing
                    ? "{\"follow\":{\"supplier_id\":\"" + SUPPLIER_ID + "\",\"b_status\":\"success\"}}" : "{}");
        }
        if (path.equals("/api/wfx/wfx/follow/apply-shop")) {
            distributing = true;
            return BackendServer.ok("{}");
        }
        if (path.equals("/api/wfx/wfx/tmp-product")) {
            return createTmpProduct(JSON.parseObject(ShopRoutes.form(request.getBody().readUtf8(), "data")));
        }
        if (path.equals("/api/wfx/wfx/forward")) {
            JSONObject data = JSON.parseObject(ShopRoutes.form(request.getBody().readUtf8(), "data"));
            JSONObject tmp = tmpProducts.get(data.getString("tmp_product_id"));
            if (tmp == null) {
                return BackendServer.error("404", "临时商品不存在");
            }
            forwards.add(0, forward(tmp));
            return BackendServer.ok("{}");
        }
        if (path.matches("/api/wfx/wfx/tmp-product/\\d+") && request.getMethod().equals("GET")) {
            JSONObject tmp = tmpProducts.get(path.substring(path.lastIndexOf('/') + 1));
            if (tmp == null) {
                return BackendServer.error("404", "临时商品不存在");
            }
            JSONObject answer = new JSONObject();
            answer.put("tmp_id", tmp.getString("tmp_id"));
            answer.put("product_id", tmp.getJSONObject("product").getString("product_id"));
            answer.put("product", tmp.getJSONObject("product"));
            answer.put("published", tmp.getJSONObject("product").getString("published"));
            answer.put("price", tmp.getString("price"));
            answer.put("url", tmp.getString("url"));
            answer.put("short_url", tmp.getString("short_url"));
            return BackendServer.ok(answer.toJSONString());
        }
        if (path.equals("/api/serv/serv/forwards") && request.getMethod().equals("POST")) {
            JSONObject data = JSON.parseObject(ShopRoutes.form(request.getBody().readUtf8(), "data"));
            JSONObject tmp = tmpProducts.get(data.getString("f_id"));
            if (!"tmp_product".equals(data.getString("f_type")) || tmp == null) {
                return BackendServer.error("404", "转发内容不存在");
            }
            JSONObject forward = forward(tmp);
            forward.put("forward_id", "F" + (next++));
            forward.putAll(data);
            forwards.add(0, forward);
            return BackendServer.ok("{\"forward_id\":\"" + forward.getString("forward_id") + "\"}");
        }
        if (path.equals("/api/serv/serv/forwards") && request.getMethod().equals("GET")) {
            JSONObject list = new JSONObject();
            list.put("count", forwards.size());
            list.put("forward_arr", forwards);
            return BackendServer.ok(list.toJSONString());
        }
        return null;
    }

    /** A product of the catalogue, or null. */
    JSONObject product(String id) {
        return id == null ? null : products.getJSONObject(id);
    }

    /** A SKU of the catalogue (it names its product), or null. */
    JSONObject sku(String skuId) {
        for (String id : products.keySet()) {
            for (Object sku : products.getJSONObject(id).getJSONArray("sku_arr")) {
                if (((JSONObject) sku).getString("sku_id").equals(skuId)) {
                    return (JSONObject) sku;
                }
            }
        }
        return null;
    }

    /** The title of a supplier, or null for one the stand-in does not have. */
    String supplierTitle(String supplierId) {
        JSONObject supplier = JSON.parseObject(BackendServer.data("product-supplier.json"));
        return supplier.getString("supplier_id").equals(supplierId) ? supplier.getString("supplier_title") : null;
    }

    /** The supplier's published products, with the category-tag and title filters and the order the request asks. */
    private String list(RecordedRequest request) {
        String title = request.getRequestUrl().queryParameter("title");
        String tags = request.getRequestUrl().queryParameter("tag_id_arr");
        JSONArray tagIds = tags == null ? null : JSON.parseArray(tags);
        String orderBy = request.getRequestUrl().queryParameter("order_by");
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (String id : new TreeSet<String>(products.keySet())) {
            JSONObject product = products.getJSONObject(id);
            boolean tagged = tagIds == null || tagIds.isEmpty() || !Collections.disjoint(tagIds, product.getJSONArray("tag_id_arr"));
            if (tagged && (title == null || product.getString("title").contains(title))) {
                found.add(product);
            }
        }
        if (orderBy != null) {
            JSONObject order = JSON.parseObject(orderBy);
            final String item = order.getString("item").equals("price") ? "retail_price" : order.getString("item");
            Collections.sort(found, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Double.compare(a.getDoubleValue(item), b.getDoubleValue(item));
                }
            });
            if (!"asc".equals(order.getString("order"))) {
                Collections.reverse(found);
            }
        }
        JSONObject result = new JSONObject();
        result.put("count", found.size());
        result.put("product_arr", found);
        return result.toJSONString();
    }

    private MockResponse createTmpProduct(JSONObject data) {
        JSONObject product = products.getJSONObject(data.getString("product_id"));
        if (product == null) {
            return BackendServer.error("404", "商品不存在");
        }
        String id = String.valueOf(next++);
        JSONObject tmp = new JSONObject();
        tmp.put("tmp_id", id);
        tmp.put("url", "http://m.shopapp.example/apps/tmp/" + id);
        tmp.put("short_url", "http://m.shopapp.example/t/" + id);
        tmp.put("product", product);
        tmp.put("price", data.getJSONArray("sku_arr").getJSONObject(0).getString("c_price"));
        tmp.put("shop_id", data.getString("shop_id"));
        tmpProducts.put(id, tmp);
        return BackendServer.ok("{\"tmp_id\":\"" + id + "\",\"url\":\"" + tmp.getString("url") + "\",\"short_url\":\""
                + tmp.getString("short_url") + "\"}");
    }

    /** A forward entry as the shop's forward list gives it: the source and the content as JSON text. */
    private JSONObject forward(JSONObject tmp) {
        JSONObject product = tmp.getJSONObject("product");
        JSONObject content = new JSONObject();
        content.put("title", product.getString("title"));
        content.put("price", tmp.getString("price"));
        content.put("img", product.getString("img"));
        JSONObject from = new JSONObject();
        from.put("supplier_id", SUPPLIER_ID);
        JSONObject supplier = JSON.parseObject(BackendServer.data("product-supplier.json"));
        from.put("supplier_title", supplier.getString("supplier_title"));
        JSONObject forward = new JSONObject();
        forward.put("forward_id", "F" + tmp.getString("tmp_id"));
        forward.put("f_type", "tmp_product");
        forward.put("f_id", tmp.getString("tmp_id"));
        forward.put("f_data", content.toJSONString());
        forward.put("from_type", "supplier");
        forward.put("from_id", SUPPLIER_ID);
        forward.put("from_data", from.toJSONString());
        forward.put("owner_type", "bshop");
        forward.put("owner_id", tmp.getString("shop_id"));
        forward.put("platform", "wfx_android");
        forward.put("created_at", (int) (System.currentTimeMillis() / 1000));
        return forward;
    }
}
