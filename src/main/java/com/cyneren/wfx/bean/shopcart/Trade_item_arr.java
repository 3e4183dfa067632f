/*
 * Holds one line of a trade as public fields, including its product and SKU ids, price strings,
 * quantity and PropsArrBean entries.
 */
package com.cyneren.wfx.bean.shopcart;

import java.util.List;

public class Trade_item_arr {
    public String trade_id;
    public String price;
    public String sku_id;
    public String supplier_id;
    public String sku_code;
    public String settle_price;
    public String product_id;
    public String name;
    public String title;
    public String sku;
    public String img;
    public String vendor;
    public int requires_shipping;
    /**
     * requires_shipping and grams are ints, and nothing here checks their values.
     */
    public int grams;
    public List<PropsArrBean> props_arr;
    public String variant_title;
    public int quantity;//实际数量
    public String adjust_price;//实际价格
    public String vip_price;
}
