/*
 * Fragment pager whose pages and tab titles are read from the delegate on every call, so the
 * delegate's two lists must stay the same length and in step. removeAllView takes fragments out of
 * the activity's support FragmentManager in one transaction that runs at once.
 */
package com.cyneren.wfx.module.view.adapter.business;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * 团队主页的分页: 页面和标题都从 BusinessPageAdapterDelegate 读取
 */
public class BusinessPageAdapter extends FragmentPagerAdapter {

    public interface BusinessPageAdapterDelegate {
        List<Fragment> getFragments();

        List<String> getTabNames();
    }

    /**
     * Same manager the superclass received; kept so removeAllView can open its own transaction.
     */
    private final FragmentManager fm;
    private final BusinessPageAdapterDelegate delegate;

    public BusinessPageAdapter(FragmentActivity activity, BusinessPageAdapterDelegate delegate) {
        super(activity.getSupportFragmentManager());
        this.fm = activity.getSupportFragmentManager();
        this.delegate = delegate;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment stored for the position, so
        // replacing an entry in the delegate's list alone does not change a page already shown.
        return delegate.getFragments().get(position);
    }

    @Override
    public int getCount() {
        return delegate.getFragments().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return delegate.getTabNames().get(position);
    }

    /**
     * 重建页面前把旧的 Fragment 从 FragmentManager 移除, 新的 Adapter 才不会复用它们
     */
    public void removeAllView(List<Fragment> fragments) {
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fragments) {
            ft.remove(fragment);
        }
        // Runs the removal synchronously and does not throw if the activity has already saved its
        // state; the removal can then be missing after a restore.
        ft.commitNowAllowingStateLoss();
    }
}
