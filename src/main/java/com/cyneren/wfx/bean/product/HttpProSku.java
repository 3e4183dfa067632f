/*
 * Pairs a sku id with a price, both strings. c_price is kept as text, so callers format the number
 * before setting it.
 */
package com.cyneren.wfx.bean.product;

import com.cyneren.wfx.bean.BaseData;

/**
 * 创建/转发商品时提交的 sku 价格.
 */
public class HttpProSku extends BaseData {

    private String sku_id;
    private String c_price;

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getC_price() {
        return c_price;
    }

    public void setC_price(String c_price) {
        this.c_price = c_price;
    }
}
