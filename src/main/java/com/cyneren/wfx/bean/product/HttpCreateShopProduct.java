/*
 * Carries ids, a price and a product type for a shop product, with lists of per-SKU prices and of
 * tags, all as public fields.
 */
package com.cyneren.wfx.bean.product;

import java.util.List;

public class HttpCreateShopProduct {

    public String product_id;
    public String supplier_id;
    public String price;
    public String product_type;
    public String shop_id;
    public String passport_id;
    public String team_id;
    public List<HttpCreateSku> sku_arr;
    public List<HttpCreateTag> tag_arr;

    public static class HttpCreateTag{
        public String tag_id;
        public String name;
    }

    public static class HttpCreateSku{
        public String sku_id;
        public String price;
    }
}
