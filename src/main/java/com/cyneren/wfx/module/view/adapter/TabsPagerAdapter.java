/*
 * Supplies the same two order fragments to a two-tab pager, passing each the supplier id and JSON
 * data but no team id. The fragments are created in the constructor and configured when getItem is
 * called.
 */
package com.cyneren.wfx.module.view.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyneren.wfx.module.order.BaseOrderFragment;
import com.cyneren.wfx.module.order.OrderCustomerFragment;
import com.cyneren.wfx.module.order.PurchaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TabsPagerAdapter extends FragmentPagerAdapter {
    Activity activity;
    String tabs[] = {"代客下单","采购进货"};
    private String supplier_id;
    private String jsonData;

    private List<BaseOrderFragment> fragments;

    public TabsPagerAdapter(FragmentActivity activity, String supplier_id, String jsonData) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
        this.supplier_id = supplier_id;
        this.jsonData=jsonData;
        fragments = new ArrayList<>();
        fragments.add(new OrderCustomerFragment());
        fragments.add(new PurchaseFragment());
    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position];
    }

    @Override
    public BaseOrderFragment getItem(int position) {
        // Configures and returns the constructor's instance for this position rather than creating
        // a new fragment.
        BaseOrderFragment f=fragments.get(position);
        f.setSupplier_id(supplier_id);
        f.setJsonData(jsonData);
        return f;
    }

/**
 * Without an instantiateItem override the list is never updated, so this returns the instance
 * created in the constructor.
 */
public BaseOrderFragment getCurrentFragment(int position){
    return fragments.get(position);
}
}
