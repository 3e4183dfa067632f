// Part of the backend stand-in (see BackendServer): the shop owner's side, kept in memory so that a change shows
// in the next list or detail: the owner's micro-shops (专卖店) with their settings; the shop's products, on and off the shelf, with their prices
// per SKU, where publishing a supplier product of data/product-products.json adds it to the shop; their categories;
// and the shop's group-buy (拼团) campaigns, not started, running or ended by their dates unless ended early, with
// their details drawn from the campaign and its shop product.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

class ShopRoutes implements BackendServer.Routes {
    private static final String VSHOP = "/api/wfx/wfx/vshop/";
    private static final String BPRODUCT = "/api/wfx/wfx/bproduct";
    private static final String TAG = "/api/wfx/wfx/bproduct-tag";
    private static final String PT_PRODUCT = "/api/wfx/wfx/pt-product";

    private final JSONArray vshops = JSON.parseObject(BackendServer.data("shop-vshops.json")).getJSONArray("supplier_arr");
    private final JSONObject supplierProducts = JSON.parseObject(BackendServer.data("product-products.json"));
    private final String domain = JSON.parseObject(BackendServer.data("version.json")).getJSONObject("urls").getString("yl_domain");
    private final JSONArray products = JSON.parseArray(BackendServer.data("shop-bproducts.json"));
    private JSONArray tags = JSON.parseObject(BackendServer.data("shop-tags.json")).getJSONArray("tags");
    private final JSONArray groupBuys = JSON.parseArray(BackendServer.data("shop-pt-products.json"));
    private int groupsOpened;

    @Override
    public MockResponse answer(RecordedRequest request, String path) {
        if (path.startsWith(VSHOP)) {
            return vshopAnswer(request, path.substring(VSHOP.length()));
        }
        if (path.equals(BPRODUCT) || path.startsWith(BPRODUCT + "/")) {
            return productAnswer(request, path.substring(BPRODUCT.length()));
        }
        if (path.equals(TAG) || path.startsWith(TAG + "/")) {
            return tagAnswer(request, path.substring(TAG.length()));
        }
        if (path.equals(PT_PRODUCT) || path.startsWith(PT_PRODUCT + "/")) {
            return groupBuyAnswer(request, path.substring(PT_PRODUCT.length()));
        }
        return null;
    }

    /** The owner's micro-shops: list, the settings of one (GET, and POST to change them), and the group-buy check. */
    private MockResponse vshopAnswer(RecordedRequest request, String rest) {
        if (rest.equals("list")) {
            return list(vshops, "supplier_arr", request);
        }
        if (rest.equals("check-pt")) {
            String productId = request.getRequestUrl().queryParameter("product_id");
            for (int i = 0; i < groupBuys.size(); i++) {
                JSONObject groupBuy = groupBuys.getJSONObject(i);
                if (groupBuy.getString("product_id").equals(productId) && status(groupBuy) != 3) {
                    return BackendServer.ok("{\"status\":\"yes\",\"pt_product_id\":\"" + groupBuy.getString("pt_product_id") + "\"}");
                }
            }
            return BackendServer.ok("{\"status\":\"no\"}");
        }
        JSONObject entry = null;
        for (int i = 0; i < vshops.size(); i++) {
            JSONObject vshop = vshops.getJSONObject(i).getJSONObject("vshop");
            if (vshop != null && vshop.getString("v_shop_id").equals(rest)) {
                entry = vshops.getJSONObject(i);
            }
        }
        if (entry == null) {
            return null;
        }
        JSONObject vshop = entry.getJSONObject("vshop");
        if (request.getMethod().equals("POST")) {
            String body = body(request);
            String[][] fields = {{"title", "shop_title"}, {"desc", "shop_desc"}, {"pic_path", "pic_path"}, {"shop_banner", "shop_banner"}};
            for (String[] field : fields) {
                if (form(body, field[0]) != null) {
                    vshop.put(field[1], form(body, field[0]));
                }
            }
            if (form(body, "info") != null) {
                vshop.put("info", JSON.parseObject(form(body, "info")));
            }
        }
        JSONObject settings = new JSONObject();
        settings.put("v_shop_id", vshop.getString("v_shop_id"));
        settings.put("b_id", vshop.getString("b_id"));
        settings.put("supplier_id", entry.getJSONObject("supplier").getString("supplier_id"));
        settings.put("passport_id", vshop.getString("passport_id"));
        settings.put("title", vshop.getString("shop_title"));
        settings.put("desc", vshop.getString("shop_desc"));
        settings.put("pic_path", vshop.getString("pic_path"));
        settings.put("info", vshop.getJSONObject("info").toJSONString());
        settings.put("shop_banner", vshop.getString("shop_banner"));
        settings.put("is_closed", vshop.getIntValue("is_closed"));
        settings.put("created_at", vshop.getLongValue("created_at"));
        return BackendServer.ok(settings.toJSONString());
    }

    /** The shop's products: list, detail, publish (create or re-price), shelve, top, delete, and their categories. */
    private MockResponse productAnswer(RecordedRequest request, String rest) {
        String method = request.getMethod();
        if (rest.equals("/list")) {
            return productList(request);
        }
        if (rest.equals("/publish")) {
            String body = body(request);
            int publish = Integer.parseInt(form(body, "publish"));
            List<String> ids = Arrays.asList(form(body, "bproduct_ids").split(","));
            for (int i = 0; i < products.size(); i++) {
                JSONObject product = products.getJSONObject(i);
                if (ids.contains(product.getString("bproduct_id"))) {
                    product.put("published", publish);
                    product.put("op_info", JSON.parseObject(publish == 1 ? "{\"op\":[\"down\"]}" : "{\"op\":[\"up\",\"delete\"]}"));
                }
            }
            return BackendServer.ok("\"\"");
        }
        if (rest.equals("/top")) {
            JSONObject product = product(form(body(request), "bproduct_id"));
            if (product == null) {
                return BackendServer.error("404", "商品不存在");
            }
            products.remove(product);
            products.add(0, product);
            return BackendServer.ok("{}");
        }
        if (rest.equals("/edit-tag")) {
            String body = body(request);
            List<String> tagIds = Arrays.asList(form(body, "tag_ids").split(","));
            boolean add = "add".equals(form(body, "operator"));
            for (String id : form(body, "bproduct_ids").split(",")) {
                JSONObject product = product(id);
                if (product == null) {
                    continue;
                }
                JSONArray productTags = product.getJSONArray("tag_arr");
                for (int i = productTags.size() - 1; i >= 0; i--) {
                    if (tagIds.contains(productTags.getJSONObject(i).getString("tag_id"))) {
                        productTags.remove(i);
                    }
                }
                for (int i = 0; add && i < tags.size(); i++) {
                    if (tagIds.contains(tags.getJSONObject(i).getString("tag_id"))) {
                        productTags.add(JSON.parseObject("{\"tag_id\":\"" + tags.getJSONObject(i).getString("tag_id")
                                + "\",\"name\":" + JSON.toJSONString(tags.getJSONObject(i).getString("name")) + "}"));
                    }
                }
            }
            return BackendServer.ok("{}");
        }
        if (rest.matches("/[0-9]+")) {
            JSONObject product = product(rest.substring(1));
            if (product == null) {
                return BackendServer.error("404", "商品不存在");
            }
            if (method.equals("DELETE")) {
                products.remove(product);
                return BackendServer.ok("{}");
            }
            return BackendServer.ok("{\"b_product\":" + product.toJSONString() + "}");
        }
        if (rest.isEmpty() && method.equals("POST")) {
            return publishProduct(JSON.parseObject(form(body(request), "data")));
        }
        return null;
    }

    /**
     * The shop's products by shelf state (published), category (tag_id; "{id}_not" for those outside it), order
     * (order_by) and page; a category list (type=tag) carries each product's category names (tags).
     */
    private MockResponse productList(RecordedRequest request) {
        String published = request.getRequestUrl().queryParameter("published");
        String tagId = request.getRequestUrl().queryParameter("tag_id");
        boolean outside = tagId != null && tagId.endsWith("_not");
        if (outside) {
            tagId = tagId.substring(0, tagId.length() - "_not".length());
        }
        boolean tagType = "tag".equals(request.getRequestUrl().queryParameter("type"));
        JSONArray list = new JSONArray();
        for (int i = 0; i < products.size(); i++) {
            JSONObject product = products.getJSONObject(i);
            if (published != null && !published.equals(product.getString("published"))) {
                continue;
            }
            if (tagId != null && hasTag(product, tagId) == outside) {
                continue;
            }
            JSONObject row = (JSONObject) product.clone();
            if (tagType) {
                JSONArray names = new JSONArray();
                for (int j = 0; j < product.getJSONArray("tag_arr").size(); j++) {
                    names.add(product.getJSONArray("tag_arr").getJSONObject(j).getString("name"));
                }
                row.put("tags", names);
            }
            list.add(row);
        }
        String orderBy = request.getRequestUrl().queryParameter("order_by");
        if (orderBy != null) {
            final String item = JSON.parseObject(orderBy).getString("item");
            Collections.sort(list, new Comparator<Object>() {
                @Override
                public int compare(Object a, Object b) {
                    return Double.compare(((JSONObject) a).getDoubleValue(item), ((JSONObject) b).getDoubleValue(item));
                }
            });
            if (!"asc".equals(JSON.parseObject(orderBy).getString("order"))) {
                Collections.reverse(list);
            }
        }
        return list(list, "product_arr", request);
    }

    /**
     * Publishing a product (data of the publish screen): a product already in the shop takes the new prices and
     * categories; a supplier product not yet in it is added, on the shelf.
     */
    private MockResponse publishProduct(JSONObject data) {
        JSONArray prices = data.getJSONArray("sku_arr");
        JSONObject product = null;
        for (int i = 0; i < products.size(); i++) {
            if (products.getJSONObject(i).getString("product_id").equals(data.getString("product_id"))) {
                product = products.getJSONObject(i);
            }
        }
        if (product == null) {
            JSONObject supplied = supplierProducts.getJSONObject(data.getString("product_id"));
            if (supplied == null) {
                return BackendServer.error("404", "商品不存在");
            }
            String id = nextId(products, "bproduct_id");
            product = new JSONObject();
            product.put("bproduct_id", id);
            product.put("product_id", supplied.getString("product_id"));
            product.put("team_id", data.getString("team_id") == null ? "" : data.getString("team_id"));
            product.put("title", supplied.getString("title"));
            product.put("img", supplied.getString("img"));
            product.put("vip_price", supplied.getString("vip_price"));
            product.put("sell_count", 0);
            product.put("visit", 0);
            product.put("published", 1);
            product.put("op_info", JSON.parseObject("{\"op\":[\"edit\",\"share\",\"top\",\"down\"],\"alert\":\"\",\"icon\":\"\"}"));
            JSONObject about = new JSONObject();
            for (String key : new String[]{"product_id", "supplier_id", "title", "photo_arr"}) {
                about.put(key, supplied.get(key));
            }
            about.put("sku_arr", new JSONArray());
            product.put("product", about);
            JSONArray skus = new JSONArray();
            for (int i = 0; i < supplied.getJSONArray("sku_arr").size(); i++) {
                JSONObject sku = (JSONObject) supplied.getJSONArray("sku_arr").getJSONObject(i).clone();
                JSONObject shopSku = new JSONObject();
                shopSku.put("bproduct_id", id);
                shopSku.put("sku_id", sku.getString("sku_id"));
                shopSku.put("price", sku.getString("retail_price"));
                shopSku.put("sku", sku);
                skus.add(shopSku);
            }
            product.put("sku_arr", skus);
            products.add(0, product);
        }
        double max = 0;
        JSONArray skus = product.getJSONArray("sku_arr");
        for (int i = 0; prices != null && i < prices.size(); i++) {
            String price = prices.getJSONObject(i).getString("price");
            for (int j = 0; j < skus.size(); j++) {
                JSONObject sku = skus.getJSONObject(j);
                if (sku.getString("sku_id").equals(prices.getJSONObject(i).getString("sku_id"))) {
                    sku.put("price", price);
                    sku.getJSONObject("sku").put("retail_price", price);
                    max = Math.max(max, Double.parseDouble(price));
                }
            }
        }
        product.put("price", String.format("%.2f", max));
        product.put("tag_arr", data.getJSONArray("tag_arr") == null ? new JSONArray() : data.getJSONArray("tag_arr"));
        return BackendServer.ok("{\"bproduct_id\":\"" + product.getString("bproduct_id") + "\"}");
    }

    /** The shop's categories, each with its count of products: list, add, rename, and edit all at once. */
    private MockResponse tagAnswer(RecordedRequest request, String rest) {
        if (rest.equals("/list")) {
            JSONArray list = new JSONArray();
            for (int i = 0; i < tags.size(); i++) {
                JSONObject tag = (JSONObject) tags.getJSONObject(i).clone();
                int count = 0;
                for (int j = 0; j < products.size(); j++) {
                    if (hasTag(products.getJSONObject(j), tag.getString("tag_id"))) {
                        count++;
                    }
                }
                tag.put("bp_count", count);
                list.add(tag);
            }
            return BackendServer.ok("{\"tags\":" + list.toJSONString() + "}");
        }
        if (rest.isEmpty() && request.getMethod().equals("POST")) {
            JSONObject tag = new JSONObject();
            tag.put("tag_id", nextId(tags, "tag_id"));
            tag.put("name", form(body(request), "name"));
            tags.add(0, tag);
            return BackendServer.ok(tag.toJSONString());
        }
        if (rest.equals("/edit-name")) {
            String body = body(request);
            JSONObject tag = rename(form(body, "tag_id"), form(body, "name"));
            return tag == null ? BackendServer.error("404", "分类不存在") : BackendServer.ok(tag.toJSONString());
        }
        if (rest.equals("/bulk-edit")) {
            JSONArray kept = JSON.parseArray(form(body(request), "tags"));
            JSONArray edited = new JSONArray();
            for (int i = 0; i < kept.size(); i++) {
                JSONObject tag = rename(kept.getJSONObject(i).getString("tag_id"), kept.getJSONObject(i).getString("name"));
                if (tag != null) {
                    edited.add(tag);
                }
            }
            tags = edited;
            for (int i = 0; i < products.size(); i++) {
                JSONArray productTags = products.getJSONObject(i).getJSONArray("tag_arr");
                for (int j = productTags.size() - 1; j >= 0; j--) {
                    if (tag(productTags.getJSONObject(j).getString("tag_id")) == null) {
                        productTags.remove(j);
                    }
                }
            }
            return BackendServer.ok("\"\"");
        }
        return null;
    }

    /** Renames a category, in the shop's products too; the category, or null. */
    private JSONObject rename(String tagId, String name) {
        JSONObject tag = tag(tagId);
        if (tag != null) {
            tag.put("name", name);
            for (int i = 0; i < products.size(); i++) {
                JSONArray productTags = products.getJSONObject(i).getJSONArray("tag_arr");
                for (int j = 0; j < productTags.size(); j++) {
                    if (productTags.getJSONObject(j).getString("tag_id").equals(tagId)) {
                        productTags.getJSONObject(j).put("name", name);
                    }
                }
            }
        }
        return tag;
    }

    /** The group-buy campaigns: list by state, create, detail, change, end early, and open a group to share. */
    private MockResponse groupBuyAnswer(RecordedRequest request, String rest) {
        String method = request.getMethod();
        if (rest.equals("/list")) {
            String status = request.getRequestUrl().queryParameter("status");
            JSONArray list = new JSONArray();
            for (int i = 0; i < groupBuys.size(); i++) {
                JSONObject groupBuy = groupBuys.getJSONObject(i);
                if ("0".equals(status) || String.valueOf(status(groupBuy)).equals(status)) {
                    list.add(row(groupBuy));
                }
            }
            Collections.sort(list, new Comparator<Object>() {
                @Override
                public int compare(Object a, Object b) {
                    return Long.compare(((JSONObject) b).getLongValue("created_at"), ((JSONObject) a).getLongValue("created_at"));
                }
            });
            return list(list, "pt_product_arr", request);
        }
        if (rest.isEmpty() && method.equals("POST")) {
            JSONObject groupBuy = JSON.parseObject(form(body(request), "data"));
            if (product(groupBuy) == null) {
                return BackendServer.error("404", "商品不在店铺中");
            }
            groupBuy.put("pt_product_id", nextId(groupBuys, "pt_product_id"));
            groupBuy.put("created_at", System.currentTimeMillis() / 1000);
            groupBuys.add(groupBuy);
            return BackendServer.ok("{\"pt_product_id\":\"" + groupBuy.getString("pt_product_id") + "\"}");
        }
        String[] parts = rest.split("/");
        JSONObject groupBuy = parts.length > 1 ? groupBuy(parts[1]) : null;
        if (groupBuy == null) {
            return null;
        }
        if (parts.length == 3 && parts[2].equals("term")) {
            groupBuy.put("status", 3);
            return BackendServer.ok("\"\"");
        }
        if (parts.length == 3 && parts[2].equals("b-open")) {
            if (status(groupBuy) == 3) {
                return BackendServer.error("404", "拼团已结束");
            }
            String ptId = groupBuy.getString("pt_product_id") + "-" + (++groupsOpened);
            JSONObject row = row(groupBuy);
            JSONObject share = new JSONObject();
            share.put("title", groupBuy.getString("title"));
            share.put("content", groupBuy.getIntValue("join_num") + "人团 ¥" + row.getString("price"));
            JSONObject opened = new JSONObject();
            opened.put("pt_id", ptId);
            opened.put("pt_url", "http://" + domain + "/apps/pintuan/tuan/id/" + ptId);
            opened.put("pt_share", share);
            return BackendServer.ok(opened.toJSONString());
        }
        if (parts.length == 2 && method.equals("POST")) {
            JSONObject data = JSON.parseObject(form(body(request), "data"));
            data.remove("pt_product_id");
            data.remove("product_id");
            groupBuy.putAll(data);
            return BackendServer.ok("{\"pt_product_id\":\"" + groupBuy.getString("pt_product_id") + "\"}");
        }
        if (parts.length == 2 && method.equals("GET")) {
            JSONObject product = product(groupBuy);
            if (product == null) {
                return BackendServer.error("404", "商品不在店铺中");
            }
            JSONObject detail = (JSONObject) groupBuy.clone();
            detail.put("status", status(groupBuy));
            detail.put("product", product.getJSONObject("product"));
            JSONArray skus = new JSONArray();
            for (int i = 0; i < groupBuy.getJSONArray("sku_arr").size(); i++) {
                JSONObject price = groupBuy.getJSONArray("sku_arr").getJSONObject(i);
                for (int j = 0; j < product.getJSONArray("sku_arr").size(); j++) {
                    JSONObject shopSku = product.getJSONArray("sku_arr").getJSONObject(j);
                    if (shopSku.getString("sku_id").equals(price.getString("sku_id"))) {
                        JSONObject sku = new JSONObject();
                        sku.put("pt_sku_id", groupBuy.getString("pt_product_id") + "-" + price.getString("sku_id"));
                        sku.put("sku_id", price.getString("sku_id"));
                        sku.put("price", price.getString("price"));
                        sku.put("pt_product_id", groupBuy.getString("pt_product_id"));
                        sku.put("product_id", groupBuy.getString("product_id"));
                        sku.put("sku", shopSku.getJSONObject("sku"));
                        skus.add(sku);
                    }
                }
            }
            detail.put("sku_arr", skus);
            return BackendServer.ok("{\"pt_product\":" + detail.toJSONString() + "}");
        }
        return null;
    }

    /** A campaign as the lists show it: its product's picture, the lowest group price, its state, its groups' page. */
    private JSONObject row(JSONObject groupBuy) {
        JSONObject row = new JSONObject();
        for (String key : new String[]{"pt_product_id", "product_id", "supplier_id", "shop_id", "team_id", "title", "join_num",
                "start_time", "end_time", "created_at"}) {
            row.put(key, groupBuy.get(key));
        }
        JSONObject product = product(groupBuy);
        row.put("img", product == null ? "" : product.getString("img"));
        double lowest = Double.MAX_VALUE;
        for (int i = 0; i < groupBuy.getJSONArray("sku_arr").size(); i++) {
            lowest = Math.min(lowest, groupBuy.getJSONArray("sku_arr").getJSONObject(i).getDoubleValue("price"));
        }
        row.put("price", String.format("%.2f", lowest));
        row.put("status", status(groupBuy));
        row.put("tuan_list_url", "http://" + domain + "/apps/pintuan/tuans/id/" + groupBuy.getString("pt_product_id"));
        return row;
    }

    /** 1 not started, 2 running, 3 ended (by its end time, or early). */
    private static int status(JSONObject groupBuy) {
        long now = System.currentTimeMillis() / 1000;
        if (groupBuy.getIntValue("status") == 3 || now > groupBuy.getLongValue("end_time")) {
            return 3;
        }
        return now < groupBuy.getLongValue("start_time") ? 1 : 2;
    }

    private JSONObject groupBuy(String id) {
        for (int i = 0; i < groupBuys.size(); i++) {
            if (groupBuys.getJSONObject(i).getString("pt_product_id").equals(id)) {
                return groupBuys.getJSONObject(i);
            }
        }
        return null;
    }

    /** The shop product a campaign sells, or null. */
    private JSONObject product(JSONObject groupBuy) {
        for (int i = 0; i < products.size(); i++) {
            if (products.getJSONObject(i).getString("product_id").equals(groupBuy.getString("product_id"))) {
                return products.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject product(String bproductId) {
        for (int i = 0; i < products.size(); i++) {
            if (products.getJSONObject(i).getString("bproduct_id").equals(bproductId)) {
                return products.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject tag(String tagId) {
        for (int i = 0; i < tags.size(); i++) {
            if (tags.getJSONObject(i).getString("tag_id").equals(tagId)) {
                return tags.getJSONObject(i);
            }
        }
        return null;
    }

    private static boolean hasTag(JSONObject product, String tagId) {
        JSONArray productTags = product.getJSONArray("tag_arr");
        for (int i = 0; i < productTags.size(); i++) {
            if (productTags.getJSONObject(i).getString("tag_id").equals(tagId)) {
                return true;
            }
        }
        return false;
    }

    /** The next free id of a list: one above the highest. */
    private static String nextId(JSONArray list, String key) {
        long highest = 0;
        for (int i = 0; i < list.size(); i++) {
            highest = Math.max(highest, list.getJSONObject(i).getLongValue(key));
        }
        return String.valueOf(highest + 1);
    }

    /** A page of a list as the request's limit ({"offset","limit"}) asks, with the whole list's count. */
    private static MockResponse list(JSONArray all, String name, RecordedRequest request) {
        String limit = request.getRequestUrl().queryParameter("limit");
        int offset = limit == null ? 0 : JSON.parseObject(limit).getIntValue("offset");
        int size = limit == null ? all.size() : JSON.parseObject(limit).getIntValue("limit");
        JSONArray page = new JSONArray();
        for (int i = offset; i < all.size() && i < offset + size; i++) {
            page.add(all.get(i));
        }
        JSONObject result = new JSONObject();
        result.put("count", all.size());
        result.put(name, page);
        return BackendServer.ok(result.toJSONString());
    }

    private static String body(RecordedRequest request) {
        return request.getBody().clone().readUtf8();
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
