/*
 * Adds one public ShopProductArr field, b_product, to BaseData.
 */
package com.cyneren.wfx.bean.product;

import com.cyneren.wfx.bean.BaseData;
import com.cyneren.wfx.bean.ShopProductArr;

public class HttpShopProductBean extends BaseData {
    public ShopProductArr b_product;
}
