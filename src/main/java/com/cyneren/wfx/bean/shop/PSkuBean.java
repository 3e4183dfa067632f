/*
 * Links a pt_sku_id and pt_product_id to a sku_id and product_id, with its own price string and
 * the full SkuBean in sku. Every setter returns this, so calls can be chained.
 */
package com.cyneren.wfx.bean.shop;

import com.cyneren.wfx.bean.product.SkuBean;

public class PSkuBean {

    private String pt_sku_id;

    private String sku_id;

    /**
     * Kept apart from sku.getPrice(), so this bean's price and the nested SkuBean's price can
     * differ.
     */
    private String price;

    private int created_at;

    private String pt_product_id;

    private String product_id;

    /**
     * The nested SkuBean is null until set or parsed, and getSku returns that same reference, not
     * a copy.
     */
    private SkuBean sku;

    public String getPt_sku_id() {
        return pt_sku_id;
    }

    public PSkuBean setPt_sku_id(String pt_sku_id) {
        this.pt_sku_id = pt_sku_id;
        return this;
    }

    public String getSku_id() {
        return sku_id;
    }

    public PSkuBean setSku_id(String sku_id) {
        this.sku_id = sku_id;
        return this;
    }

    public String getPrice() {
        return price;
    }

    public PSkuBean setPrice(String price) {
        this.price = price;
        return this;
    }

    public int getCreated_at() {
        return created_at;
    }

    public PSkuBean setCreated_at(int created_at) {
        this.created_at = created_at;
        return this;
    }

    public String getPt_product_id() {
        return pt_product_id;
    }

    public PSkuBean setPt_product_id(String pt_product_id) {
        this.pt_product_id = pt_product_id;
        return this;
    }

    public String getProduct_id() {
        return product_id;
    }

    public PSkuBean setProduct_id(String product_id) {
        this.product_id = product_id;
        return this;
    }

    public SkuBean getSku() {
        return sku;
    }

    public PSkuBean setSku(SkuBean sku) {
        this.sku = sku;
        return this;
    }
}
