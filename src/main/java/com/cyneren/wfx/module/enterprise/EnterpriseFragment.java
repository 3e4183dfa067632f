/*
 * Builds an enterprise home screen from the init info cached in PreferenceUtil, then fills it in
 * as network responses arrive. initView binds the views, builds the banner carousel, the paged
 * rows of figure cells and the feature grid from that cached data, and fires the first requests.
 * onResponseSuccess tells responses apart by connection id and updates the notice list, the figure
 * values or the profile header. A Handler loop driven by animRunn rotates the notice line;
 * teamPostTopList, topListCount and animStarted are the state that loop shares with startAnim,
 * stopAnim, the responses and the click handler. Pulling the header down calls onRefresh, and any
 * response or failure ends the refresh state.
 */
package com.cyneren.wfx.module.enterprise;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalvavex.infiniteindicator.InfiniteIndicator;
import cn.dalvavex.infiniteindicator.indicator.CircleIndicator;
import cn.dalvavex.infiniteindicator.loader.ImageLoader;
import cn.dalvavex.infiniteindicator.page.OnPageClickListener;
import cn.dalvavex.infiniteindicator.page.Page;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rock.android.okhttpnetworkmanager.NetWorkManager;
import com.jalvador.comm.LoadingDialogController;
import com.jalvador.comm.MLog;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.EntHome;
import com.cyneren.wfx.bean.TeamPostTopList;
import com.cyneren.wfx.bean.login.HttpInfo;
import com.cyneren.wfx.bean.my.Passport;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.comm.event.UpdateUnreadCountEvent;
import com.cyneren.wfx.http.controller.MyRequestController;
import com.cyneren.wfx.http.controller.RequestController;
import com.cyneren.wfx.module.BaseFragment;
import com.cyneren.wfx.module.enterprise.adapter.HomePageGridViewAdapter;
import com.cyneren.wfx.module.enterprise.adapter.HomeViewPagerAdapter;
import com.cyneren.wfx.module.message.im.chat.MessageActivity;
import com.cyneren.wfx.module.mine.MyBasicInfoActivity;
import com.cyneren.wfx.module.post.IndexDetailActivity;
import com.cyneren.wfx.module.view.widget.CirclePageIndicator;
import com.cyneren.wfx.module.view.widget.LinearListView.OrderInfoItemLayout;
import com.cyneren.wfx.module.view.widget.NoScrollGridView;
import com.cyneren.wfx.module.view.widget.OnScrollToAlphaHelper;
import com.cyneren.wfx.module.view.widget.PullToZoomRefresh.PullToZoomBase;
import com.cyneren.wfx.module.view.widget.PullToZoomRefresh.PullToZoomScrollViewEx;
import com.cyneren.wfx.module.ylbaseWebView.YLBaseWebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen for an enterprise account: a pull-to-zoom header, a banner carousel, swipeable rows
 * of figures, a feature grid and a rotating notice line. Every view is bound in initView, so the
 * network callbacks below assume initView got past its early return.
 */
public class EnterpriseFragment extends BaseFragment implements View.OnClickListener{
    /**
     * banner布局
     */
    protected RelativeLayout bannerLayout;
    protected View platformTitleLayout;
    protected View notifyLayout;
    /**
     * One entry per figure cell across all pages of homepageViewPager, in creation order; each
     * cell's features name is both the name sent for analysis and the JSON key its value is read
     * from.
     */
    protected List<OrderInfoItemLayout> orderInfoItemLayouts;
    protected TextView agencyLevelTv;
    //网格视图
    protected NoScrollGridView homepageGridView;
    protected HttpInfo mInfo;
    /**
     * Notices shown in the rotating line; null until a list response arrives, and replaced whole
     * by each one.
     */
    protected List<TeamPostTopList> teamPostTopList;
    protected RequestController mController;
    protected MyRequestController passportController;
    protected EntHome mHome;
    protected ImageButton messageBtn;
    protected TextView circleView;
    protected TextView titleTv;
    protected TextView notifyTv;
    protected TextView notifyTv2;
    protected TextView memberNickTv;
    protected InfiniteIndicator bannerViewPager;
    protected ViewPager homepageViewPager;
    protected SimpleDraweeView userAvatarImage;
    protected SimpleDraweeView userBackgroundIV;
    protected ProgressBar loadingProgress;
    protected PullToZoomScrollViewEx mScrollView;
    protected OnScrollToAlphaHelper.OnScrollToAlphaParam onScrollToAlphaParam;
    /**
     * Figure names sent with the company analysis request, in the same order as
     * orderInfoItemLayouts.
     */
    protected String[] companyAnalysisArr;
    protected HomePageGridViewAdapter mGridViewAdapter;
    protected CircleIndicator bannerPagerIndicator;
    protected CirclePageIndicator pagerIndicator;
    /**
     * One horizontal row per page of homepageViewPager, handed to HomeViewPagerAdapter.
     */
    protected List<LinearLayout> linearListViews;
    /**
     * Index into teamPostTopList of the notice currently sliding in on notifyTv; plusTopListCount
     * wraps it back to 0.
     */
    protected int topListCount = 0;
    /**
     * Set while animRunn is posted, so startAnim cannot post a second loop on top of a running
     * one.
     */
    protected boolean animStarted;
    /**
     * The no-argument Handler is tied to the Looper of the thread that constructs the fragment, so
     * animRunn runs there.
     */
    protected Handler animHandler = new Handler();
    /**
     * Banner size in pixels, set by setBannerPicHeightAndWidth before initView sizes the banner
     * views.
     */
    protected int bannerPicHeight = 0;
    protected int bannerPicWidth = 0;
    /**
     * Both notice animations are created once on first use and reused for every rotation cycle.
     */
    protected TranslateAnimation notifyTextTranslateAnim;
    protected AlphaAnimation notifyTextAlphaAnim;

    @Override
    protected int getChildFragmentLayout() {
        return R.layout.fragment_enterprise_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the header, zoom image and content layouts into the pull-to-zoom scroll view; the
     * findViewById lookups that follow in initView expect these layouts to sit beneath view, so
     * this must run first.
     */
    protected void loadViewForCode(View view){
        mScrollView = (PullToZoomScrollViewEx)view.findViewById(R.id.homepageSV);
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_homeheader, null, false);
        View zoomView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_homeheader_image, null, false);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_enterprise_maincontent, null, false);
        mScrollView.setHeaderView(headView);
        mScrollView.setZoomView(zoomView);
        mScrollView.setScrollContentView(contentView);
        mScrollView.setParallax(false);
        // The header is as wide as the screen and 250 dp tall, converted to pixels for the current
        // density.
        int height = Utils.dp2px(getActivity(), 250);
        LinearLayout.LayoutParams localObject = new LinearLayout.LayoutParams(JalvadorApplication.mWidth, height);
        mScrollView.setHeaderLayoutParams(localObject);
        // Pulling down shows the spinner and refetches; onResponseSuccess and onResponseFail hide
        // it again and end the refresh.
        mScrollView.setOnRefreshingListener(new PullToZoomBase.OnRefreshingListener() {
            @Override
            public void onRefreshing() {
                loadingProgress.setVisibility(View.VISIBLE);
                onRefresh();
            }});
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Cached init info as a JSON string; every section below is built from it rather than
        // fetched.
        String homeStr = PreferenceUtil.getInstance().getInitInfoStr();
        // With no cached init info nothing is bound, and every view field stays null.
        // onResponseSuccess dereferences those fields without a check.
        if(TextUtils.isEmpty(homeStr)) return;
        // Must precede the layout parameter changes further down, which read bannerPicHeight and
        // bannerPicWidth.
        setBannerPicHeightAndWidth();
        loadViewForCode(view);
        // ent_homepage supplies the banners, the paged figure rows and the grid features;
        // ent_info, when present, supplies the header banner, title and level.
        mInfo = JSON.parseObject(homeStr, HttpInfo.class);
        mHome= mInfo.ent_homepage;
        mController = new RequestController(this);
        passportController = new MyRequestController(this);
        // These requests return later; their results come back through onResponseSuccess, matched
        // by connection id.
        passportController.requestNetDate_passport(new TreeMap<String, Object>(),
                PreferenceUtil.getInstance().getPassport_id());
        passportController.requestEnterpriseTopList();
        orderInfoItemLayouts = new ArrayList<OrderInfoItemLayout>();
        bannerLayout = (RelativeLayout) view.findViewById(R.id.bannerLayout);
        bannerViewPager = (InfiniteIndicator) view.findViewById(R.id.bannerViewPager);
        platformTitleLayout = view.findViewById(R.id.platformTitleLayout);
        notifyLayout = view.findViewById(R.id.notifyLayout);
        // The banner area is 20 dp taller than the picture itself, e.g. a 255 px picture at
        // density 3 gives a 315 px area.
        int bannerLayoutHeight = bannerPicHeight + Utils.dp2px(getActivity(), 20);
        LinearLayout.LayoutParams bannerParam = (LinearLayout.LayoutParams)bannerLayout.getLayoutParams();
        bannerParam.height = bannerLayoutHeight;
        bannerLayout.setLayoutParams(bannerParam);
        RelativeLayout.LayoutParams bannerPagerParam = (RelativeLayout.LayoutParams)bannerViewPager.getLayoutParams();
        bannerPagerParam.height = bannerPicHeight;
        bannerPagerParam.width = bannerPicWidth;
        bannerViewPager.setLayoutParams(bannerPagerParam);
        messageBtn = (ImageButton)view.findViewById(R.id.messageBtn);
        messageBtn.setOnClickListener(this);
        circleView = (TextView) view.findViewById(R.id.msgCircle);
        // Runs after bannerLayout and bannerViewPager are bound, because an empty banner list
        // hides bannerLayout.
        initBanner(mHome.banners);
        titleTv = (TextView) view.findViewById(R.id.titleTv);
        userBackgroundIV = (SimpleDraweeView) view.findViewById(R.id.userBackgroundIV);
        loadingProgress = (ProgressBar) view.findViewById(R.id.loadingProgress);
        // Each scroll offset t goes through the shared parameter object into onScrollToAlpha,
        // which fades the title background.
        mScrollView.setExternalScrollChangedListener(new PullToZoomScrollViewEx.ExternalScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                onScrollToAlpha(getOnScrollToAlphaParam(t));
            }
        });
        userAvatarImage = (SimpleDraweeView) view.findViewById(R.id.userAvatarImage);
        userAvatarImage.setOnClickListener(this);
        memberNickTv = (TextView) view.findViewById(R.id.memberNickTv);
        agencyLevelTv = (TextView) view.findViewById(R.id.agencyLevelTv);
        homepageViewPager = (ViewPager) view.findViewById(R.id.homepageViewPager);
        notifyTv = (TextView) view.findViewById(R.id.notifyTv);
        notifyTv2 = (TextView) view.findViewById(R.id.notifyTv2);
        pagerIndicator = (CirclePageIndicator) view.findViewById(R.id.pagerIndicator);
        notifyTv2.setOnClickListener(this);
        homepageGridView = (NoScrollGridView) view.findViewById(R.id.homepageGridView);
        userBackgroundIV.getHierarchy().setPlaceholderImage(R.drawable.banner_ent);
        linearListViews = new ArrayList<LinearLayout>();
        // Must run before requestCompanyAnalysis, since it fills companyAnalysisArr; with the
        // array still null no analysis request would be sent.
        initHomeViewPager(mInfo.ent_homepage);
        initGridView(mHome.features);
        requestCompanyAnalysis();
        // ent_info may be absent, in which case the header keeps its placeholder image and the
        // layout's default title and level text.
        if(mInfo.ent_info != null) {
            userBackgroundIV.setImageURI(Uri.parse(Utils.qiniuUrlProcess(mInfo.ent_info.supplier_banner, 200, 150)));
            titleTv.setText(mInfo.ent_info.supplier_title);
            agencyLevelTv.setText(mInfo.ent_info.level_name);
        }
    }

    /**
     * EventBus handler for unread counts; the null check covers events that arrive before initView
     * has bound circleView or after it returned early.
     */
    @Subscribe
    public void onEventMainThread(UpdateUnreadCountEvent event) {
        if (circleView != null) {
            circleView.setVisibility((event.count > 0) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 透明度根据滚动距离改变有关参数
     */
    public void onScrollToAlpha(OnScrollToAlphaHelper.OnScrollToAlphaParam param){
        // Three bands of scroll offset, with minVal and maxVal in dp. At density 2 those are 20 px
        // and 140 px: t of 70 px gives alpha 255*70/140 = 127, below 20 px the title is clear with
        // white text and the light icon, and from 140 px on it is opaque with dark text and the
        // gray icon. The middle band changes only the alpha, so the icon and text colour stay as
        // the last outer band left them, and alpha starts at 36 there, not 0.
        if(param.t < Utils.dp2px(JalvadorApplication.instance, param.maxVal) && param.t >= Utils.dp2px(JalvadorApplication.instance, param.minVal)){
            int alpha = (int) (255.0F * param.t / Utils.dp2px(JalvadorApplication.instance, param.maxVal));
            setViewAlpha(param.titleView, alpha);
        } else if(param.t < Utils.dp2px(JalvadorApplication.instance, param.minVal)) {
            messageBtn.setImageResource(R.drawable.icon_enterprise_msg);
            if(param.isDefault){
                setViewAlpha(param.titleView, 0x00);
            } else {
                setViewAlpha(param.titleView, 0, param.red, param.green, param.blue);
            }
            if(param.titleTextView != null)
                param.titleTextView.setTextColor(param.defaultTextColor);
        } else if(param.t >= Utils.dp2px(JalvadorApplication.instance, param.maxVal)){
            messageBtn.setImageResource(R.drawable.icon_enterprise_msg_gray);
            if(param.isDefault){
                setViewAlpha(param.titleView, 0xff);
            } else {
                setViewAlpha(param.titleView, 255, param.red, param.green, param.blue);
            }
            if(param.titleTextView != null)
                param.titleTextView.setTextColor(param.finalTextColor);
        }
    }

    /**
     * Tints the background with the caller's colour at the given alpha, from 0 (clear) to 255
     * (opaque).
     */
    protected void setViewAlpha(View view, int alpha, int red, int green, int blue){
        view.setBackgroundColor(Color.argb(alpha, red, green, blue));
    }

    /**
     * Same as above with the fixed light gray 0xf7f7f7 used for the default title bar.
     */
    protected void setViewAlpha(View view, int alpha){
        view.setBackgroundColor(Color.argb(alpha, 0xf7, 0xf7, 0xf7));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Fills the carousel with one page per banner, loading images through Glide with a center
     * crop, and advances it every 3000 ms in an endless loop. When Utils.isListNotEmpty rejects
     * the list, the whole banner area is hidden and no pages are added.
     */
    protected void initBanner(List<EntHome.Features> banners){
        if(Utils.isListNotEmpty(banners)){
            bannerViewPager.setPosition(InfiniteIndicator.IndicatorPosition.Center_Bottom);
            bannerViewPager.setImageLoader(new ImageLoader() {
                @Override
                public void initLoader(Context context) {
                }

                @Override
                public void load(Context context, ImageView targetView, Object res) {
                    Glide.with(context).load(res).centerCrop().into(targetView);
                }
            });
            List<Page> pages = new ArrayList<>();
            for (int i = 0; i < banners.size(); i++) {
                // Captured as final per iteration so each page's click runs the actions of its own
                // banner, whatever position the carousel reports.
                final EntHome.Features features = banners.get(i);
                pages.add(new Page(String.valueOf(i), features.img, new OnPageClickListener() {
                    @Override
                    public void onPageClick(int position, Page page) {
                        features.actions.processAction(getActivity());
                    }
                }));
            }
            bannerViewPager.addPages(pages);
            bannerViewPager.setInfinite(true);
            bannerViewPager.setInterval(3000);
            // The cast expects the carousel's indicator to be a CircleIndicator; it is styled only
            // when there is more than one page to indicate.
            bannerPagerIndicator = (CircleIndicator) bannerViewPager.getPagerIndicator();
            if(banners.size() > 1) {
                bannerPagerIndicator.setRadius(Utils.dp2pxFloat(getActivity(), 3));
                bannerPagerIndicator.setPageColor(getResources().getColor(R.color.color_b2ffffff));
                bannerPagerIndicator.setFillColor(getResources().getColor(R.color.white));
                bannerPagerIndicator.setStrokeWidth(0);
                bannerPagerIndicator.setCentered(true);
                bannerPagerIndicator.setSnap(true);
            }
            bannerViewPager.start();
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the fade parameters once and reuses the same object for every scroll event, changing
     * only t. titleTv is both the view whose background fades and the text whose colour switches
     * between white and dark gray.
     */
    protected OnScrollToAlphaHelper.OnScrollToAlphaParam getOnScrollToAlphaParam(int t){
        if(onScrollToAlphaParam == null){
            onScrollToAlphaParam = new OnScrollToAlphaHelper.OnScrollToAlphaParam();
            onScrollToAlphaParam.defaultTextColor = getResources().getColor(R.color.white);
            onScrollToAlphaParam.finalTextColor = getResources().getColor(R.color.color_333);
            onScrollToAlphaParam.maxVal = 70;
            onScrollToAlphaParam.minVal = 10;
            onScrollToAlphaParam.titleTextView = titleTv;
            onScrollToAlphaParam.titleView = titleTv;
        }
        onScrollToAlphaParam.t = t;
        return onScrollToAlphaParam;
    }

    /**
     * 初始化网格视图
     */
    protected void initGridView(List<EntHome.Features> features){
        // Each grid tap fetches the tapped feature from the adapter by position and runs its
        // actions with the hosting activity.
        mGridViewAdapter = new HomePageGridViewAdapter(getActivity(), features);
        homepageGridView.setAdapter(mGridViewAdapter);
        homepageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    EntHome.Features features = (EntHome.Features)mGridViewAdapter.getItem(position);
                    features.actions.processAction(getActivity());
                }

        });
    }

    /**
     * The array is sized on the first call to the number of cells and then holds each cell's
     * features name at the same index. An empty cell list leaves a zero-length array, which
     * requestCompanyAnalysis treats as nothing to request.
     */
    protected void setCompanyAnalysisArr(List<OrderInfoItemLayout> orderInfoItemLayouts){
        if(companyAnalysisArr == null){
            companyAnalysisArr = new String[orderInfoItemLayouts.size()];
        }
        if(Utils.isListNotEmpty(orderInfoItemLayouts)){
            for (int i = 0; i < orderInfoItemLayouts.size(); i++){
                companyAnalysisArr[i] = orderInfoItemLayouts.get(i).getFeatures().name;
            }
        }
    }

    /**
     * 初始化首页的视图页
     * @param home　实体
     */
    protected void initHomeViewPager(EntHome home) {
        // view container
        for (List<EntHome.HoriFeatures> hori_feature : home.hori_features) {
            // Each inner list of hori_features becomes one horizontal page. Cells all get weight 1
            // on zero width, so they share the row equally.
            LinearLayout parent = new LinearLayout(getActivity());
            parent.setOrientation(LinearLayout.HORIZONTAL);
            ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            parent.setLayoutParams(params1);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            // Separators are 1 px wide and 30 dp tall, centred vertically between cells.
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(1, Utils.dp2px(getActivity(), 30));
            lineParams.gravity = Gravity.CENTER_VERTICAL;
            int count = 0;
            //item view
            for (EntHome.HoriFeatures features : hori_feature) {
                OrderInfoItemLayout layout = new OrderInfoItemLayout(getActivity());
                layout.setData(features);
                parent.addView(layout, params);
                orderInfoItemLayouts.add(layout);
                // A separator follows every cell except the last, so a row of three cells gets two
                // separators.
                if(count < hori_feature.size() - 1) {
                    View line = new View(getActivity());
                    line.setBackgroundColor(getResources().getColor(R.color.color_4cffffff));
                    line.setLayoutParams(lineParams);
                    parent.addView(line);
                }
                count++;
            }
            linearListViews.add(parent);
        }
        // Runs once every page is built, so the names array covers the cells of all pages.
        setCompanyAnalysisArr(orderInfoItemLayouts);
        HomeViewPagerAdapter viewpagerAdapter = new HomeViewPagerAdapter(linearListViews);
        homepageViewPager.setAdapter(viewpagerAdapter);
        // The dot indicator is styled and attached only when there are at least two pages.
        if(home.hori_features.size() > 1) {
            initViewPagerIndicator(pagerIndicator);
            pagerIndicator.setViewPager(homepageViewPager);
        }
    }

    /**
     * 设置显示页数的指示点
     * @param indicatorView
     */
    protected void initViewPagerIndicator(CirclePageIndicator indicatorView){
        // Same dot styling as the banner indicator: 3 dp radius, translucent white pages, white
        // fill, no stroke, centred, snapping to whole pages.
        indicatorView.setRadius(Utils.dp2pxFloat(getActivity(), 3));
        indicatorView.setPageColor(getResources().getColor(R.color.color_b2ffffff));
        indicatorView.setFillColor(getResources().getColor(R.color.white));
        indicatorView.setStrokeWidth(0);
        indicatorView.setCentered(true);
        indicatorView.setSnap(true);
    }

    /**
     *获得公司分析信息
     */
    protected void requestCompanyAnalysis(){
        // Only sends when there are figure names; mController is created in initView, so this
        // relies on initView having run.
        if(companyAnalysisArr != null && companyAnalysisArr.length > 0){
            mController.getCompanyAnalysis(PreferenceUtil.getInstance().getSupplierId(),
                    companyAnalysisArr, "");
        }
    }

    /**
     * Refetches the notices with the shop, passport and supplier ids as query parameters; the
     * TreeMap keeps the keys in sorted order. The response of this call is only logged, and the
     * rotating line reads teamPostTopList, which only onResponseSuccess assigns.
     */
    protected void onRefresh(){
        Map<String, String> datamaps = new TreeMap<>();
        datamaps.put("b_id", PreferenceUtil.getInstance().getShopId());
        datamaps.put("passport_id", PreferenceUtil.getInstance().getPassport_id());
        datamaps.put("supplier_id", PreferenceUtil.getInstance().getSupplierId());

        NetWorkManager.get()
                .url("/api/team_posts/club/team_posts/notice")
                .params(datamaps)
                .buildRequest()
                .build().execute(new BaseHttpCallBack<List<TeamPostTopList>>() {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);

            }

            @Override
            public void onResponse(List<TeamPostTopList> response) {
                super.onResponse(response);

                MLog.e("EnterpriseFragment",response.toString());
            }
        });
        // Also refreshes the notice list and the figures through the request controllers; the
        // spinner and refresh state end at whichever response or failure comes back first.
        passportController.requestEnterpriseTopList();
        requestCompanyAnalysis();
    }

    protected void setTitleAlpha(int alpha){
        titleTv.setBackgroundColor(Color.argb(alpha, 0xf7, 0xf7, 0xf7));
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        // Any response, whatever its connection id, dismisses the loading dialog, ends the
        // pull-to-refresh and hides the spinner before the id-specific handling.
        super.onResponseSuccess(connectionId, response);
        LoadingDialogController.getInstance().dismissProgressDialog();
        mScrollView.onRefreshComplete();
        loadingProgress.setVisibility(View.GONE);
        switch (connectionId){
            // A notice list. When it is non-empty, stopAnim clears any running loop and
            // animStarted so that startAnim posts a fresh one from index 0; when it is empty, the
            // loop is stopped and the notice area hidden.
            case 3110:
                teamPostTopList = JSONArray.parseArray(response, TeamPostTopList.class);
                if (Utils.isListNotEmpty(teamPostTopList)) {
                    notifyLayout.setVisibility(View.VISIBLE);
                    stopAnim();
                    topListCount = 0;
                    startAnim();
                } else {
                    stopAnim();
                    notifyLayout.setVisibility(View.GONE);
                }
                break;
            // A JSON object keyed by figure name. Cells whose name is absent keep their current
            // value; unparseable JSON is printed and leaves every cell unchanged.
            case 3260:
                try {
                    JSONObject jObj = new JSONObject(response);
                    for (OrderInfoItemLayout orderInfoItemLayout : orderInfoItemLayouts) {
                        String key = orderInfoItemLayout.getFeatures().name;
                        if(jObj.has(key)){
                            orderInfoItemLayout.setValue(jObj.getString(key));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // The avatar and nickname go into preferences first and the views read them back from
            // there, the same path onResume uses to redraw them. The avatar is requested at 60 dp
            // square.
            case 4010:
                Passport passport = JSON.parseObject(response, Passport.class);
                PreferenceUtil.getInstance().setAvatar(passport.getUserinfo().getAvatar());
                PreferenceUtil.getInstance().setNickName(passport.getUserinfo().getNickname());
                memberNickTv.setText(PreferenceUtil.getInstance().getNickName());
                int width_pic = Utils.dp2px(getActivity(), 60);
                userAvatarImage.setImageURI(Utils.parseStr2Uri(Utils.qiniuUrlProcess(PreferenceUtil.getInstance().getAvatar(), width_pic, width_pic)));
                break;
        }
    }

    /**
     * Moves to the next notice and wraps around, e.g. with three notices the index goes 0, 1, 2,
     * 0; it stays put while the list is null or empty.
     */
    protected void plusTopListCount(){
        if(Utils.isListNotEmpty(teamPostTopList)){
            topListCount++;
            if(topListCount >= teamPostTopList.size())
                topListCount = 0;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        stopAnim();
    }

    @Override
    public void onResume() {
        super.onResume();
        startAnim();
        if (memberNickTv == null) return;
        memberNickTv.setText(PreferenceUtil.getInstance().getNickName());
        int width_pic = Utils.dp2px(getActivity(), 60);
        userAvatarImage.setImageURI(Utils.parseStr2Uri(Utils.qiniuUrlProcess(PreferenceUtil.getInstance().getAvatar(), width_pic, width_pic)));
    }

    /**
     * Shows the current notice on both text views and posts animRunn at once, so the first
     * rotation runs immediately and then repeats every 3200 ms. An index past the end of the list,
     * e.g. after a shorter list arrived, falls back to notice 0.
     */
    protected void startAnim() {
        if (Utils.isListNotEmpty(teamPostTopList) && !animStarted) {
            // Animate
            int pos;
            if (topListCount < teamPostTopList.size()) {
                pos = topListCount;
            } else {
                pos = 0;
            }
            notifyTv.setText(teamPostTopList.get(pos).fetchTitleOrContent());
            notifyTv2.setText(teamPostTopList.get(pos).fetchTitleOrContent());
            animHandler.post(animRunn);
            animStarted = true;
        }
    }

    /**
     * The null check covers an initView that returned early. Removing the callbacks ends the loop,
     * and clearing animStarted lets a later startAnim post it again.
     */
    protected void stopAnim() {
        if (notifyTv == null) return;
        notifyTv.clearAnimation();
        notifyTv2.clearAnimation();
        animHandler.removeCallbacks(animRunn);
        animStarted = false;
    }

    /**
     * Each run starts one rotation and reschedules itself 3200 ms later; the 700 ms fade and 1000
     * ms slide both end well before the next run.
     */
    protected Runnable animRunn = new Runnable() {
        @Override
        public void run() {
            startTopListAnimation();
            animHandler.postDelayed(animRunn, 3200);
        }
    };

    /**
     * Slides notifyTv up from 30 dp below into place over 1000 ms. On start it advances the index
     * and shows the next notice; on end notifyTv2 takes the same text, so the next cycle fades out
     * what is on screen. With three notices starting at 0, the first cycle slides in notice 1
     * while notifyTv2 fades out notice 0.
     */
    protected TranslateAnimation getNotifyTextTranslateAnim(){
        if(notifyTextTranslateAnim == null) {
            int height = Utils.dp2px(getActivity(), 30);
            notifyTextTranslateAnim = new TranslateAnimation(0, 0,height, 0);
            notifyTextTranslateAnim.setFillAfter(true);
            notifyTextTranslateAnim.setDuration(1000);
            notifyTextTranslateAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    plusTopListCount();
                    notifyTv.setText(teamPostTopList.get(topListCount).fetchTitleOrContent());
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    notifyTv2.setText(teamPostTopList.get(topListCount).fetchTitleOrContent());
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

            });
        }
        return notifyTextTranslateAnim;
    }

    /**
     * Fades notifyTv2 from opaque to clear over 700 ms, showing it while the fade runs and hiding
     * it when the fade ends.
     */
    protected AlphaAnimation getNotifyTextAlphaAnim(){
        if(notifyTextAlphaAnim == null) {
            notifyTextAlphaAnim = new AlphaAnimation(1, 0);
            notifyTextAlphaAnim.setDuration(700);
            notifyTextAlphaAnim.setFillAfter(true);
            notifyTextAlphaAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    notifyTv2.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    notifyTv2.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        return notifyTextAlphaAnim;
    }

    protected void startTopListAnimation() {
        // The loop can outlive the fragment's attachment; getNotifyTextTranslateAnim needs
        // getActivity() on its first call, so a detached fragment skips the cycle.
        if (!isAdded()) {
            return;
        }
        // Animate
        notifyTv2.setVisibility(View.VISIBLE);
        notifyTv2.startAnimation(getNotifyTextAlphaAnim());
        notifyTv.startAnimation(getNotifyTextTranslateAnim());
    }


    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        mScrollView.onRefreshComplete();
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.messageBtn:
                Intent intent2 = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent2);
                break;
            case R.id.notifyTv2:
                if(Utils.isListNotEmpty(teamPostTopList)){
                    TeamPostTopList teamPostTop = teamPostTopList.get(topListCount);
                    if(!TextUtils.isEmpty(teamPostTop.click_url1) && (teamPostTop.click_url1.startsWith("http://") || teamPostTop.click_url1.startsWith("https://"))){
                        Intent intent1 = new Intent(getActivity(), YLBaseWebViewActivity.class);
                        Bundle b = new Bundle();
                        b.putString("KEY_URL", teamPostTop.click_url1);
                        intent1.putExtras(b);
                        startActivity(intent1);
                    } else {
                        Intent intent1 = new Intent(getActivity(), IndexDetailActivity.class);
                        intent1.putExtra("id", teamPostTop.posts_id);
                        intent1.putExtra("passport_id", teamPostTop.passport_id);
                        intent1.putExtra("b_id", teamPostTop.b_id);
                        startActivity(intent1);
                    }
                }
                break;
            case R.id.userAvatarImage:
                Intent intent = new Intent(getActivity(), MyBasicInfoActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * The banner spans the screen width less 20 dp, at a 4:1 ratio with integer division; e.g. a
     * 1080 px screen at density 3 gives 1020 px by 255 px.
     */
    protected void setBannerPicHeightAndWidth(){
        bannerPicWidth = JalvadorApplication.mWidth - Utils.dp2px(getActivity(), 20);
        bannerPicHeight = bannerPicWidth / 4;
    }
}
