/*
 * Supplies the order-status tab titles on top of FragmentListPagerAdapter, which pages through the
 * fragments it is given.
 */
package com.cyneren.wfx.module.mine.MyOrder;

import android.support.v4.app.FragmentManager;

import com.cyneren.wfx.module.view.adapter.FragmentListPagerAdapter;

import java.util.List;

/**
 * 订单状态 tab 页
 * 标题按 MyOrdersListActivity 的 ALL..FINISHED 顺序
 */
public class OrderListPagerAdapter extends FragmentListPagerAdapter<BaseOrdersListFragment> {

    private static final String[] TITLES = {"全部", "待付款", "待发货", "已发货", "已完成"};

    public OrderListPagerAdapter(FragmentManager fm, List<BaseOrdersListFragment> fragments) {
        super(fm, fragments);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The fragment list must not hold more than five fragments, because a position of five or
        // more throws ArrayIndexOutOfBoundsException.
        return TITLES[position];
    }
}
