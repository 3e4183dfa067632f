/*
 * Shows a fixed list of already-built views as ViewPager pages. instantiateItem adds the view at a
 * position to the container and returns that same view as the page key, isViewFromObject matches
 * by identity, and destroyItem detaches it again.
 */
package com.cyneren.wfx.module.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以 View 列表为页面的 PagerAdapter
 */
public class ViewListPagerAdapter<T extends View> extends PagerAdapter {
    /**
     * Held by reference, not copied; after changing it call notifyDataSetChanged so getCount and
     * the pager agree.
     */
    protected List<T> views;

    public ViewListPagerAdapter(List<T> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so destroyItem must detach a page before the pager adds
        // it again.
        T view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
