/*
 * Hosts the shop tab: a ViewPager of two BaseShopView pages with a MagicIndicator tab strip, kept
 * in step by forwarding the pager's scroll and selection events. A ShopCartFlagController bound to
 * the point badge refreshes it on resume and is cancelled when the view is destroyed. The starting
 * page can come from the "tab" argument, or from DataSource's shop tab, which onResume applies
 * once and then resets to -1. The first page also gets resume, pause and destroy calls from the
 * fragment.
 */
package com.cyneren.wfx.module.shop;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.DataSource;
import com.cyneren.wfx.comm.ShopCartFlagController;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseFragment;
import com.cyneren.wfx.module.shopcart.ShoppingCartActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ShopFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @ViewInject(R.id.point)
    private TextView point;
    private ShopCartFlagController shopCartFlagController;
    private Fragment[] fragments = null;
    private ViewPager mViewPager;
    private ShopViewsPagerAdapter mAdapter;
    private MagicIndicator mTabLayout;

    /**
     * Order matters: index 0 is the page that onResume, onPause and onDestroy forward to, and
     * index 1 is the second tab.
     */
    private List<BaseShopView> viewsInViewPager;

    @Override
    protected int getChildFragmentLayout() {
        return R.layout.fragment_shop;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mViewPager = (ViewPager) view.findViewById(R.id.shopViewPager);
        mTabLayout = (MagicIndicator) view.findViewById(R.id.tabLayout);

        viewsInViewPager = new ArrayList<>();
        BaseShopView onSaleView = new RecentSaleView(getActivity(), false, false, false);
        BaseShopView myGoodView = new MySupplierProductView(getActivity());

        viewsInViewPager.add(onSaleView);
        viewsInViewPager.add(myGoodView);

        // The adapter owns the page list, and the tab strip takes its count and titles from it.
        mAdapter = new ShopViewsPagerAdapter(viewsInViewPager);
        mViewPager.setAdapter(mAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // One title view per adapter page. Tapping a title jumps the pager to that index, and the
        // pager's listener then moves the indicator.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(
                        context);

                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_777));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.color_ff5236));
                colorTransitionPagerTitleView.setText(mAdapter.getPageTitle(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A 2dp underline in a single colour under the selected title.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                List<String> colorList = new ArrayList<>();
                colorList.add("#FF5236");
                indicator.setColorList(colorList);
                indicator.setMode(0);
                return indicator;
            }
        });
        mTabLayout.setNavigator(commonNavigator);

        // Forwarding these events keeps the tab strip's highlight and underline in step with
        // swipes and programmatic page changes.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mTabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mTabLayout.onPageScrollStateChanged(state);
            }
        });

        // Created after injection, so it can bind to the point badge.
        shopCartFlagController = new ShopCartFlagController(point);

        // If arguments exist without a "tab" key, getInt returns 0, which selects the first page.
        if (getArguments() != null) {
            int tab = getArguments().getInt("tab");
            mViewPager.setCurrentItem(tab);
        }

        // Both pages start their first load as soon as the view is built, not when they are first
        // shown.
        viewsInViewPager.get(0).initRefresh();
        viewsInViewPager.get(1).initRefresh();
    }

    /**
     * Click handlers bound by xUtils; any id without a case below falls to default and does
     * nothing.
     */
    @OnClick(value = {R.id.shop_cart_txt, R.id.layout_search, 2131689787})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.shop_cart_txt:
                Intent intent1 = new Intent(getActivity(), ShoppingCartActivity.class);
                startActivity(intent1);
                break;

            case R.id.layout_search:
                // Opens the search screen with two empty strings.
                UiHelper.startRecentSaleSearchActivity(getActivity(), "", "");
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the badge controller's pending work once the view that holds the badge is gone.
        shopCartFlagController.cancelTask();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart badge is refreshed only while the fragment is visible.
        if (isVisible()) {
            shopCartFlagController.displayShopCartFlag(activity);
        }
        // Switch to a tab requested from elsewhere, then clear the request
        if (DataSource.getShopTab() != -1) {
            mViewPager.setCurrentItem(DataSource.getShopTab());
            DataSource.setShopTab(-1);
        }

        // Only the first page receives resume, matching the pause and destroy forwarding below.
        LifeCircleDelegateView view = viewsInViewPager.get(0);
        view.onViewResume();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LifeCircleDelegateView view = viewsInViewPager.get(0);
        view.onViewDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        LifeCircleDelegateView view = viewsInViewPager.get(0);
        view.onViewPause();
    }
}
