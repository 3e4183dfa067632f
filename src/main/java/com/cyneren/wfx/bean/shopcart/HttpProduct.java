/*
 * A public-field holder for one product line: id, quantity, grams and an amount kept as a string.
 */
package com.cyneren.wfx.bean.shopcart;

/**
 * 运费请求 product_arr 中的一项.
 */
public class HttpProduct {
    public String product_id;
    public int quantity;
    public int grams;
    public String amount;
}
