/*
 * Shows a team's membership-request lists on three swipeable pages: waiting, not passed and
 * exited, all for the team id from the intent. A ViewPager and a RadioGroup tab bar are kept in
 * step. Swiping checks the matching button, and tapping a button moves the pager and recolours the
 * three buttons.
 */
package com.cyneren.wfx.module.team;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.team.verifyFragment.ExitedFragment;
import com.cyneren.wfx.module.team.verifyFragment.NotPassedFragment;
import com.cyneren.wfx.module.team.verifyFragment.WaitingForVerifyFragment;
import com.cyneren.wfx.module.view.adapter.VerifyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class VerifyEnterTeamActivity extends BaseActivity {

    public static final String MEMBER_ID_TAG = "memberid";
    private ViewPager verifyViewPager;
    private RadioButton exitedBtn;
    private RadioButton notPassedBtn;
    private RadioButton waitForVerifyBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setTitleRes(R.string.teamEnterVerify);
        // The team id from the intent is passed to the adapter together with the fragment list.
        final String teamId = getIntent().getStringExtra("teamid");
        verifyViewPager = (ViewPager) findViewById(R.id.verifyViewPager);
        final RadioGroup titleRadioGroup = (RadioGroup) findViewById(R.id.titleRadioGroup);

        exitedBtn = (RadioButton) findViewById(R.id.exitedBtn);
        notPassedBtn = (RadioButton) findViewById(R.id.notPassedBtn);
        waitForVerifyBtn = (RadioButton) findViewById(R.id.waitForVerifyBtn);

        // Page order is fixed at 0 waiting, 1 not passed, 2 exited. onPageSelected and the
        // setCurrentItem calls below depend on these indexes, so reordering this list means
        // changing both switches.
        final List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new WaitingForVerifyFragment());
        fragmentList.add(new NotPassedFragment());
        fragmentList.add(new ExitedFragment());
        final VerifyViewPagerAdapter mViewPagerAdapter = new VerifyViewPagerAdapter(getSupportFragmentManager(), fragmentList, teamId);
        verifyViewPager.setAdapter(mViewPagerAdapter);
        verifyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipe direction: checking a button triggers the RadioGroup listener below, which
                // moves the pager and recolours the tabs.
                switch (position) {
                    case 0:
                        waitForVerifyBtn.setChecked(true);
                        break;
                    case 1:
                        notPassedBtn.setChecked(true);
                        break;
                    case 2:
                        exitedBtn.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        titleRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tap direction: each case moves the pager to the page index matching its fragment
                // position, then marks that button selected and the other two unselected.
                switch (checkedId) {
                    case R.id.waitForVerifyBtn:
                        verifyViewPager.setCurrentItem(0);
                        waitForVerifyBtn.setChecked(true);
                        toggleRadioBtn(waitForVerifyBtn, true);
                        toggleRadioBtn(notPassedBtn, false);
                        toggleRadioBtn(exitedBtn, false);
                        break;
                    case R.id.notPassedBtn:
                        verifyViewPager.setCurrentItem(1);
                        toggleRadioBtn(waitForVerifyBtn, false);
                        toggleRadioBtn(notPassedBtn, true);
                        toggleRadioBtn(exitedBtn, false);
                        break;
                    case R.id.exitedBtn:
                        verifyViewPager.setCurrentItem(2);
                        toggleRadioBtn(waitForVerifyBtn, false);
                        toggleRadioBtn(notPassedBtn, false);
                        toggleRadioBtn(exitedBtn, true);
                        break;
                }
            }
        });
    }

    /**
     * The selected tab gets white text and the others black. The checked state is set here too, so
     * colour and state always change together.
     */
    private void toggleRadioBtn(RadioButton btn, boolean isChecked) {
        if (isChecked) {
            btn.setTextColor(getResources().getColor(R.color.white));
        } else {
            btn.setTextColor(getResources().getColor(R.color.black));
        }
        btn.setChecked(isChecked);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_verify_enter_team;
    }
}
