/*
 * Holds the fields of an edited group product: time window, join count, discount, SKU string,
 * success QR code and reminder list; it has no methods or accessors.
 */
package com.cyneren.wfx.module.shop.combinationgroup;

import com.cyneren.wfx.bean.product.HttpCreateShopProduct;

import java.util.List;

public class HttpEditGroupProduct {
    private int allow_collect;

    private String ent_time;
    private String first_discount;
    private int join_num;
    private String sku_arr;
    private String start_time;
    private String succ_qr_code;
    private List<HttpCreateShopProduct.HttpCreateSku> succ_reminder;
    private String title;
}
