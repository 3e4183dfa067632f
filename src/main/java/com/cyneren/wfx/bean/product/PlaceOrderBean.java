/*
 * Extends BaseData with one private skuId String field.
 */
package com.cyneren.wfx.bean.product;

import com.cyneren.wfx.bean.BaseData;

public class PlaceOrderBean extends BaseData {

    private String skuId;
}
