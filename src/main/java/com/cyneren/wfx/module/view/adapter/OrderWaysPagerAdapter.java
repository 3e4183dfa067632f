/*
 * Supplies two order fragments to a view pager under two fixed tab titles, giving each the
 * supplier id, team id and JSON data passed to the constructor. The fragment list starts with
 * instances made in the constructor. It is then overwritten with whatever instance the pager
 * actually attaches, so later lookups reach the live fragment.
 */
package com.cyneren.wfx.module.view.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.cyneren.wfx.module.order.BaseOrderFragment;
import com.cyneren.wfx.module.order.OrderCustomerFragment;
import com.cyneren.wfx.module.order.PurchaseFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderWaysPagerAdapter extends FragmentPagerAdapter {
    Activity activity;
    String[] tabs = {"代客下单","采购进货"};
    private String supplier_id;
    private String team_id;
    private String jsonData;

    private List<BaseOrderFragment> fragments;

    public OrderWaysPagerAdapter(FragmentActivity activity, String supplier_id,String team_id,String jsonData) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
        this.supplier_id = supplier_id;
        this.team_id=team_id;
        this.jsonData=jsonData;
        fragments = new ArrayList<>();
        fragments.add(new OrderCustomerFragment());
        fragments.add(new PurchaseFragment());
    }

    @Override
    public int getCount() {
        // The title array and the fragment list both hold two entries, so positions 0 and 1 index
        // both.
        return tabs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position];
    }

    @Override
    public BaseOrderFragment getItem(int position) {
        // The base class calls this only when the fragment manager has no fragment for the
        // position, so a restored fragment does not get these values set here.
        BaseOrderFragment f=fragments.get(position);
        f.setSupplier_id(supplier_id);
        f.team_id=team_id;
        f.setJsonData(jsonData);
        return f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseOrderFragment f = (BaseOrderFragment) super.instantiateItem(container, position);
        // The cached entry is replaced because the base class may return an existing fragment
        // instead of calling getItem.
        fragments.set(position, f);
        return f;
    }

    /**
     * Returns the instance the pager attached, including one the fragment manager restored
     * after a process restart.
     */
    public BaseOrderFragment getCurrentFragment(int position) {
        return fragments.get(position);
    }
}
