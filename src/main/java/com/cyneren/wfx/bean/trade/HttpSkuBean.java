/*
 * Plain holder for one SKU line of a trade request, built on BaseData; all fields are public, so
 * callers can also read or set them directly, and quantity is a long count while price stays a
 * string.
 */
package com.cyneren.wfx.bean.trade;

import com.cyneren.wfx.bean.BaseData;

/**
 * One item of HttpTradeBean.trade_item_arr.
 */
public class HttpSkuBean extends BaseData {

    /**
     * Only sku_id, quantity and price have accessors; the three id fields below are reached only
     * through the public fields.
     */
    public String sku_id;
    public long quantity;
    public String price;
    public String team_id;
    public String product_id;
    public String supplier_id;

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
