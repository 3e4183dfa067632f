/*
 * Pager adapter that takes its pages and titles from a SupplierPager once, at construction, and
 * serves them by position.
 */
package com.cyneren.wfx.module.team.Supplier;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyneren.wfx.module.BaseFragment;

import java.util.List;

public class SupplierListAdapter extends FragmentPagerAdapter {
    private SupplierPager supplierPager;
    private List<BaseFragment> fragments;
    String[] tabs;
    Activity activity;

    public SupplierListAdapter(FragmentActivity activityPager, SupplierPager supplierPager) {
        super(activityPager.getSupportFragmentManager());
        this.supplierPager = supplierPager;
        this.activity = activityPager;
        this.fragments = this.supplierPager.getFragments();
        this.tabs = this.supplierPager.getTabs();
    }

    @Override
    public int getCount() {
        // The page count comes from the titles, so the fragment list must hold at least
        // tabs.length entries or getItem throws.
        return tabs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position];
    }

    @Override
    public BaseFragment getItem(int position) {
        // Returns the pre-built instance instead of creating one; the list is the same object the
        // host returned.
        BaseFragment fragment = fragments.get(position);
        return fragment;
    }

    public BaseFragment getCurrentFragment(int position){
        return fragments.get(position);
    }

    public interface SupplierPager {
        public List<BaseFragment> getFragments();

        public String[] getTabs();
    }
}
