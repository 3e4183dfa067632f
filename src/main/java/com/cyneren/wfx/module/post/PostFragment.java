/*
 * Shows a paged list of posts in a pull-to-refresh RecyclerView, with an optional title bar that
 * can hold a search button. Loading starts on creation, on a pull-down, on a pull-up, or whenever
 * the "tagrefreshposts" broadcast arrives. Each load builds a request from stored user data and
 * the adapter's page counter, and the response with connection id 5000 is parsed in onGetPosts.
 * The adapter holds the page number and the items, while mMaxId keeps the last ordinary post as
 * the cursor for the next page. Response handling also decides whether pull-up paging stays
 * enabled. Subclasses can override the broadcast action, adapter, header and loading steps.
 */
package com.cyneren.wfx.module.post;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jalvador.comm.PreferenceUtil;
import com.jalvador.comm.JalvaDorConstant;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.PostBean;
import com.cyneren.wfx.http.controller.IndexRequestController;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseFragment;
import com.cyneren.wfx.module.MainActivity;
import com.cyneren.wfx.module.find.FindMainSearchActivity;
import com.cyneren.wfx.module.view.adapter.NewPostsAdapter;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PostFragment extends BaseFragment implements MainActivity.Refreshable,View.OnClickListener {
    private boolean isShowTitle;

    /**
     * Argument key that turns off pull-down; when it is set, refresh loads directly instead of
     * through the refresh gesture.
     */
    public static final String CAN_NOT_PULL_FROM_START = "canNotPullFromStart";
    private boolean canNotPullFromStart;
    private View titleLayout;

    protected PullToRefreshRecyclerView listview;
    protected NewPostsAdapter adapter;
    private IndexRequestController requestController;
    protected Handler handler = new Handler();

    /**
     * Id of the last post in the latest page whose list_type lacks "rec_". It is sent as max_id on
     * pull-up and stays empty until the first page arrives.
     */
    protected String mMaxId = "";

    /**
     * Posted with a delay by refresh; does nothing to the list if the host activity is closing.
     */
    protected Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (!activity.isFinishing()) {
                listview.setRefreshing();
            }
        }
    };

    @Override
    protected int getChildFragmentLayout() {
        return R.layout.fragment_index_2;
    }


    /**
     * Builds the arguments that onCreate reads back; all three flags are booleans stored under
     * fixed keys.
     */
    public static Bundle getPostFragmentBundle(boolean isShowTitle, boolean canNotPullFromStart,boolean isNestedScroll) {
        Bundle b = new Bundle();
        b.putBoolean("isShowTitle", isShowTitle);
        b.putBoolean(CAN_NOT_PULL_FROM_START, canNotPullFromStart);
        b.putSerializable("isNestedScroll", isNestedScroll);
        return b;
    }

    public static PostFragment newInstance(boolean isShowTitle, boolean canNotPullFromStart,boolean isNestedScroll) {
        PostFragment postFragment = new PostFragment();
        postFragment.setArguments(getPostFragmentBundle(isShowTitle, canNotPullFromStart,isNestedScroll));
        return postFragment;
    }

    @Override
    protected void setViewNestedScroll() {
        listview.getRefreshableView().setNestedScrollingEnabled(isNestedScroll);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowTitle = getArguments().getBoolean("isShowTitle");
        canNotPullFromStart = getArguments().getBoolean(CAN_NOT_PULL_FROM_START);
        // Registered on the activity here and unregistered in onDestroy, so the receiver lives for
        // the fragment's whole lifetime, not just while it is visible.
        registerBroadcast();
    }

    protected String getAction(){
        return "tagrefreshposts";
    }

    protected void registerBroadcast(){
        mRefreshBroadcast = new RefreshBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(getAction());
        getActivity().registerReceiver(mRefreshBroadcast, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != adapter) {
            adapter.onDestroy();
        }
        if (mRefreshBroadcast != null) {
            // Nulling the field stops a second unregister call, which would throw
            // IllegalArgumentException.
            getActivity().unregisterReceiver(mRefreshBroadcast);
            mRefreshBroadcast = null;
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Created before init and initProcess because refresh may call initLoadData at once when
        // pull-down is disabled.
        requestController = new IndexRequestController(this);
        init(view);
        initListener();
        initProcess();
    }


    void init(View view) {
        titleLayout = view.findViewById(R.id.titleLayout);
        if (isShowTitle) {
            TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
            tv_left.setVisibility(View.INVISIBLE);
            TextView tv_bar_title = (TextView) view.findViewById(R.id.tv_title);
            if(JalvaDorConstant.isYLPlatform()){
                tv_bar_title.setText("有料");

            }else{
                tv_bar_title.setText("动态");
            }

            TextView tv_bar_right_title = (TextView) view.findViewById(R.id.tv_right);
            if(JalvaDorConstant.isYLPlatform()){//如果是有料平台
                // On that platform the search button is hidden only when isSeed is true and
                // getUserProtected returns 1; in every other case it opens search through onClick.
                if(PreferenceUtil.getInstance().isSeed()&&PreferenceUtil.getInstance().getUserProtected()==1){
                    tv_bar_right_title.setVisibility(View.GONE);
                }else {
                    tv_bar_right_title.setBackgroundResource(R.drawable.topbar_search);
                    tv_bar_right_title.setOnClickListener(this);
                }

            }
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        listview = (PullToRefreshRecyclerView) view.findViewById(R.id.listview);
        listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The starting mode is pull-down only, or no gestures at all; onGetPosts widens it to
        // allow pull-up once a full page arrives.
        if (!canNotPullFromStart) {
            listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else{
            listview.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        setViewNestedScroll();

        newAdapter();
        listview.setAdapter(adapter);

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                initLoadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                pullUpToRefresh();
            }
        });

        setHeaderView();
    }

    protected void setHeaderView() {
        View header = UiHelper.getDividerView(getActivity());
        adapter.setHeaderView(header);
    }

    protected void initLoadData() {
        // Resetting to page 0 makes the request ask for offset 0. It also makes onGetPosts clear
        // the old items before adding new ones.
        adapter.setPageZero();
        requestNetData_list(true, false);
    }

    protected void pullUpToRefresh() {
        // A pull-up keeps the current page, sends max_id and shows the loading dialog.
        requestNetData_list(false, true);
    }

    protected void newAdapter() {
        adapter = new NewPostsAdapter(activity, NewPostsAdapter.POST_TYPE.YOULIAO, this);
    }


    private void initListener() {
    }

    private void initProcess() {
        refresh();
    }

    @Override
    public void refresh() {
        // Without pull-down the data loads immediately. Otherwise, unless a refresh is already
        // running, the list is set refreshing after 300 ms so the load goes through the pull-down
        // listener.
        if (canNotPullFromStart){
            initLoadData();
        } else {
            if (!listview.isRefreshing()) {
                handler.postDelayed(refreshRunnable, 300);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        adapter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        disMissLoadingDiaLog();
        // Every success first ends the refresh indicator and the dialog, whatever request it
        // answers; only connection 5000 carries the post list.
        listview.onRefreshComplete();
        switch (connectionId) {
            case 5000:
                onGetPosts(response);
                break;
        }
    }

    protected void onGetPosts(String response) {
        // Page 0 means a fresh load, so old posts are dropped and the refresh-complete listener is
        // told before the new items are added.
        if (adapter.getPage() == 0) {
            adapter.clear();
            if (null != onRefreshCompleteListener) {
                onRefreshCompleteListener.onRefreshComplete();
            }
        }
        List<PostBean> list = JSON.parseArray(response, PostBean.class);
        adapter.addAll(list);
        int count = list.size();
        int recCount = 0;
        // Recommended entries, whose list_type contains "rec_", are counted but never become the
        // cursor. mMaxId ends as the id of the last ordinary post in the page.
        for (int i = 0; i < count; i++) {
            PostBean post = list.get(i);
            if (!(post.list_type.contains("rec_"))) {
                mMaxId = post.posts.id;
            } else {
                recCount++;
            }
        }
        // Pull-up stays on only if at least 10 ordinary posts came back, the page size. For
        // example, 12 items with 3 recommended give 9, so paging stops. Pull-down is kept or left
        // off according to canNotPullFromStart.
        if ((list.size() - recCount) >= 10) {
            listview.setMode(!canNotPullFromStart ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            listview.setMode(!canNotPullFromStart?PullToRefreshBase.Mode.PULL_FROM_START:PullToRefreshBase.Mode.DISABLED);
        }
        // Advanced after every successful page, even an empty one, so the next request's offset
        // moves ten further.
        adapter.pagePlusOne();
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        listview.onRefreshComplete();
        disMissLoadingDiaLog();
    }

    protected void requestNetData_list(boolean bRefresh, boolean bLoadingDialog) {
        // A TreeMap keeps the parameters ordered by key name.
        Map<String, Object> datamaps = new TreeMap<String, Object>();
        datamaps.put("passport_id", PreferenceUtil.getInstance().getPassport_id());
        datamaps.put("b_id", PreferenceUtil.getInstance().getShopId());
        // Only pull-up sends max_id; a fresh load starts from the top without a cursor.
        if (!bRefresh) {
            datamaps.put("max_id", mMaxId);
        }
        // Offset is the page number times the page size of 10, so page 2 gives offset 20 with
        // limit 10.
        datamaps.put("offset", adapter.getPage() * 10);
        datamaps.put("limit", 10);
        requestController.requestNetData_list(datamaps, bLoadingDialog);
    }


    /**
     * Any broadcast with the registered action reloads the list through refresh, so the same
     * pull-down path and duplicate check apply.
     */
    class RefreshBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    }

    private RefreshBroadcast mRefreshBroadcast;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                Intent intent=new Intent(getActivity(), FindMainSearchActivity.class);
                startActivity(intent);
                break;

        }
    }
}
