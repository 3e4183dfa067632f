package com.cyneren.wfx.bean.dynamic;

import java.util.List;

/**
 * 商品列表数据
 */
public class Product_List {
    /**
     * 当前级别信息
     */
    public Product_Level level;

    /**
     * 商品信息数组
     */
    public List<Product_Arr> product_arr;

    /**
     * B店状态
     */
    public String is_bshop;
}
