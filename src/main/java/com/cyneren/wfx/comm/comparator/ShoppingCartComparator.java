/*
 * Orders shopping cart items by update time, with the newest placed first.
 */
package com.cyneren.wfx.comm.comparator;

import com.cyneren.wfx.bean.shopcart.ShoppingCartBean;

import java.util.Comparator;

/**
 * 比较器，用于购物车中商品的排序
 */
public class ShoppingCartComparator implements Comparator<ShoppingCartBean> {
    @Override
    public int compare(ShoppingCartBean lhs, ShoppingCartBean rhs) {
        // Equal update times also give 1, so this never returns 0.
        int result = 1;
        if (lhs.getUpdate_at() > rhs.getUpdate_at()) {
            result = -1;
        }
        return result;
    }
}
