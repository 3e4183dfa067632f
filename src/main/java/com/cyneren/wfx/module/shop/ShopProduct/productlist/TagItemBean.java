/*
 * Holds one tag group, made of its category list, a flag for whether the tab name changes and its
 * default label, all set by the constructor.
 */
package com.cyneren.wfx.module.shop.ShopProduct.productlist;

import com.cyneren.wfx.bean.product.ProductCategoryBean;

import java.util.List;

public class TagItemBean {
    public List<ProductCategoryBean> list;
    public boolean isNeedChangeTagName;
    public String defaultTag;

    public TagItemBean(List<ProductCategoryBean> list, boolean isNeedChangeTagName, String defaultTag) {
        this.list = list;
        this.isNeedChangeTagName = isNeedChangeTagName;
        this.defaultTag = defaultTag;
    }
}
