// Part of the backend stand-in (see BackendServer): the home screens. The enterprise home's notices and its figures
// (the shop's orders, sales and customers, from what the order routes hold), the discover tab's tabs, banners,
// categories and lists, the global search (by the words, over the supplier catalogue, its suppliers and the teams
// that the other routes serve), and the shop's goods sources (the catalogue's suppliers) with their products on sale
// (with their stock), and the searches of these by the words. It keeps in memory the goods sources whose cooperation
// the shop has ended: their products are no longer on sale.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

class HomeRoutes implements BackendServer.Routes {
    private final BackendServer server;
    /** The suppliers whose cooperation the shop has ended. */
    private final Set<String> ended = Collections.synchronizedSet(new HashSet<String>());

    HomeRoutes(BackendServer server) {
        this.server = server;
    }

    @Override
    public MockResponse answer(RecordedRequest request, String path) {
        if (path.equals("/api/team_posts/club/team_posts/notice")) {
            return BackendServer.ok(BackendServer.data("home-notices.json"));
        }
        if (path.equals("/api/manager/distribution/company_app_analysis")) {
            return BackendServer.ok(text(figures(request.getRequestUrl().queryParameter("shop_id"),
                    JSON.parseArray(request.getRequestUrl().queryParameter("fields")))));
        }
        if (path.equals("/api/manager/apptab/lists")) {
            return BackendServer.ok(BackendServer.data("home-apptabs.json"));
        }
        if (path.equals("/api/manager/discovery/banners")) {
            return BackendServer.ok(BackendServer.data("home-banners.json"));
        }
        if (path.equals("/api/manager/discovery/goodscat")) {
            return BackendServer.ok(BackendServer.data("home-goodscat.json"));
        }
        if (path.equals("/api/manager/discovery/projects_app")) {
            return BackendServer.ok(BackendServer.data("home-discovery.json"));
        }
        if (path.equals("/api/serv/serv/global/search")) {
            return BackendServer.ok(text(search(request)));
        }
        if (path.equals("/api/wfx/wfx/follow/onsale")) {
            JSONArray onSale = onSale(request.getRequestUrl().queryParameter("title"));
            JSONObject sale = page(onSale, "product_arr", request.getRequestUrl().queryParameter("limit"));
            sale.put("is_bshop", 1);
            sale.put("b_status", "");
            // With goods_limit it is the search of the shop: on-sale products and goods-source products.
            if (request.getRequestUrl().queryParameter("goods_limit") != null) {
                JSONObject search = new JSONObject();
                search.put("sale", sale);
                search.put("goods_source", page(onSale, "product_arr", request.getRequestUrl().queryParameter("goods_limit")));
                return BackendServer.ok(text(search));
            }
            return BackendServer.ok(text(sale));
        }
        if (path.equals("/api/wfx/wfx/goods-source")) {
            JSONArray sources = new JSONArray();
            for (JSONObject supplier : goodsSources()) {
                JSONArray products = new JSONArray();
                for (Object o : onSale(null)) {
                    JSONObject product = (JSONObject) o;
                    if (product.getString("supplier_id").equals(supplier.getString("supplier_id"))) {
                        JSONObject row = new JSONObject();
                        row.put("product_id", product.getString("product_id"));
                        row.put("product_title", product.getString("title"));
                        row.put("product_img", product.getString("img"));
                        for (String key : new String[]{"vip_price", "retail_price", "max_retail_price"}) {
                            row.put(key, product.getString(key));
                        }
                        row.put("team_id", "");
                        products.add(row);
                    }
                }
                JSONObject source = new JSONObject();
                source.put("id", supplier.getString("supplier_id"));
                source.put("title", supplier.getString("supplier_title"));
                source.put("type", "supplier");
                source.put("logo", supplier.getString("pic_path"));
                source.put("product_count", products.size());
                source.put("show_tag", "");
                source.put("auth_type", supplier.getString("auth_type"));
                source.put("credit_level", supplier.getIntValue("credit_level"));
                source.put("products", page(products, "products", request.getRequestUrl().queryParameter("p_limit"))
                        .getJSONArray("products"));
                source.put("supplier_teams", new JSONArray());
                sources.add(source);
            }
            return BackendServer.ok(text(page(sources, "gs_arr", request.getRequestUrl().queryParameter("gs_limit"))));
        }
        if (path.equals("/api/wfx/wfx/follow/term-shop")) {
            JSONObject data = JSON.parseObject(ShopRoutes.form(request.getBody().readUtf8(), "data"));
            for (JSONObject supplier : goodsSources()) {
                if (supplier.getString("supplier_id").equals(data.getString("supplier_id"))) {
                    ended.add(supplier.getString("supplier_id"));
                    return BackendServer.ok("{}");
                }
            }
            return BackendServer.error("404", "no such goods source");
        }
        if (path.equals("/api/wfx/wfx/follow/goods/search-like")) {
            String words = request.getRequestUrl().queryParameter("title");
            JSONArray found = onSale(words);
            JSONArray suppliers = new JSONArray();
            for (JSONObject supplier : goodsSources()) {
                JSONArray products = new JSONArray();
                for (Object o : found) {
                    if (((JSONObject) o).getString("supplier_id").equals(supplier.getString("supplier_id"))) {
                        products.add(o);
                    }
                }
                if (!products.isEmpty()) {
                    JSONObject row = new JSONObject();
                    row.put("supplier_id", supplier.getString("supplier_id"));
                    row.put("supplier_title", supplier.getString("supplier_title"));
                    row.put("pic_path", supplier.getString("pic_path"));
                    row.put("product_count", products.size());
                    row.put("product_arr", page(products, "product_arr",
                            request.getRequestUrl().queryParameter("goods_limit")).getJSONArray("product_arr"));
                    suppliers.add(row);
                }
            }
            JSONObject result = new JSONObject();
            result.put("sale", page(found, "product_arr", request.getRequestUrl().queryParameter("sale_limit")));
            JSONObject goodsSource = new JSONObject();
            goodsSource.put("count", suppliers.size());
            goodsSource.put("supplier_arr", suppliers);
            result.put("goods_source", goodsSource);
            return BackendServer.ok(text(result));
        }
        return null;
    }

    /** The suppliers the shop takes goods from (those of the catalogue but the ones it ended), with their rating. */
    private List<JSONObject> goodsSources() {
        List<JSONObject> sources = new ArrayList<JSONObject>();
        Set<String> ids = new LinkedHashSet<String>();
        for (Object o : list("/api/supplier/supplier/product/list", "product_arr")) {
            ids.add(((JSONObject) o).getString("supplier_id"));
        }
        for (String id : ids) {
            JSONObject supplier = JSON.parseObject(server.get("/api/supplier/supplier/" + id));
            if (supplier != null && !ended.contains(id)) {
                sources.add(supplierRow(supplier));
            }
        }
        return sources;
    }

    /** The products of the shop's goods sources on sale, those whose title has the words (all when none). */
    private JSONArray onSale(String words) {
        List<String> sources = new ArrayList<String>();
        Map<String, String> titles = new HashMap<String, String>();
        for (JSONObject supplier : goodsSources()) {
            sources.add(supplier.getString("supplier_id"));
            titles.put(supplier.getString("supplier_id"), supplier.getString("supplier_title"));
        }
        JSONArray found = new JSONArray();
        for (Object o : list("/api/supplier/supplier/product/list", "product_arr")) {
            JSONObject product = (JSONObject) o;
            boolean matching = words == null || product.getString("title").contains(words);
            if (sources.contains(product.getString("supplier_id")) && matching) {
                JSONObject row = productRow(product, titles.get(product.getString("supplier_id")));
                row.put("sell_count", product.getIntValue("sell_count"));
                row.put("forward_count", 0);
                row.put("published", 1);
                row.put("quantity", product.getIntValue("quantity"));
                row.put("quantity_setting", product.getIntValue("quantity_setting"));
                found.add(row);
            }
        }
        return found;
    }

    /** The home's figures that the app asks, for the shop: its orders, what was paid for them, its customers. */
    private JSONObject figures(String shopId, JSONArray fields) {
        int orders = 0;
        BigDecimal sales = BigDecimal.ZERO;
        for (Object o : list("/api/s-trade/s-trade/v1/shop-trade", "trade_arr")) {
            JSONObject trade = (JSONObject) o;
            if (trade.getString("shop_id").equals(shopId)) {
                orders++;
                sales = sales.add(new BigDecimal(trade.getString("paid_price")));
            }
        }
        int customers = 0;
        for (Object o : list("/api/nova-shop-cus/admin/shop/" + shopId + "/list-shop-customer", "sc_arr")) {
            if (((JSONObject) o).getString("shop_id").equals(shopId)) {
                customers++;
            }
        }
        JSONObject all = new JSONObject();
        all.put("order_num", String.valueOf(orders));
        all.put("sale_amount", sales.setScale(2).toPlainString());
        all.put("customer_num", String.valueOf(customers));
        JSONObject asked = new JSONObject();
        for (Object field : fields) {
            if (all.containsKey(field)) {
                asked.put((String) field, all.get(field));
            }
        }
        return asked;
    }

    /**
     * The global search: the catalogue's products whose title has the words, the catalogue's suppliers whose name
     * has them and the teams whose name has them, each list paged by its own offset and limit.
     */
    private JSONObject search(RecordedRequest request) {
        String words = request.getRequestUrl().queryParameter("title");
        JSONArray products = new JSONArray();
        Set<String> supplierIds = new LinkedHashSet<String>();
        for (Object o : list("/api/supplier/supplier/product/list", "product_arr")) {
            JSONObject product = (JSONObject) o;
            supplierIds.add(product.getString("supplier_id"));
            if (product.getString("title").contains(words)) {
                products.add(product);
            }
        }
        JSONArray suppliers = new JSONArray();
        for (String id : supplierIds) {
            JSONObject supplier = JSON.parseObject(server.get("/api/supplier/supplier/" + id));
            if (supplier != null && supplier.getString("supplier_title").contains(words)) {
                suppliers.add(supplierRow(supplier));
            }
        }
        for (int i = 0; i < products.size(); i++) {
            JSONObject product = products.getJSONObject(i);
            JSONObject supplier = JSON.parseObject(server.get("/api/supplier/supplier/" + product.getString("supplier_id")));
            products.set(i, productRow(product, supplier == null ? "" : supplier.getString("supplier_title")));
        }
        JSONArray teams = new JSONArray();
        for (String id : JSON.parseObject(BackendServer.data("team-teams.json")).keySet()) {
            JSONObject info = JSON.parseObject(server.get("/api/team/club/team/" + id));
            if (info != null && !"deleted".equals(info.getJSONObject("team").getString("status"))
                    && info.getJSONObject("team").getString("team_name").contains(words)) {
                teams.add(teamRow(info.getJSONObject("team")));
            }
        }
        JSONObject result = new JSONObject();
        result.put("supplier_product", page(products, "sp_arr", request.getRequestUrl().queryParameter("sp_limit")));
        result.put("supplier", page(suppliers, "su_arr", request.getRequestUrl().queryParameter("su_limit")));
        result.put("team", page(teams, "team_arr", request.getRequestUrl().queryParameter("team_limit")));
        return result;
    }

    private static JSONObject productRow(JSONObject product, String supplierTitle) {
        JSONObject row = new JSONObject();
        for (String key : new String[]{"product_id", "title", "img", "supplier_id", "vip_price", "retail_price",
                "min_retail_price", "max_retail_price", "created_at"}) {
            row.put(key, product.getString(key));
        }
        row.put("supplier_title", supplierTitle);
        row.put("updated_at", product.getString("created_at"));
        return row;
    }

    private JSONObject supplierRow(JSONObject supplier) {
        JSONObject auth = JSON.parseObject(server.get("/api/manager/supplierauth/info?supplier_id="
                + supplier.getString("supplier_id")));
        JSONObject row = new JSONObject();
        row.put("supplier_id", supplier.getString("supplier_id"));
        row.put("supplier_title", supplier.getString("supplier_title"));
        row.put("pic_path", supplier.getString("pic_path"));
        row.put("supplier_banner", supplier.getString("supplier_banner"));
        row.put("team_id", supplier.getString("official_team_id"));
        row.put("verified", auth == null ? 0 : 1);
        row.put("authenticated", auth == null ? 0 : 1);
        row.put("auth_type", auth == null ? "" : auth.getString("type"));
        row.put("credit_level", auth == null ? 0 : auth.getIntValue("credit_level"));
        row.put("auth_info", auth == null ? null : auth.getJSONObject("auth_info"));
        return row;
    }

    private static JSONObject teamRow(JSONObject team) {
        JSONObject row = new JSONObject();
        row.put("team_id", team.getString("id"));
        for (String key : new String[]{"team_name", "team_avatar", "team_background", "team_description", "supplier_id"}) {
            row.put(key, team.getString(key) == null ? "" : team.getString(key));
        }
        return row;
    }

    /** The part of the list that limit ({"offset":..,"limit":..}) asks, with the count of the whole list. */
    private static JSONObject page(JSONArray list, String name, String limit) {
        JSONObject window = limit == null ? new JSONObject() : JSON.parseObject(limit);
        int from = Math.min(window.getIntValue("offset"), list.size());
        int to = window.containsKey("limit") ? Math.min(from + window.getIntValue("limit"), list.size()) : list.size();
        JSONObject page = new JSONObject();
        page.put("count", list.size());
        page.put(name, new JSONArray(list.subList(from, to)));
        return page;
    }

    /** The JSON text of an answer, each object written out where it stands (a list's rows may stand twice). */
    private static String text(Object answer) {
        return JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect);
    }

    /** A list that another route serves (GET path), by its name in the answer; empty when not served. */
    private JSONArray list(String path, String name) {
        JSONObject answer = JSON.parseObject(server.get(path));
        return answer == null || answer.getJSONArray(name) == null ? new JSONArray() : answer.getJSONArray(name);
    }
}
