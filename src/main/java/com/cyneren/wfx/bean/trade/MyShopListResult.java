/*
 * Holds a count with a list of MyShopDataBean entries; count is never derived from the list's
 * size.
 */
package com.cyneren.wfx.bean.trade;

import com.cyneren.wfx.bean.MyShopDataBean;

import java.util.List;

/**
 * Description: 列表
 */
public class MyShopListResult {

    public int count;

    public List<MyShopDataBean> supplier_arr;

    private static final long serialVersionUID = -3674607065926800949L;
}
