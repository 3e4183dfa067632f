/*
 * Groups two OnsaleResult results, goods_source and sale, with the int codes 1 and 2 naming the
 * same two kinds.
 */
package com.cyneren.wfx.bean;

import com.cyneren.wfx.bean.shop.OnsaleResult;

/**
 * 动态——分享分类bean
 * */
public class RecentSearch {
    /**
     * 分享类型_对应js字段from_type
     */
    /**
     * 货源 
     * */
    public static final int GOODS_SOURCE = 1;
    /**
     * 售卖 
     * */
    public static final int SALE = 2 ;

    public OnsaleResult goods_source;
    public OnsaleResult sale;
}
