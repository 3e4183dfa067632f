/*
 * Passes the fragment list to FragmentListPagerAdapter and adds fixed page titles.
 */
package com.cyneren.wfx.module.groupCombination.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cyneren.wfx.module.view.adapter.FragmentListPagerAdapter;

import java.util.List;

/**
 * 组合团购的 tab 页
 * 标题按 GroupCombinationActivity 加入 Fragment 的顺序
 */
public class GroupCombinationViewPagerAdapter extends FragmentListPagerAdapter<Fragment> {

    private static final String[] TITLES = {"全部", "进行中", "未开始", "已结束"};

    public GroupCombinationViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No bounds check: the list must hold at most four fragments, or a higher position throws
        // ArrayIndexOutOfBoundsException.
        return TITLES[position];
    }
}
