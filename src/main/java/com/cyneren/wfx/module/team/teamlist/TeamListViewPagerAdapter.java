/*
 * Names the team-list tabs; FragmentListPagerAdapter supplies the fragments and the page count.
 */
package com.cyneren.wfx.module.team.teamlist;

import android.support.v4.app.FragmentManager;

import com.cyneren.wfx.module.view.adapter.FragmentListPagerAdapter;

import java.util.List;

/**
 * 团队列表的 tab 页
 * 标题: 0 已加入, 1 申请中 (TeamListActivity.getFragments 的顺序)
 */
public class TeamListViewPagerAdapter extends FragmentListPagerAdapter<TeamListBaseFragment> {

    private static final String[] TITLES = {"已加入", "申请中"};

    public TeamListViewPagerAdapter(FragmentManager fm, List<TeamListBaseFragment> fragments) {
        super(fm, fragments);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are matched by index only, so a third fragment would make this line throw
        // ArrayIndexOutOfBoundsException.
        return TITLES[position];
    }
}
