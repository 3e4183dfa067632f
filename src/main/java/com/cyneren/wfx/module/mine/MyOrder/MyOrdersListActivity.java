/*
 * Hosts five order-list fragments in a ViewPager with a sliding tab strip, a title popup that
 * chooses the order type, and a search button. Each page index 0 to 4 is passed to its fragment as
 * the tab type, and only the first fragment loads on creation. Selecting a page, or choosing a new
 * type in the popup, calls onTopPopClick on the current fragment with mCurOrderType, so the
 * visible list follows the chosen type. As the pending-count listener, it writes the count into
 * the tab view tagged "pending".
 */
package com.cyneren.wfx.module.mine.MyOrder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.mine.MyOrderPopup;
import com.cyneren.wfx.module.mine.MyOrderSearchActivity;
import com.cyneren.wfx.module.view.widget.slidetab.SlidingTabIndicator;
import com.cyneren.wfx.module.view.widget.slidetab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyOrdersListActivity extends BaseActivity implements ViewPager.OnPageChangeListener, BaseOrdersListFragment.OnGetPendingNumListener {

    /**
     * Page indices, equal to the fragment's TAB_* values, so a page position and a tab type are
     * interchangeable.
     */
    public static final int ALL = 0;
    public static final int PENDING = 1;
    public static final int WAITING_FOR_SHIP = 2;
    public static final int SHIPPED = 3;
    public static final int FINISHED = 4;

    private SlidingTabLayout ordersListSlidingTabLayout;
    private ViewPager ordersListViewPager;

    private List<BaseOrdersListFragment> fragments;
    private OrderListPagerAdapter mPagerAdapter;
    private MyOrderPopup myorderpopup;

    private RelativeLayout layout_title_bar_order;
    /**
     * One order type shared by all tabs; it is handed to each page when that page is selected.
     */
    private int mCurOrderType = BaseOrdersListFragment.ALL_ORDER;

    /**
     * May stay null if no tab view carries the tag, which is why onGetPendingNum checks it.
     */
    private TextView numTv;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_my_orders_list;
    }

    @Override
    protected void initView() {
        super.initView();
        ordersListViewPager = (ViewPager) findViewById(R.id.ordersListViewPager);
        // The tab strip and the fragment list must exist before the adapter is built; the strip is
        // bound only after the pager has its adapter.
        initTabLayout();
        initFragments();
        setUpTabColor();
        mPagerAdapter = new OrderListPagerAdapter(getSupportFragmentManager(), fragments);
        ordersListViewPager.setAdapter(mPagerAdapter);
        ordersListSlidingTabLayout.setViewPager(ordersListViewPager);
        ordersListSlidingTabLayout.setOnPageChangeListener(this);
        // Looked up after setViewPager, so the tab views it searches have already been built.
        numTv = (TextView) ordersListSlidingTabLayout.findViewWithTag("pending");

        TextView tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
        TextView tv_bar_right_title = (TextView) findViewById(R.id.tv_bar_right_title);
        layout_title_bar_order = (RelativeLayout) findViewById(R.id.layout_title_bar_order);
        CheckBox cb_title = (CheckBox) findViewById(R.id.cb_title);
        tv_bar_title.setText("全部订单");
        tv_bar_right_title.setBackgroundResource(R.drawable.topbar_search);
        tv_bar_right_title.setOnClickListener(this);

        myorderpopup = new MyOrderPopup(this, tv_bar_title, cb_title);
        myorderpopup.setOnItemClickListener(new MyOrderPopup.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Popup positions 0, 1 and 2 map to ALL, PROCUREMENT and PURCHASING; any other
                // position falls back to ALL. A refresh happens only when the type actually
                // changes.
                int orderType = BaseOrdersListFragment.ALL_ORDER;
                switch (position) {
                    case 0:
                        orderType = BaseOrdersListFragment.ALL_ORDER;
                        break;
                    case 1:
                        orderType = BaseOrdersListFragment.PROCUREMENT_ORDER;
                        break;
                    case 2:
                        orderType = BaseOrdersListFragment.PURCHASING_ORDER;
                        break;
                }
                if (mCurOrderType != orderType) {
                    mCurOrderType = orderType;
                    refreshOrderData(orderType);
                }

            }
        });
        tv_bar_title.setOnClickListener(this);

        // An optional starting tab from the intent. A missing extra (-1) or an out-of-range value
        // keeps page 0; for example, 2 opens the waiting-for-ship tab.
        int tab = getIntent().getIntExtra("key_myorder_index", -1);
        if (tab > -1 && tab < mPagerAdapter.getCount()) {
            ordersListViewPager.setCurrentItem(tab);
        }
    }

    private void initTabLayout() {
        ordersListSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.ordersListSlidingTabLayout);
        ordersListSlidingTabLayout.setmTabHeight(-1);
        ordersListSlidingTabLayout.setTabViewPaddingDips(0);
        ordersListSlidingTabLayout.setTabViewTextSize(15);
        ordersListSlidingTabLayout.setDistributeEvenly(true);
        ordersListSlidingTabLayout.setTabBackGroundColor(getResources().getColor(R.color.white));
        ordersListSlidingTabLayout.setTabTitleColor(getResources().getColor(R.color.color_777));
        ordersListSlidingTabLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ordersListSlidingTabLayout.setContentDescription(1, "pending");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Because onTopPopClick also refreshes a fragment that has not finished a load, the first
        // visit to each tab loads its data.
        refreshOrderData(mCurOrderType);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void refreshOrderData(int orderType) {
        // The cast relies on the adapter returning the fragment for the current page index.
        BaseOrdersListFragment fragment = (BaseOrdersListFragment) mPagerAdapter.getItem(ordersListViewPager.getCurrentItem());
        fragment.onTopPopClick(orderType);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_bar_title:
                myorderpopup.Show(layout_title_bar_order);
                break;
            case R.id.tv_bar_right_title:
                Intent intent = new Intent(this, MyOrderSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void setUpTabColor() {
        // Every tab uses the default indicator, transparent dividers and the same selected title
        // color.
        ordersListSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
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
                return getResources().getColor(R.color.color_ff5236);
            }
        });
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        BaseOrdersListFragment f;
        // Five pages, matching the constants 0 to 4; each case in the switch creates a fragment,
        // so no null is added.
        int tabCount = 5;
        for (int i = 0; i < tabCount; i++) {
            f = null;
            switch (i) {
                case ALL:
                    f = new BaseOrdersListFragment();
                    Bundle b = getFragmentBundle(ALL);
                    // Only the ALL tab loads on creation; the others load when first selected.
                    b.putBoolean(BaseOrdersListFragment.IS_REQUEST_ON_CREATE, true);
                    f.setArguments(b);
                    break;
                case PENDING:
                    f = new BaseOrdersListFragment();
                    f.setArguments(getFragmentBundle(PENDING));
                    break;
                case WAITING_FOR_SHIP:
                    f = new BaseOrdersListFragment();
                    f.setArguments(getFragmentBundle(WAITING_FOR_SHIP));
                    break;
                case SHIPPED:
                    f = new BaseOrdersListFragment();
                    f.setArguments(getFragmentBundle(SHIPPED));
                    break;
                case FINISHED:
                    f = new BaseOrdersListFragment();
                    f.setArguments(getFragmentBundle(FINISHED));
                    break;
            }
            fragments.add(f);
        }


    }

    private Bundle getFragmentBundle(int tab) {
        Bundle b = new Bundle();
        b.putInt(BaseOrdersListFragment.KEY_TAB_TYPE, tab);
        b.putBoolean("key_is_loadcache", true);
        return b;
    }

    @Override
    public void onGetPendingNum(int num) {
        if (numTv != null) {
            if (num > 0) {
                // For example, 3 shows "待支付 (3)", while 0 or a negative value shows the plain
                // label.
                numTv.setText(String.format("待支付 (%d)", num));
            } else {
                numTv.setText("待支付");
            }
        }
    }
}
