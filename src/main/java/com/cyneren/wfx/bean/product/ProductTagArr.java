/*
 * Wraps the list of ProductAllTag entries in one public field.
 */
package com.cyneren.wfx.bean.product;

import com.cyneren.wfx.bean.ProductAllTag;

import java.util.List;

public class ProductTagArr {
    public List<ProductAllTag> category_arr;//标签列表.
}
