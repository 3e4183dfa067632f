/*
 * Holds a list of ProductCategoryBean tags in a public field, with a getter but no setter.
 */
package com.cyneren.wfx.bean.product;

import com.cyneren.wfx.bean.BaseData;

import java.util.List;

/**
 * 商品标签列表.
 */
public class HttpProductTagBean extends BaseData {

    public List<ProductCategoryBean> tags;

    public List<ProductCategoryBean> getTags() {
        return tags;
    }
}
