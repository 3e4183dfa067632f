package com.cyneren.wfx.bean.trade;

/**
 * Public fields tying a quantity of one SKU to a trade item.
 */
public class FulfillItem {
    public String trade_fulfill_id;
    public String trade_item_id;
    public String sku_id;
    public int quantity;
}
