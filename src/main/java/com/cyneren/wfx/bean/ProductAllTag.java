/*
 * Extends ProductTagBase with a list of child tags and a UI-only index of the last child selected.
 */
package com.cyneren.wfx.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyneren.wfx.bean.product.ProductTagBase;

import java.util.List;

/**
 * 商品所在的主标签，由接口 rec_tags.result
 */

public class ProductAllTag extends ProductTagBase {
    public List<ProductTagBase> tags;
    /**
     * Excluded from fastjson in both directions, so after parsing it keeps -1, meaning no child
     * selected.
     */
    @JSONField(deserialize = false, serialize = false)
    public int childCheckedPosition = -1;//关联子标签，记录上一次选择的子标签
}
