/*
 * Builds a screen with a banner carousel, an optional category menu pager, a tab strip and a pager
 * of child fragments, all driven by three lists read once when the view is created. initView loads
 * the lists, builds one child fragment per tab, then sets up the pager adapter, the banner and the
 * tab navigator, so the lists must be loaded before any of these steps. Pull-to-refresh is
 * forwarded to the child on screen, and children report back through onRefreshComplete, which
 * closes the refresh after a delay. The app bar offset listener enables pulling only while the bar
 * is fully expanded.
 */
package com.cyneren.wfx.module.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.handmark.pulltorefresh.library.PullToRefreshBase;
import cn.handmark.pulltorefresh.library.PullToRefreshFrameLayout;
import cn.dalvavex.infiniteindicator.InfiniteIndicator;
import cn.dalvavex.infiniteindicator.indicator.CircleIndicator;
import cn.dalvavex.infiniteindicator.loader.ImageLoader;
import cn.dalvavex.infiniteindicator.page.OnPageClickListener;
import cn.dalvavex.infiniteindicator.page.Page;

import com.bumptech.glide.Glide;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.material.HttpMaterialBanner;
import com.cyneren.wfx.bean.material.HttpMaterialProduct;
import com.cyneren.wfx.bean.material.HttpMaterialTabBean;
import com.cyneren.wfx.comm.CommonUtils;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.module.BaseFragment;
import com.cyneren.wfx.module.MainActivity;
import com.cyneren.wfx.module.post.PostFragment;
import com.cyneren.wfx.module.view.widget.WebViewProcess.WebViewProcessHelper;
import com.cyneren.wfx.module.ylbaseWebView.YLBaseWebViewFragment;
import com.cyneren.wfx.module.ylbaseWebView.YLBaseWebViewPresenter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 素材 相当于 发现找那个的 父fragment
 *
 */
public class NewMaterialMainFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener,BaseFragment.OnRefreshCompleteListener {

    /**
     * Tab definitions; loadFragments creates one child fragment per entry in the same order, so
     * tab index i, page i of material_page and fragments.get(i) refer to the same tab.
     */
    private List<HttpMaterialTabBean.ApptabListBean> apptabListBeen;
    private List<HttpMaterialBanner.BannersBean> bannersBeanList;
    private List<HttpMaterialProduct.GoodscatListBean> goodscatListBeen;
    private MaterialMenu.MaterialMenuConfig materialMenuConfig;
    private CircleIndicator mMaterialIndicator;
    private PullToRefreshFrameLayout pull_layout;
    /**
     * Set in initView and reused when requesting banner images, so images are fetched at screen
     * width by this height.
     */
    private int bannerHeight;
    private List<Fragment> fragments;
    /**
     * Set by checkTabScrollMode before the navigator and its indicator are built; true means
     * titles share the width equally.
     */
    private boolean appTabAdjustMode = false;//标签的显示方式  固定|跟随内容

    private MagicIndicator mMaterialTabLayout;
    private ViewPager materialMenu;
    private ViewPager material_page;
    private InfiniteIndicator mMaterialViewPager;
    private ViewGroup layout_search_input;
    private AppBarLayout appbar;

    @Override
    protected int getChildFragmentLayout() {
        return R.layout.material_combination_view;
    }

    @Override
    public void initView(View mainView) {
        super.initView(mainView);
        mMaterialTabLayout = (MagicIndicator) mainView.findViewById(R.id.detail_tabs);
        layout_search_input = (ViewGroup) mainView.findViewById(R.id.layout_search_input);
        mMaterialViewPager = (InfiniteIndicator) mainView.findViewById(R.id.viewpager);
        materialMenu = (ViewPager) mainView.findViewById(R.id.materialMenu);
        material_page = (ViewPager) mainView.findViewById(R.id.material_page);
        appbar = (AppBarLayout) mainView.findViewById(R.id.appbar);
        pull_layout = (PullToRefreshFrameLayout) mainView.findViewById(R.id.pull_layout);
        // Screen width divided by about 2.78, rounded up, e.g. width 1080 gives ceil(388.8) = 389
        // px, raised to 110 dp when smaller.
        bannerHeight = (int) Math.ceil(JalvadorApplication.mWidth/2.7777777777777777);
        int minHeight = Utils.dp2px(getActivity(),110);
        if(bannerHeight < minHeight){
            bannerHeight = minHeight;
        }
        mMaterialViewPager.getLayoutParams().height = bannerHeight;
        // View.setNestedScrollingEnabled only exists from Lollipop on, so older devices rely on
        // the layout's own setNestedScroll below.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            pull_layout.setNestedScrollingEnabled(true);
        }
        pull_layout.setNestedScroll(true);
        pull_layout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener< FrameLayout >() {
            @Override
            public void onRefresh(PullToRefreshBase< FrameLayout > refreshView) {
                // With no child fragments nothing can report completion, so the indicator is
                // closed at once; otherwise the visible child is cast to MainActivity.Refreshable
                // and finishes through onRefreshComplete, since each child is registered with this
                // fragment in loadFragments.
                if (!Utils.isListNotEmpty(fragments)) {
                    pull_layout.onRefreshComplete();
                }else{
                    ((MainActivity.Refreshable) fragments.get(material_page.getCurrentItem())).refresh();
                }
            }
        });
        layout_search_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FindMainSearchActivity.class);
                startActivity(intent);
            }
        });
        // The lists must be loaded before loadFragments, the menu check, the adapter, the banner
        // and the tabs, which all read them.
        loadDataSource();
        loadFragments();

        // With no categories the menu pager is removed from its parent instead of being shown
        // empty.
        if (!Utils.isListNotEmpty(goodscatListBeen)) {
            ((ViewGroup)materialMenu.getParent()).removeView(materialMenu);
        } else {
            materialMenuConfig = new MaterialMenu.MaterialMenuConfig(getContext(), materialMenu, goodscatListBeen);
        }
        //----------------------------------------------------------------------------ViewPager
        material_page.setAdapter(new MaterialAdapter(getChildFragmentManager()));
        initMaterialViewPager();
        initTabLayout();

    }

    /**初始化tab标签*/
    private void initTabLayout() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Must run before setAdjustMode and before getIndicator, which reads the stored result.
        appTabAdjustMode = checkTabScrollMode();
        commonNavigator.setAdjustMode(appTabAdjustMode);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null or empty list yields zero titles, so getTitleView is never called with a
                // missing index.
                return Utils.isListNotEmpty(apptabListBeen) ? apptabListBeen.size() : 0;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView colorTransitionPagerTitleView = new SimplePagerTitleView(context);
                colorTransitionPagerTitleView.setText(apptabListBeen.get(index).getName());
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                colorTransitionPagerTitleView.setNormalColor(NewMaterialMainFragment.this.getResources().getColor(R.color.color_333));
                colorTransitionPagerTitleView.setSelectedColor(NewMaterialMainFragment.this.getResources().getColor(R.color.color_ff5236));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only switches the page; the page change listener added below then moves
                        // the tab indicator.
                        material_page.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                // In adjust mode the line has a fixed 72 dp width; otherwise the indicator keeps
                // its default mode.
                if(appTabAdjustMode) {
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineWidth(UIUtil.dip2px(context, 72));
                }
                List<String> colorList = new ArrayList<>();
                colorList.add("#FF5236");
                indicator.setColorList(colorList);
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1;
            }
        });
        mMaterialTabLayout.setNavigator(commonNavigator);

        // Passes every pager scroll event on to the tab strip so the indicator follows swipes as
        // well as title clicks.
        material_page.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMaterialTabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mMaterialTabLayout.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMaterialTabLayout.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * 判断tab标签显示模式
     * @return true 固定  false 跟随文字
     */
    private boolean checkTabScrollMode() {
        // Adds each title's measured text width plus 10 dp padding on each side and returns false
        // as soon as the running total exceeds the screen width, e.g. with 30 px padding on a 1080
        // px screen, titles of 100 px and 1000 px give 160, then 1220 > 1080, so false; a null or
        // empty list returns true.
        if(Utils.isListNotEmpty(apptabListBeen)) {
            Paint mPaint = new Paint();
            mPaint.setTextSize(15);
            int contentWidth = 0;
            int padding = Utils.dp2px(getActivity(), 10);
            for (HttpMaterialTabBean.ApptabListBean listBean : apptabListBeen) {
                Rect rect = new Rect();
                mPaint.getTextBounds(listBean.getName(), 0, listBean.getName().length(), rect);
                contentWidth = contentWidth + rect.width() + padding * 2;
                if (contentWidth > JalvadorApplication.mWidth) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }


    @Override
    public void onRefreshComplete() {
        // Waits 600 ms after a child reports completion before closing the pull indicator.
        pull_layout.postDelayed(new Runnable() {
            public void run() {
                pull_layout.onRefreshComplete();
            }
        }, 600);
    }
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pulling is allowed only at offset 0, when the app bar is fully expanded, so a downward
        // drag while the bar is collapsed scrolls the bar instead of starting a refresh.
        pull_layout.setVerticalOffset(verticalOffset);
        pull_layout.setEnabled(verticalOffset==0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onDestroy.
        appbar.addOnOffsetChangedListener(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        appbar.removeOnOffsetChangedListener(this);
    }

    /**
     * 获取各个子fragment 需要的数据
     */
    private void loadDataSource() {
        // Any of these lists may be null or empty; each reader below checks with
        // Utils.isListNotEmpty or gets its count from a list that was checked.
        apptabListBeen = CommonUtils.getApptabList();
        bannersBeanList = CommonUtils.getMaterialBanner();
        goodscatListBeen = CommonUtils.getMaterialGoodscatListBeen();
    }
    /**
     * 初始化 素材主页面 Banner 的代码
     */
    private void initMaterialViewPager() {
        mMaterialViewPager.setPosition(InfiniteIndicator.IndicatorPosition.Right_Bottom);
        mMaterialViewPager.setImageLoader(new ImageLoader() {
            @Override
            public void initLoader(Context context) {
            }
            @Override
            public void load(Context context, ImageView targetView, Object res) {
                // Loads whatever object the page carries, here the processed image URL, cropped to
                // fill the banner view.
                Glide.with(context).load(res).centerCrop().into(targetView);
            }
        });
        if (Utils.isListNotEmpty(bannersBeanList)) {
            List<Page> pages = new ArrayList<>();
            int bannerSize = bannersBeanList.size();
            for (int i = 0; i <bannerSize; i++) {
                HttpMaterialBanner.BannersBean bannersBean = bannersBeanList.get(i);
                // Each page's id is its index as a string, and its image URL is requested at
                // screen width by bannerHeight.
                Page page = new Page(String.valueOf(i), Utils.qiniuUrlProcess(bannersBean.getPic(), JalvadorApplication.mWidth, bannerHeight), new OnPageClickListener() {
                    @Override
                    public void onPageClick(int position, Page page) {
                        // The click position indexes back into bannersBeanList, so the pages must
                        // stay in list order; the banner's action type and parameter decide where
                        // the click leads.
                        HttpMaterialBanner.BannersBean.ActionBean actionBean = bannersBeanList.get(position).getAction();
                        WebViewProcessHelper.processUrl(getContext(), actionBean.getAction_type(), actionBean.getAction_param());
                    }
                });
                pages.add(page);
            }
            mMaterialViewPager.addPages(pages);
            mMaterialViewPager.setInfinite(true);
            // Pages auto-advance every 3000 ms and wrap around because of setInfinite.
            mMaterialViewPager.setInterval(3000);
            mMaterialIndicator = (CircleIndicator) mMaterialViewPager.getPagerIndicator();
            if (pages.size() > 0) {
                mMaterialIndicator.setRadius(Utils.dp2pxFloat(getActivity(),3));
                mMaterialIndicator.setPageColor(getResources().getColor(R.color.color_33000000));
                mMaterialIndicator.setFillColor(getResources().getColor(R.color.white));
                mMaterialIndicator.setStrokeWidth(0);
                mMaterialIndicator.setCentered(true);
                mMaterialIndicator.setSnap(true);
            }
            // Started only after the pages and indicator are configured; with no banners the
            // carousel is never started.
            mMaterialViewPager.start();
        }
    }

    private void loadFragments(){
        fragments = new ArrayList<>();
        if (Utils.isListNotEmpty(apptabListBeen)) {
            int i = 0;
            PostFragment postFragment;
            NewDiscoveryFragment newDiscoveryFragment;
            YLBaseWebViewFragment ylBaseWebViewFragment;
            for (HttpMaterialTabBean.ApptabListBean materialTabBean : apptabListBeen) {
                // Tag "dynamic" gives a post list, "discovery" a discovery page for the tab's id,
                // and any other tag a web view loading the tab's action_url; every child gets this
                // fragment as refresh listener so pull-to-refresh can be closed.
                if (materialTabBean.getApp_unique_tag().equals("dynamic")) {
                    postFragment = PostFragment.newInstance(false,true,true);
                    postFragment.setOnRefreshCompleteListener(this);
                    fragments.add(postFragment);
                } else if (materialTabBean.getApp_unique_tag().equals("discovery")) {
                    newDiscoveryFragment = NewDiscoveryFragment.getInstance(materialTabBean.getId());
                    newDiscoveryFragment.setOnRefreshCompleteListener(this);
                    fragments.add(newDiscoveryFragment);
                } else {
                    ylBaseWebViewFragment = YLBaseWebViewFragment.newInstance(false,true,materialTabBean.getAction_url(),true);
                    ylBaseWebViewFragment.setOnRefreshCompleteListener(this);
                    // The presenter is created for the web fragment here; this class keeps no
                    // reference to it.
                    new YLBaseWebViewPresenter(ylBaseWebViewFragment, getActivity());
                    fragments.add(ylBaseWebViewFragment);
                }
                i++;
            }
        }
    }

    /**
     * Serves fragments and titles by position from fragments and apptabListBeen in parallel;
     * fragments is filled before this adapter is set, and its size is the page count.
     */
    public class MaterialAdapter extends FragmentPagerAdapter {
        public MaterialAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return apptabListBeen.get(position).getName();
        }
    }

}
