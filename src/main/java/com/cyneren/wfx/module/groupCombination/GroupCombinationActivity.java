/*
 * Shows group-buy lists in four tabs, each backed by a list fragment in a ViewPager under a
 * sliding tab bar. The right title-bar button opens the create flow for a result. When the create
 * or edit screen returns RESULT_OK, every tab fragment is told to refresh. The current tab is
 * flagged so it can reload differently from the hidden ones.
 */
package com.cyneren.wfx.module.groupCombination;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cyneren.wfx.R;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.groupCombination.adapter.GroupCombinationViewPagerAdapter;
import com.cyneren.wfx.module.groupCombination.fragments.BaseCombinationListFragment;
import com.cyneren.wfx.module.groupCombination.fragments.GroupCombinationAllFragment;
import com.cyneren.wfx.module.groupCombination.fragments.GroupCombinationEndedFragment;
import com.cyneren.wfx.module.groupCombination.fragments.GroupCombinationNotStartedFragment;
import com.cyneren.wfx.module.view.widget.slidetab.BaseSlidingTabLayout;
import com.cyneren.wfx.module.view.widget.slidetab.SlidingTabIndicator;
import com.cyneren.wfx.module.view.widget.slidetab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团列表
 */
public class GroupCombinationActivity extends BaseActivity {
    /**
     * Request codes checked in onActivityResult. Both trigger the same refresh, so they only need
     * to differ from each other and from other codes this activity receives.
     */
    public static final int REQUEST_GROUP_COMBINATION_EDIT = 101;
    public static final int REQUEST_GROUP_COMBINATION_SELECT = 100;

    private ViewPager viewPager;
    private BaseSlidingTabLayout tabBarLayout;
    /**
     * Holds the tab fragments in tab order. refreshAll relies on every entry being a
     * BaseCombinationListFragment.
     */
    private List<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_group_combination;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("拼团列表");
        setRightTitle("创建");
        // The activity itself handles the click. onClick matches on tv_bar_right_title.
        tv_bar_right_title.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabBarLayout = (BaseSlidingTabLayout) findViewById(R.id.tabBarLayout);
        // Every tab uses the default indicator and divider colour 0. Only the selected title gets
        // the accent colour.
        tabBarLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public SlidingTabIndicator getIndicator(int position) {
                return SlidingTabIndicator.getDefaultIndicator();
            }

            @Override
            public int getDividerColor(int position) {
                return 0;
            }

            @Override
            public int getSelectedTitleColor(int position) {
                return getResources().getColor(R.color.color_ff5236);
            }
        });
        //初始化tablayout 状态 fragment
        fragmentList = new ArrayList<>();
        BaseCombinationListFragment allFragment = new GroupCombinationAllFragment();
        BaseCombinationListFragment staredFragment = new BaseCombinationListFragment();
        BaseCombinationListFragment notStartedFragment = new GroupCombinationNotStartedFragment();
        BaseCombinationListFragment endedFragment = new GroupCombinationEndedFragment();
        fragmentList.add(allFragment);
        fragmentList.add(staredFragment);
        fragmentList.add(notStartedFragment);
        fragmentList.add(endedFragment);

        viewPager.setAdapter(new GroupCombinationViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        // The pager gets its adapter before the tab bar is bound to it.
        tabBarLayout.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_bar_right_title:
                //创建拼团
                UiHelper.startGroupCombinationSelectActivity(this, REQUEST_GROUP_COMBINATION_SELECT);
                break;
        }
    }

    /**
     * Refreshes every tab and passes true only for the fragment at the pager's current position.
     * For example, with the third tab showing, index 2 gets true and the rest get false.
     */
    private void refreshAll() {
        for (int i = 0; i < fragmentList.size(); i++) {
            BaseCombinationListFragment baseCombinationListFragment = (BaseCombinationListFragment) fragmentList.get(i);
            baseCombinationListFragment.refresh(i == viewPager.getCurrentItem());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two request codes fall through to the same handling. Cancelled results and any other
        // request code cause no refresh.
        switch (requestCode) {
            case REQUEST_GROUP_COMBINATION_SELECT:
            case REQUEST_GROUP_COMBINATION_EDIT:
                if (resultCode == Activity.RESULT_OK)
                    refreshAll();
                break;
        }
    }
}
