/*
 * Names one failed entry by supplier_id and sku_id, both strings. It carries no message or error
 * code, only these two ids.
 */
package com.cyneren.wfx.bean.shopcart;

import com.cyneren.wfx.bean.BaseData;

/**
 * data_error 中的一项: 校验失败的 sku.
 */
public class ErrorShoppingBean extends BaseData {

    private String supplier_id;
    private String sku_id;

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }
}
