/*
 * Pages through a fixed list of fragments. getItem returns the fragment at the given position and
 * getCount returns the list size, while FragmentPagerAdapter handles attaching and detaching them.
 */
package com.cyneren.wfx.module.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 以 Fragment 列表为页面的 FragmentPagerAdapter (同 VerifyViewPagerAdapter, 不带 teamId)
 */
public class FragmentListPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private List<T> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        // The list is stored, not copied, and getCount reads its size on each call.
        this.fragments = fragments;
    }

    @Override
    public T getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
