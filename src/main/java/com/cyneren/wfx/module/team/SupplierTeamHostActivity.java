/*
 * Shows a brand's official team page: a header fragment with supplier details, pinned posts, a
 * paged post list, and a bottom bar that is either an apply-to-distribute button or the team's
 * menu. Loading starts from the pull-down listener, where initData resolves the official team id
 * either from the teamid extra or by asking for the supplier (response 5012), and initTeamInfoData
 * then requests team info (3119). That response fans out into requests for posts, pinned posts,
 * supplier auth info and follow status, whose answers all arrive in onResponseSuccess and are told
 * apart by connection id. mTeamInfo is shared with the click handlers, which all return early
 * until it has loaded.
 */
package com.cyneren.wfx.module.team;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.handmark.pulltorefresh.library.DistanceScrollView;
import cn.handmark.pulltorefresh.library.PullToRefreshBase;
import cn.handmark.pulltorefresh.library.PullToRefreshDistanceScrollView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.JalvaDorConstant;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.PostBean;
import com.cyneren.wfx.bean.TeamInfo.TeamInfo;
import com.cyneren.wfx.bean.TeamPostTopList;
import com.cyneren.wfx.bean.dynamic.Follow;
import com.cyneren.wfx.bean.dynamic.FollowBean;
import com.cyneren.wfx.bean.dynamic.FollowResult;
import com.cyneren.wfx.bean.shop.Supplier_Arr;
import com.cyneren.wfx.bean.supplierManager.SupplierAuthInfoBean;
import com.cyneren.wfx.http.controller.ShopProductController;
import com.cyneren.wfx.http.controller.TeamRequestController;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.post.IndexDetailActivity;
import com.cyneren.wfx.module.view.adapter.PostsAdapter;
import com.cyneren.wfx.module.view.adapter.TeamPostTopListAdapter;
import com.cyneren.wfx.module.view.share.ShareInfo;
import com.cyneren.wfx.module.view.widget.MultiAbilityBottomLayout;
import com.cyneren.wfx.module.view.widget.NoScrollListView;
import com.cyneren.wfx.module.view.widget.WebViewProcess.BaseWebViewProcess;
import com.cyneren.wfx.module.view.widget.WebViewProcess.WebViewProcessHelper;
import com.cyneren.wfx.module.view.widget.dialog.share.ShareDialog;
import com.cyneren.wfx.module.view.widget.dialog.share.config.SimpleShareConfig;

import java.util.List;

/**
 * 类说明：品牌详情页
 */
public class SupplierTeamHostActivity extends BaseActivity {

    private TeamRequestController mController;

    private TeamPostTopListAdapter teamPostTopListAdapter; // 置顶贴数据源
    private NoScrollListView teamPostTopListView;
    private PostsAdapter mTeamPostsAdapter; // 贴子数据源
    private NoScrollListView teamPostNoScrollListView;
    /**
     * Both listeners are set from the header fragment in onAttachFragment; if it never attaches
     * they stay null, and the null checks in onResponseSuccess skip those callbacks.
     */
    private OnSupplierAuthInfoListener onSupplierAuthInfoListener;
    private ShopProductController mShopProductController;
    private OnSetInfoUiListener onSetInfoUiListener;

    private Handler handler = new Handler();

    private TextView txt_apply;
    private View applyLayout, bottomLine; // 申请分销按钮
    private MultiAbilityBottomLayout multiAbilityMenuParent; // 团队子应用列表

    private PullToRefreshDistanceScrollView teamPullToRefreshSV;

    /**
     * Comes from the teamid extra, or from official_team_id in the 5012 supplier response;
     * mController is pointed at it before team info is requested.
     */
    private String officialTeamId;// 正规team_id;
    /**
     * Set by the 3119 response and null until then, which is why every click handler checks it
     * first.
     */
    private TeamInfo mTeamInfo;

    /**
     * Read only when the teamid extra is absent, so with a teamid it stays null and the supplier
     * description address gets an empty team id.
     */
    private String keyTeamId;

    public interface OnSetInfoUiListener {
        public void onSetInfoUi(Supplier_Arr info);
    }

    public interface OnSupplierAuthInfoListener {
        public void onSupplierAuthInfo(SupplierAuthInfoBean authInfo, TeamInfo teamInfo);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // The header fragment is cast to both listener interfaces, so it must implement both or
        // the cast throws ClassCastException.
        if (fragment instanceof SupplierHeaderFragment) {
            onSetInfoUiListener = (OnSetInfoUiListener) fragment;
            onSupplierAuthInfoListener = (OnSupplierAuthInfoListener) fragment;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on each pull-down and resets paging first so the 3100 handler clears old posts. Without
     * a teamid extra it needs supplier_id; if that is empty too it toasts and closes the screen,
     * otherwise team info is requested later from the 5012 handler.
     */
    private void initData() {
        officialTeamId = getIntent().getStringExtra("teamid");
        mTeamPostsAdapter.setPageZero();
        if (TextUtils.isEmpty(officialTeamId)) {// 如果官方团队ID是空的，就请求拿到官方团队ID
            String supplierId = getIntent().getStringExtra("supplier_id");
            keyTeamId = getIntent().getStringExtra("key_team_id");

            if (TextUtils.isEmpty(supplierId)) {
                ToastUtil.showMessage(this, "出错了");
                finish();
                return;
            }else{
                mShopProductController.getSupplier_id(supplierId, false);
            }
        } else {// 官方团队ID进行拿据
            mController.setTeamId(officialTeamId);
            initTeamInfoData();
        }
    }

    private void initTeamInfoData(){
        // Resets paging again so both entry paths start from page zero, then asks for team info
        // with the supplier, posts_num and menubar parts for the current shop; the 3119 response
        // drives the rest of the load.
        mTeamPostsAdapter.setPageZero();
        mController.requestOfficialTeamInfo(new String[]{"supplier", "posts_num", "menubar"},PreferenceUtil.getInstance().getShopId());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        super.initView();
        mShopProductController = new ShopProductController(this);
        mController = new TeamRequestController(this, "");
        tv_bar_right_title.setBackgroundResource(R.drawable.topbar_share_selector);
        // The share button is only shown on the YL platform; elsewhere it is gone and cannot be
        // clicked.
        if (JalvaDorConstant.isYLPlatform()) {
            tv_bar_right_title.setVisibility(View.VISIBLE);
        } else {
            tv_bar_right_title.setVisibility(View.GONE);
        }

        tv_bar_right_title.setOnClickListener(this);
        applyLayout = findViewById(R.id.applyLayout);
        bottomLine = findViewById(R.id.bottomLine);
        multiAbilityMenuParent = (MultiAbilityBottomLayout) findViewById(R.id.multiAbilityMenuParent);
        txt_apply = (TextView) findViewById(R.id.applyTv);
        teamPullToRefreshSV = (PullToRefreshDistanceScrollView) findViewById(R.id.teamPullToRefreshSV);

        TextView allProductsTv = (TextView) findViewById(R.id.allProductsTv);
        TextView supplierDescriptionTv = (TextView) findViewById(R.id.supplierDescriptionTv);
        teamPostTopListView = (NoScrollListView) findViewById(R.id.teamPostTopListView);
        teamPostNoScrollListView = (NoScrollListView) findViewById(R.id.teamPostNoScrollListView);

        txt_apply.setOnClickListener(this);
        allProductsTv.setOnClickListener(this);
        supplierDescriptionTv.setOnClickListener(this);

        // Pull-down restarts the whole load from initData; pull-up only fetches the next page of
        // posts after the last loaded one.
        teamPullToRefreshSV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<DistanceScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<DistanceScrollView> refreshView) {
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<DistanceScrollView> refreshView) {
                requestTeamPosts();
            }
        });

        // Attaching the header fragment is what sets the two listeners through onAttachFragment.
        transferFragment();

        teamPostTopListAdapter = new TeamPostTopListAdapter(this);
        teamPostTopListView.setAdapter(teamPostTopListAdapter);
        // A pinned post opens its detail screen with the post id, passport id and b_id taken from
        // the clicked item.
        teamPostTopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                TeamPostTopList teamPostTop = (TeamPostTopList) parent
                        .getItemAtPosition(position);
                Intent intent = new Intent(SupplierTeamHostActivity.this, IndexDetailActivity.class);
                intent.putExtra("id", teamPostTop.posts_id);
                intent.putExtra("passport_id", teamPostTop.passport_id);
                intent.putExtra("b_id", teamPostTop.b_id);
                startActivity(intent);
            }
        });

        // Must run before the first refresh, since initData and every response use
        // mTeamPostsAdapter.
        initPostList();

        // The only route to initData in this class is the pull-down listener, so this delayed
        // setRefreshing is what starts the first load, half a second after the views are set up.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                teamPullToRefreshSV.setRefreshing();
            }
        }, 500);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    //进入全部商品列表
    private void startProductAll(){
        // Does nothing until team info with a supplier has loaded.
        if(mTeamInfo != null){
            if(mTeamInfo.supplier != null){
                UiHelper.startProductAll(this,mTeamInfo.supplier.supplier_id);
            }
        }
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_supplier_team_host;
    }
    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        this.disMissLoadingDiaLog();
        // Every response goes to the posts adapter first; the switch below then handles it by
        // connection id.
        mTeamPostsAdapter.onResponseSuccess(connectionId, response);

        List<TeamPostTopList> teamPostTopList;
        switch (connectionId) {
            case 3100:
                // Page 0 means a fresh load, so old posts are cleared before the new ones are
                // added; pagePlusOne then moves on for the next pull-up.
                if (mTeamPostsAdapter.getPage() == 0) {
                    mTeamPostsAdapter.clear();
                }
                List<PostBean> posts = JSON.parseArray(response, PostBean.class);
                mTeamPostsAdapter.addAll(posts);
                mTeamPostsAdapter.pagePlusOne();
                // A page of 10 or more posts turns on pull-up as well, treating a shorter page as
                // the end: for example 10 posts give BOTH modes while 7 posts leave only
                // pull-down.
                teamPullToRefreshSV.onRefreshComplete();
                // 满一页时开启上拉加载更多
                if (posts.size() >= 10) {
                    teamPullToRefreshSV.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    teamPullToRefreshSV.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                break;
            case 3110:

                teamPostTopList = JSONArray.parseArray(response,
                        TeamPostTopList.class);
                // Pinned posts are replaced as a whole, and the list is hidden when the new result
                // is empty.
                teamPostTopListAdapter.clear();
                teamPostTopListAdapter.addAll(teamPostTopList);
                teamPostTopListView.setVisibility(View.VISIBLE);
                if (teamPostTopListAdapter.getCount() == 0) {
                    teamPostTopListView.setVisibility(View.GONE);
                }
                break;
            case 3119:
                // Team info triggers the post and pinned-post requests; with a supplier present it
                // also sets the title and requests supplier auth info and this shop's follow
                // status for the supplier.
                mTeamInfo = JSON.parseObject(response, TeamInfo.class);
                if (mTeamInfo != null) {
                    requestTeamPosts();
                    mController.requestTopList();
                    if(mTeamInfo.supplier != null){
                        setTitleRes(mTeamInfo.supplier.supplier_title);
                        mShopProductController.get_Shop_supplierauth_info(mTeamInfo.supplier.supplier_id);
                        mShopProductController
                                .get_Shop_follow_info(PreferenceUtil
                                        .getInstance().getShopId(), mTeamInfo.supplier.supplier_id, false);
                    }else{
                        // Without a supplier none of the supplier requests go out, so the refresh
                        // indicator is stopped here.
                        teamPullToRefreshSV.onRefreshComplete();
                    }
                }
                break;
            case 5012:
                // Supplier lookup started by initData: the header gets the supplier info, then its
                // official_team_id becomes the team id and team info is requested.
                Supplier_Arr info = JSON.parseObject(response, Supplier_Arr.class);
                if (onSetInfoUiListener != null) onSetInfoUiListener.onSetInfoUi(info);
                officialTeamId = info.official_team_id;
                mController.setTeamId(officialTeamId);
                initTeamInfoData();
                break;
            case 5013:
                // Follow status for the bottom bar; an empty response changes nothing. The menu is
                // hidden first and only shown again for status success.
                if (!TextUtils.isEmpty(response)) {
                    multiAbilityMenuParent.setVisibility(View.GONE);
                    // A body of exactly {} means there is no follow record, so the apply button is
                    // offered enabled.
                    if (response.equals("{}")) {
                        FollowBean bean = JSON.parseObject(response,
                                FollowBean.class);
                        txt_apply.setVisibility(View.VISIBLE);
                        txt_apply.setText("我要分销");
                        txt_apply.setTextColor(getResources().getColor(
                                R.color.white));
                        txt_apply.setSelected(false);
                        txt_apply
                                .setBackgroundResource(R.drawable.btn_apply_care_bg);
                        txt_apply.setEnabled(true);
                    } else {
                        FollowResult followResult = JSON.parseObject(response,
                                FollowResult.class);
                        Follow follow = followResult.follow;
                        // On success the shop already distributes: the button is hidden and the
                        // menu bar added, and this break leaves the whole switch, skipping the
                        // setVisibility(VISIBLE) after the if-else.
                        if (follow.b_status.equals("success")) {
                            txt_apply.setVisibility(View.GONE);
                            addMultiAbilityMenuToBottomLayout();
                            break;
                        }else if(follow.b_status.equals("forbid")){
                            // A forbidden status shows a grey, disabled button.
                            txt_apply.setVisibility(View.VISIBLE);
                            txt_apply.setText("已禁止");
                            txt_apply.setTextColor(getResources().getColor(
                                    R.color.color_999));
                            txt_apply.setSelected(true);
                            txt_apply.setBackgroundResource(R.drawable.btn_apply_care_bg);
                            txt_apply.setEnabled(false);
                        } else {
                            // Any other status shows the apply area with an enabled button.
                            applyLayout.setVisibility(View.VISIBLE);
                            txt_apply.setText("我要分销");
                            txt_apply.setTextColor(getResources().getColor(
                                    R.color.white));
                            txt_apply.setSelected(false);
                            txt_apply
                                    .setBackgroundResource(R.drawable.btn_apply_care_bg);
                            txt_apply.setEnabled(true);
                        }
                    }
                    // Reached for {} and every status except success, so the button ends up
                    // visible.
                    txt_apply.setVisibility(View.VISIBLE);
                }
                break;
            case 5017:
                // Connection 5017 toasts that the shop became a distributor and swaps the button
                // for the menu bar.
                ToastUtil.showMessage(this, "你已成为分销商");
                txt_apply.setVisibility(View.GONE);
                addMultiAbilityMenuToBottomLayout();
                break;
            case 9022:
                SupplierAuthInfoBean supplierAuthInfoBean = JSONArray.parseObject(response, SupplierAuthInfoBean.class);
                // Auth info is handed to the header together with the current team info.
                if (onSupplierAuthInfoListener != null) onSupplierAuthInfoListener.onSupplierAuthInfo(supplierAuthInfoBean, mTeamInfo);
                break;
        }
    }

    /**
     * 将多功能菜单栏添加到底部
     */
    private void addMultiAbilityMenuToBottomLayout() {
        // With no menu bar the whole bottom area is hidden; otherwise the divider is hidden and
        // the menu buttons are added, with the root layout passed to addData.
        if (mTeamInfo.menubar == null) {
            applyLayout.setVisibility(View.GONE);
        } else {
            // 调整布局
            bottomLine.setVisibility(View.GONE);
            ViewGroup v = (ViewGroup) findViewById(R.id.rootLayout);
            // add view
            multiAbilityMenuParent.setVisibility(View.VISIBLE);
            multiAbilityMenuParent.addData("", mTeamInfo.menubar.button, v);
        }
    }

    private void transferFragment() {
        // Puts a fresh header fragment into headerContent with canclickavatar set to true;
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        SupplierHeaderFragment fragment = new SupplierHeaderFragment();
        Bundle args = new Bundle();
        args.putBoolean("canclickavatar", true);
        fragment.setArguments(args);
        transaction.replace(R.id.headerContent, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        this.disMissLoadingDiaLog();
        // Any failure stops the refresh indicator so the page does not stay in the refreshing
        // state.
        teamPullToRefreshSV.onRefreshComplete();
        switch (connectionId) {

        }
    }

    private void requestTeamPosts() {
        String maxId = null;
        // On page 0 or with an empty list maxId stays null and the first page is requested;
        // otherwise the last loaded post's id is sent, e.g. after one page of 10 posts it is the
        // 10th post's id.
        if (mTeamPostsAdapter.getPage() != 0 && mTeamPostsAdapter.getCount() > 0) {
            PostBean lastPost = (PostBean) mTeamPostsAdapter
                    .getItem(mTeamPostsAdapter.getCount() - 1);
            maxId = lastPost.posts.id;
        }
        mController.requestTeamPosts("teamlist", maxId);
    }


    private void initPostList() {
        // Posts use the SUPPLIER_TEAM adapter type; a click opens the post detail by its post id.
        mTeamPostsAdapter = new PostsAdapter(this,
                PostsAdapter.POST_TYPE.SUPPLIER_TEAM);
        teamPostNoScrollListView.setAdapter(mTeamPostsAdapter);

        teamPostNoScrollListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        PostBean post = (PostBean) parent.getItemAtPosition(position);
                        String postId = post.posts.id;
                        UiHelper.startIndexDetailActivity(SupplierTeamHostActivity.this, postId);

                    }

                });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.applyTv:
                // Applying needs the supplier, and sends the shop id, supplier id, passport id and
                // supplier source.
                if (mTeamInfo == null || mTeamInfo.supplier == null) return;
                mShopProductController
                        .post_Shop_apply_shop(PreferenceUtil.getInstance()
                                        .getShopId(), mTeamInfo.supplier.supplier_id,
                                PreferenceUtil.getInstance().getPassport_id(), mTeamInfo.supplier.source);
                break;
            case R.id.tv_bar_right_title:
                if (mTeamInfo == null || mTeamInfo.supplier == null) return;
                // The share dialog uses the title and description from getShare, the team avatar
                // as image and the team info url.
                String share_title = getShare(true);
                String share_desc = getShare(false);
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setTitle(share_title);
                shareInfo.setMessage(share_desc);
                shareInfo.setImgPath(mTeamInfo.team.team_avatar);
                shareInfo.setUrl(mTeamInfo.url);

                shareDialog = new ShareDialog(this,
                        new SimpleShareConfig(shareInfo));
                shareDialog.show();
                break;
            case R.id.allProductsTv:
                if(mTeamInfo == null || mTeamInfo.products_url == null) return;
                // A native action opens the link in-app through WebViewProcessHelper, a link
                // action opens a web view, and any other action type does nothing.
                if(mTeamInfo.products_url.action_type.equals("native")){
                    WebViewProcessHelper.processInnerUrl(null, this, mTeamInfo.products_url.link, new BaseWebViewProcess());
                } else if(mTeamInfo.products_url.action_type.equals("link")){
                    UiHelper.startYLBaseWebViewActivity(this, mTeamInfo.products_url.link);
                }
                break;
            case R.id.supplierDescriptionTv:
                startSupplierDescriptionActivity();
                break;
        }
    }

    private String getShare(boolean isTitle) {
        try{
            // Prefers supplier.info.share.home; if any link in that chain is null, the
            // NullPointerException sends it to supplier.default_share instead.
            return isTitle?mTeamInfo.supplier.info.share.home.share_title:mTeamInfo.supplier.info.share.home.share_desc;
        }catch (NullPointerException e){
            return isTitle?mTeamInfo.supplier.default_share.share_title:mTeamInfo.supplier.default_share.share_desc;
        }
    }

    private void startSupplierDescriptionActivity(){
        if(mTeamInfo == null || mTeamInfo.supplier == null) return;
        String teamId = keyTeamId;
        // A null or empty keyTeamId becomes "", so the address ends in an empty team_id segment.
        if(TextUtils.isEmpty(teamId))
        {
            teamId="";
        }
        StringBuilder sb = new StringBuilder();

        // Builds the description page address from the stored domain, supplier id and team id; for
        // supplier id 42 and no key team id the path ends in /id/42/team_id/.
        String mUrl= sb.append("http://").append(PreferenceUtil.getInstance().getYLDomainUrl())
                .append("/apps/sindex/id/")
                .append(mTeamInfo.supplier.supplier_id).append("/team_id/").append(teamId).toString();

        UiHelper.startYLBaseWebViewActivity(this, mUrl, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the posts adapter can update after screens it started.
        mTeamPostsAdapter.onActivityResult(requestCode, resultCode, data);
    }
}
