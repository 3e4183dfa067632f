/*
 * Groups a list of HttpCart lines under one shop id and one supplier id. The list is stored by
 * reference, so adding lines to it after setCart changes this bean's contents.
 */
package com.cyneren.wfx.bean.shopcart;

import com.cyneren.wfx.bean.BaseData;

import java.util.List;

/**
 * 购物车同步请求: 一个供应商的 sku 列表.
 */
public class HttpShop extends BaseData {

    private String shop_id;
    private String supplier_id;
    private List<HttpCart> cart;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public List<HttpCart> getCart() {
        return cart;
    }

    public void setCart(List<HttpCart> cart) {
        this.cart = cart;
    }
}
