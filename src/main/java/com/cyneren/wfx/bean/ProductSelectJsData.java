package com.cyneren.wfx.bean;

import java.io.Serializable;

/**
 * 商品选中，发布，sku等状态
 */

public class ProductSelectJsData implements Serializable {
    public String auth;
    public String productId;
    /**
     * One field carries all callback kinds, so a new state value needs handling wherever state is
     * read.
     */
    public int state;//0 选择 1 发布 2 上下架 3 sku 4 置顶，都是点的状态回调，和状态返回
}
