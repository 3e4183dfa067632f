/*
 * Builds the "My teams" screen: a ViewPager with two tab fragments, linked to a sliding tab bar,
 * plus a right-hand title button. The button is hidden when isYLPlatform is false. Its label and
 * its click action both depend on isSeed. Seed users get "Create", which opens the team-creation
 * web page. Other users get "Search", which opens MyTeamSearchActivity. onClick checks isSeed
 * again at click time, so the action follows the flag's current value.
 */
package com.cyneren.wfx.module.team.teamlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.JalvaDorConstant;
import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.Constants;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.mine.MyTeamSearchActivity;
import com.cyneren.wfx.module.view.widget.slidetab.BaseSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class TeamListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_team_list;
    }


    @Override
    protected void initView() {
        super.initView();
        BaseSlidingTabLayout slidingTabLayout = (BaseSlidingTabLayout)findViewById(R.id.slidingTabLayout);
        ViewPager teamListViewPager = (ViewPager)findViewById(R.id.teamListViewPager);
        // The adapter takes the fragment list in order, so list index decides tab position: the
        // joined-teams fragment first, the applying fragment second.
        teamListViewPager.setAdapter(new TeamListViewPagerAdapter(getSupportFragmentManager(),getFragments()));
        slidingTabLayout.setViewPager(teamListViewPager);
        setTitleRes("我的团队");

        // Only the visibility is changed here; the text and listener below are still set on the
        // hidden view.
        if(!JalvaDorConstant.isYLPlatform()){
            tv_bar_right_title.setVisibility(View.GONE);
        }
        if(PreferenceUtil.getInstance().isSeed()){
            tv_bar_right_title.setText("创建");
        }else{
            tv_bar_right_title.setText("搜索");
        }
        tv_bar_right_title.setOnClickListener(this);

    }

    private List<TeamListBaseFragment> getFragments() {

        List<TeamListBaseFragment> fragments = new ArrayList<TeamListBaseFragment>();

        // The base class used directly shows created, managed and joined teams through its default
        // presenter.
        TeamListBaseFragment joinedTeamListFragment = new TeamListBaseFragment();
        TeamListBaseFragment applyingTeamListFragment = new ApplyingTeamListFragment();

        fragments.add(joinedTeamListFragment);
        fragments.add(applyingTeamListFragment);
        return  fragments;

    }

    @Override
    public void onClick(View v) {
        // super runs first so base-class click handling still happens for other views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_bar_right_title:
                if(PreferenceUtil.getInstance().isSeed()){
                    onCreateTeam();
                }else{
                    onStartSearch();
                }

                break;
        }
    }

    private void onCreateTeam() {
        UiHelper.startYLBaseWebViewActivity(this, Constants.getCreateTeamUrl(), false);
    }

    private void onStartSearch() {
        Intent intent = new Intent(this,MyTeamSearchActivity.class);
        startActivity(intent);
    }


}
