/*
 * Guide screen pages: a FragmentListPagerAdapter over the given fragments that adds nothing, so
 * page count and order follow the list.
 */
package com.cyneren.wfx.module.view.splash.guide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cyneren.wfx.module.view.adapter.FragmentListPagerAdapter;

import java.util.List;

/**
 * 引导页
 */
public class ViewPagerAdapter extends FragmentListPagerAdapter<Fragment> {

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
