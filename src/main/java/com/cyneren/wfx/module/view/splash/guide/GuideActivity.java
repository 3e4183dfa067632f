/*
 * Hosts the four guide pages in a swipeable pager with a dot indicator. initView adds the pages in
 * order, binds them to the pager through an adapter, then styles the indicator and binds it to the
 * same pager. A page listener hides the dots on the last page, where the start button appears, and
 * shows them again when the user swipes back.
 */
package com.cyneren.wfx.module.view.splash.guide;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.widget.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    private ViewPager mVPActivity;
    /**
     * The order of this list is the swipe order, and the indicator logic treats the last entry as
     * the page with the start button.
     */
    private List<Fragment> mListFragment = new ArrayList<Fragment>();

    @Override
    protected int getContentViewRes()
    {
        return R.layout.activity_guid;
    }

    @Override
    protected void initView()
    {
        mVPActivity = (ViewPager)findViewById(R.id.vp_activity);
        mListFragment.add(new Fragment1());
        mListFragment.add(new Fragment2());
        mListFragment.add(new Fragment3());
        mListFragment.add(new Fragment4());
        final PagerAdapter mPgAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mListFragment);
        mVPActivity.setAdapter(mPgAdapter);

        final CirclePageIndicator pagerIndicator = (CirclePageIndicator)findViewById(R.id.pagerIndicator);
        // The radius is 3 dp converted to pixels for the screen density.
        pagerIndicator.setRadius(Utils.dp2pxFloat(this, 3));
        pagerIndicator.setPageColor(getResources().getColor(R.color.color_cacaca));
        pagerIndicator.setFillColor(getResources().getColor(R.color.color_99000000));
        pagerIndicator.setStrokeWidth(0);
        pagerIndicator.setCentered(true);
        pagerIndicator.setSnap(true);
        pagerIndicator.setViewPager(mVPActivity);

        pagerIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                // With four pages, selecting index 3 hides the dots. Selecting index 0 to 2 shows
                // them again, but only if they were hidden.
                if (position == mPgAdapter.getCount() - 1)
                {
                    pagerIndicator.setVisibility(View.GONE);
                }
                else if (pagerIndicator.getVisibility() == View.GONE)
                {
                    pagerIndicator.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
    }


}
