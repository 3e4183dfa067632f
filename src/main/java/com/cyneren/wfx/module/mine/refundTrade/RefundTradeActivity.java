/*
 * Shows the refund and after-sales screen as five RefundTradeFragment pages in a ViewPager under a
 * sliding tab strip, one page per refund-status filter. initView builds the fragment list before
 * creating BaseSlidingTabAdapter, which reads the pages through getFragments and their titles
 * through getTabs, in the same order. Pages report counts back through
 * RefundTradeListener.getApplyCount, which toggles a badge on the matching tab. onActivityResult
 * treats the request code as a page index and refreshes that page.
 */
package com.cyneren.wfx.module.mine.refundTrade;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.BaseSlidingTabAdapter;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.BaseFragment;
import com.cyneren.wfx.module.view.widget.slidetab.BaseSlidingTabLayout;
import com.cyneren.wfx.module.view.widget.slidetab.SlidingTabIndicator;
import com.cyneren.wfx.module.view.widget.slidetab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class RefundTradeActivity extends BaseActivity implements BaseSlidingTabAdapter.Pager, RefundTradeListener {
    private BaseSlidingTabLayout mTabLayout;
    private BaseSlidingTabAdapter mAdapter;
    private List<BaseFragment> fragments;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_refund_trade;
    }

    @Override
    protected void initView() {
        super.initView();
        // Must run before the adapter is created, since getFragments returns this field and it is
        // null until addFragments fills it.
        addFragments();
        tv_bar_title.setText("退换/售后");
        mTabLayout = (BaseSlidingTabLayout) findViewById(R.id.slidingTabLayout);
        mTabLayout.setCustomTabView(R.layout.layout_refund_reade_tab, R.id.tv_title);
        mTabLayout.setDistributeEvenly(false);
        mTabLayout.setMaxVisibleSize(4);
        initTabLayout();
        final ViewPager mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // With five pages and a limit of three, up to three pages on each side of the current one
        // stay alive. This means most tab switches reuse an existing fragment rather than
        // rebuilding it.
        mViewPager.setOffscreenPageLimit(3);
        mAdapter = new BaseSlidingTabAdapter(this, this);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    public List<BaseFragment> getFragments() {
        return fragments;
    }


    /**
     * Index i gives the status filter for page i, matching the title order of getTabs. Page 0
     * stores TAB_ALL, which is null, so that fragment reads a null status.
     */
    void addFragments() {
        fragments = new ArrayList<>();
        for (int i = 0, count = 5; i < count; i++) {
            RefundTradeFragment f = new RefundTradeFragment();
            Bundle b = new Bundle();
            switch (i) {
                case 0:
                    b.putString(RefundTradeFragment.REFUND_TRADE_STATUS, RefundTradeFragment.TAB_ALL);
                    break;
                case 1:
                    b.putString(RefundTradeFragment.REFUND_TRADE_STATUS, RefundTradeFragment.TAB_APPLY);
                    break;
                case 2:
                    b.putString(RefundTradeFragment.REFUND_TRADE_STATUS, RefundTradeFragment.TAB_REFUSED);
                    break;
                case 3:
                    b.putString(RefundTradeFragment.REFUND_TRADE_STATUS, RefundTradeFragment.TAB_REFUNDED);
                    break;
                case 4:
                    b.putString(RefundTradeFragment.REFUND_TRADE_STATUS, RefundTradeFragment.TAB_CLOSED);
                    break;

            }
            f.setArguments(b);
            fragments.add(f);
        }
    }

    private void initTabLayout() {
        // Every tab uses the default indicator, a transparent divider and the same highlighted
        // title colour.
        mTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public SlidingTabIndicator getIndicator(int position) {
                return SlidingTabIndicator.getDefaultIndicator();
            }

            @Override
            public int getDividerColor(int position) {
                return getResources().getColor(R.color.transparent);
            }

            @Override
            public int getSelectedTitleColor(int position) {
                //选中字体颜色
                return getResources().getColor(R.color.color_ff5236);
            }
        });
    }
    /**
     * Looks up the tv_num badge inside the tab view at position. A count above 0 shows it, and
     * zero or a negative count hides it. The position must be a valid tab index (0 to 4), because
     * the child view is used without a null check.
     */
    private void controlRedDot(int position,int count) {
        TextView redDotText = (TextView) mTabLayout.getSlidingTabStrip().getChildAt(position).findViewById(R.id.tv_num);
        if (count > 0) {
            redDotText.setVisibility(View.VISIBLE);
        }else {
            redDotText.setVisibility(View.GONE);
        }

    }
    @Override
    public String[] getTabs() {
        // The order must match addFragments and the fragment's getFragmentIndex, since all three
        // share the same page indices.
        return new String[]{"全部", "待商家处理", "待买家处理", "退款成功", "退款关闭"};

    }

    @Override
    public void getApplyCount(int position, int count) {
        // Only the "refused" page calls this, always with position 2.
        controlRedDot(position,count);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is used as a page index. For example, code 2 refreshes the 待买家处理 page,
        // and only codes 0 to 4 map to a page.
        super.onActivityResult(requestCode, resultCode, data);
        if (fragments!=null && fragments.size()>0) {
            RefundTradeFragment refundTradeFragment = (RefundTradeFragment)fragments.get(requestCode);
            refundTradeFragment.onRefresh();
        }

    }
}
