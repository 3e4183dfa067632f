/*
 * Feeds a ViewPager with the fragments and tab titles that a Pager supplies once, in the
 * constructor. The page count follows the titles array, so the fragment list needs at least that
 * many entries. instantiateItem writes back the fragment the FragmentManager returns, so
 * getCurrentFragment hands out that instance.
 */
package com.cyneren.wfx.comm;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.cyneren.wfx.module.BaseFragment;

import java.util.List;

public class BaseSlidingTabAdapter extends FragmentPagerAdapter {

    private Pager pager;

    private List<BaseFragment> fragments;

    private String[] tabs;

    private Activity activity;

    public BaseSlidingTabAdapter(FragmentActivity activity, Pager pager) {
        super(activity.getSupportFragmentManager());
        this.pager = pager;

        this.activity = activity;
        fragments = this.pager.getFragments();
        tabs = this.pager.getTabs();
    }

    public static interface Pager {
        public List<BaseFragment> getFragments();

        public String[] getTabs();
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
    public BaseFragment getItem(int position) {
        BaseFragment fragment = fragments.get(position);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
        // The manager may return an existing fragment without calling getItem. Storing it keeps
        // the list current, which requires the Pager's list to be modifiable.
        fragments.set(position, fragment);
        return fragment;
    }

    public BaseFragment getCurrentFragment(int index) {
        return fragments.get(index);
    }
}
