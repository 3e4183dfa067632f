/*
 * Gives the page titles for the shop's two view pages, on top of ViewListPagerAdapter.
 */
package com.cyneren.wfx.module.shop;

import com.cyneren.wfx.module.view.adapter.ViewListPagerAdapter;

import java.util.List;

/**
 * 店铺 tab 的两页: 0 最近在售 (RecentSaleView), 1 我的货源 (MySupplierProductView)
 */
public class ShopViewsPagerAdapter extends ViewListPagerAdapter<BaseShopView> {

    private static final String[] TITLES = {"最近在售", "我的货源"};

    public ShopViewsPagerAdapter(List<BaseShopView> views) {
        super(views);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A list of more than two views would throw here for position two and above.
        return TITLES[position];
    }
}
