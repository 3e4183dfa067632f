/*
 * Fixes the page type to LinearLayout; all paging comes from ViewListPagerAdapter, which receives
 * the rows.
 */
package com.cyneren.wfx.module.enterprise.adapter;

import android.widget.LinearLayout;

import com.cyneren.wfx.module.view.adapter.ViewListPagerAdapter;

import java.util.List;

/**
 * 首页可左右滑动的数据行
 */
public class HomeViewPagerAdapter extends ViewListPagerAdapter<LinearLayout> {

	public HomeViewPagerAdapter(List<LinearLayout> views) {
		super(views);
	}
}
