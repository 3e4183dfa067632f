/*
 * Pull-to-refresh header for the user's own page: it shows avatar, nickname and a banner, and
 * builds a paged row of feature items from server data. updateHeaderView sets the banner and calls
 * initHomeViewPager, which lays out one horizontal page per inner feature list, hands the pages to
 * a ViewPager and records every feature name in companyAnalysisArr. requestCompanyAnalysis then
 * sends those names through the RequestController, and updateCompanyAnalysis writes each returned
 * value onto the item whose feature name matches a key. A pull-to-refresh shows loadingProgress
 * and notifies the onMineHeadViewRefresh listener.
 */
package com.cyneren.wfx.module.view.widget;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.EntHome;
import com.cyneren.wfx.bean.login.HttpInfo;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.controller.RequestController;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.enterprise.adapter.HomeViewPagerAdapter;
import com.cyneren.wfx.module.view.widget.LinearListView.OrderInfoItemLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MineHeaderView extends ZoomPullToRefreshHeadView {

    /**
     * Callback fired from refresh so the owner can reload its data.
     */
    public interface onMineHeadViewRefresh {
        void onRefresh();
    }


    /**
     * Feature names in the order the items were created; sent as the analysis request.
     */
    private String[] companyAnalysisArr;
    private ProgressBar loadingProgress;
    public onMineHeadViewRefresh onMineHeadViewRefresh;

    public MineHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // userAvatarImage is assigned by its field initializer, which Java runs after super(...)
        // returns and before this line, so it is already set here.
        userAvatarImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.startBasicInfo((BaseActivity) context);
            }
        });
        userBackgroundIV.setBackgroundResource(R.drawable.top_default_bg_blur);
        agencyLevelTv.setVisibility(View.GONE);
    }

    /**
     * Items across all pages in creation order; updateCompanyAnalysis walks this list to match
     * response keys.
     */
    private List<OrderInfoItemLayout> orderInfoItemLayouts = new ArrayList<>();
    private List<LinearLayout> linearListViews = new ArrayList<>();
    /**
     * Avatar width and height passed to Utils.qiniuUrlProcess.
     */
    private int width_pic = 140;

    /**
     * These findViewById lookups run as field initializers right after the super constructor, so
     * they find only views that constructor has already added.
     */
    private ViewGroup bottomLayout = (ViewGroup) findViewById(R.id.bottomLayout);

    public void updateAvatar() {
        // Reads nickname and avatar from PreferenceUtil, so call this again after those stored
        // values change.
        memberNickTv.setText(PreferenceUtil.getInstance().getNickName());
        userAvatarImage.setImageURI(Utils.parseStr2Uri(Utils.qiniuUrlProcess(PreferenceUtil.getInstance().getAvatar(), width_pic, width_pic)));
    }


    /**
     * 刷新头部数据
     */
    public void updateHeaderView(HttpInfo team) {
        // A null team leaves the header unchanged.
        if (team != null) {
            userBackgroundIV.setImageURI(Uri.parse(Utils.qiniuUrlProcess(team.ent_info.supplier_banner, 200, 150)));
            initHomeViewPager(team.ent_homepage);
        }


    }

    private ViewPager homepageViewPager = (ViewPager) findViewById(R.id.homepageViewPager);
    private CirclePageIndicator pagerIndicator = (CirclePageIndicator) findViewById(R.id.pagerIndicator);
    private ViewGroup topLayout=(ViewGroup)findViewById(R.id.topLayout);
    private SimpleDraweeView userAvatarImage=(SimpleDraweeView) findViewById(R.id.userAvatarImage);
    private TextView memberNickTv=(TextView)findViewById(R.id.memberNickTv);
    private TextView agencyLevelTv=(TextView)findViewById(R.id.agencyLevelTv);
    private SimpleDraweeView userBackgroundIV=(SimpleDraweeView)findViewById(R.id.userBackgroundIV);

    /**
     * 加载主页数据
     */
    private void initHomeViewPager(EntHome mHomePage) {
        if (mHomePage != null) {
            Context context=getContext();
            // Cleared first so a second call rebuilds the pages and names instead of adding to the
            // old ones.
            orderInfoItemLayouts.clear();
            linearListViews.clear();
            int itemHeight= Utils.dp2px(context,30);
            ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Each inner list becomes one page; items get weight 1 with zero width, so they share
            // the page width equally.
            for (List<EntHome.HoriFeatures> hori_feature : mHomePage.hori_features) {
                LinearLayout parent = new LinearLayout(getContext());
                parent.setOrientation(LinearLayout.HORIZONTAL);
                parent.setLayoutParams(params1);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                // Divider 1px wide and 30dp tall, centered vertically between items.
                LinearLayout.LayoutParams lineParams=new LinearLayout.LayoutParams(1,itemHeight);
                lineParams.gravity=Gravity.CENTER_VERTICAL;

                int count = 0;
                for (EntHome.HoriFeatures features : hori_feature) {


                    OrderInfoItemLayout layout = new OrderInfoItemLayout(context);
                    layout.setData(features);


                    parent.addView(layout, params);

                    orderInfoItemLayouts.add(layout);


                    // A divider follows every item but the last: three features give item, line,
                    // item, line, item.
                    if (count < hori_feature.size() - 1) {

                        View line=new View(context);
                        line.setBackgroundColor(getResources().getColor(R.color.color_4cffffff));
                        line.setLayoutParams(lineParams);
                        parent.addView(line);
                    }
                    count++;
                }


                linearListViews.add(parent);
            }

            /**
             * 初始化公司分析数据数组
             */
            setCompanyAnalysisArr(orderInfoItemLayouts);

            HomeViewPagerAdapter viewpagerAdapter = new HomeViewPagerAdapter(linearListViews);
            homepageViewPager.setAdapter(viewpagerAdapter);
            // With a single page the indicator is left unconfigured and not attached to the pager.
            if(mHomePage.hori_features.size()>1){
                initViewPagerIndicator(pagerIndicator);
                pagerIndicator.setViewPager(homepageViewPager);
            }
        }
    }

    /**
     * 初始化轮播图的指示器
     */
    private void initViewPagerIndicator(CirclePageIndicator viewPagerIndicator) {
        viewPagerIndicator.setRadius(Utils.dp2pxFloat(getContext(), 3));
        viewPagerIndicator.setPageColor(getResources().getColor(R.color.color_b2ffffff));
        viewPagerIndicator.setFillColor(getResources().getColor(R.color.white));
        viewPagerIndicator.setStrokeWidth(0f);
        viewPagerIndicator.setCentered(true);
        viewPagerIndicator.setSnap(true);
    }


    /**
     * 加载公司分析数据
     * @param orderInfoItemLayouts ItemLayout的集合
     */
    private void setCompanyAnalysisArr(List<OrderInfoItemLayout> orderInfoItemLayouts) {
        // The array is sized from the item count, and sized again whenever that count changes.
        if(companyAnalysisArr==null || companyAnalysisArr.length != orderInfoItemLayouts.size())
            companyAnalysisArr = new String[orderInfoItemLayouts.size()];
        if (Utils.isListNotEmpty(orderInfoItemLayouts)) {
            for (int i = 0; i < orderInfoItemLayouts.size(); i++) {
                companyAnalysisArr[i] = orderInfoItemLayouts.get(i).getFeatures().name;
            }
        }

    }

    @Override
    protected int getHeaderViewHeight() {
        return super.getHeaderViewHeight();
    }

    @Override
    protected int getHeaderViewRes() {
        return R.layout.layout_homeheader;
    }

    @Override
    protected int getZoomViewRes() {
        return R.layout.layout_homeheader_image;
    }

    @Override
    protected int getScrollContextViewRes() {
        return R.layout.include_mine_comm_bottom;
    }

    /**
     * Runs the base refresh, then shows the progress bar if one was supplied and lets the listener
     * reload.
     */
    @Override
    protected void refresh() {
        super.refresh();
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.VISIBLE);
        }
        if (onMineHeadViewRefresh != null) {
            onMineHeadViewRefresh.onRefresh();
        }
    }

    /**
     * 发起公司分析的请求
     */
    public void requestCompanyAnalysis(RequestController mController) {
        // Nothing is requested until initHomeViewPager has produced at least one feature name.
        if (companyAnalysisArr !=null&&companyAnalysisArr.length > 0) {
            mController.getCompanyAnalysis("", companyAnalysisArr, "");
        }
    }

    public onMineHeadViewRefresh getOnMineHeadViewRefresh() {
        return onMineHeadViewRefresh;
    }

    /**
     * Returns this so the setters can be chained.
     */
    public MineHeaderView setOnMineHeadViewRefresh(onMineHeadViewRefresh onMineHeadViewRefresh) {
        this.onMineHeadViewRefresh = onMineHeadViewRefresh;
        return this;

    }

    public ProgressBar getLoadingProgress() {
        return loadingProgress;
    }

    public MineHeaderView setLoadingProgress(ProgressBar loadingProgress) {
        this.loadingProgress = loadingProgress;
        return this;
    }

    /**
     * 刷新公司分析数据
     */
    public void updateCompanyAnalysis(String response) {
        // Unlike refresh, this does not check loadingProgress for null, so setLoadingProgress must
        // be called first.
        loadingProgress.setVisibility(View.GONE);
        try {
            // The response is read as a JSON object keyed by feature name: {"sales":"12"} sets
            // "12" on the item named sales, and items with no matching key keep their value.
            JSONObject jObj = new JSONObject(response);
            for (OrderInfoItemLayout orderInfoItemLayout : orderInfoItemLayouts) {
                String key = orderInfoItemLayout.getFeatures().name;
                if (jObj.has(key)) {
                    orderInfoItemLayout.setValue(jObj.getString(key));
                }
            }
        } catch (JSONException e) {
            // A response that is not valid JSON is logged and leaves every item unchanged.
            e.printStackTrace();
        }

    }

    /**
     * 加载完数据，隐藏ProgressBar
     */
    public void hideLoadingProgress(){
        // Requires setLoadingProgress to have been called first, as there is no null check.
        loadingProgress.setVisibility(View.GONE);
    }

}
