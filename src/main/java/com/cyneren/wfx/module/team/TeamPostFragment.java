/*
 * Shows a team's post feed as a pull-to-refresh list, with a header of top-listed entries and,
 * when the host is a TeamBusinessActivity with buttons, a 50dp action bar pinned to the bottom.
 * Team id and admin flag travel through the fragment arguments into onCreate, which builds the
 * TeamRequestController used for both the paged post request and the top-list request. Network
 * results come back through onResponseSuccess, which routes them by connection id. After each post
 * or top-list update, showOrHideEmptyView decides whether the shared empty view is shown, based on
 * both the main list and the top-list adapter.
 */
package com.cyneren.wfx.module.team;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.cyneren.wfx.R;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.PostBean;
import com.cyneren.wfx.bean.TeamInfo.TeamInfo;
import com.cyneren.wfx.bean.TeamPostTopList;
import com.cyneren.wfx.comm.DefaultEmptyViewHelper;
import com.cyneren.wfx.comm.Utils;
import com.cyneren.wfx.http.controller.TeamRequestController;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.post.IndexDetailActivity;
import com.cyneren.wfx.module.post.PostFragment;
import com.cyneren.wfx.module.view.adapter.NewPostsAdapter;
import com.cyneren.wfx.module.view.adapter.TeamPostTopListAdapter;
import com.cyneren.wfx.module.view.widget.MultiAbilityBottomLayout;
import com.cyneren.wfx.module.view.widget.NoScrollListView;
import com.cyneren.wfx.module.view.widget.dialog.ModifyPostsDialog;
import com.cyneren.wfx.module.view.widget.dialog.TeamModifyPostsDialog;
import com.cyneren.wfx.module.view.widget.dialog.share.ShareDialog;
import com.cyneren.wfx.module.view.widget.dialog.share.config.ShareIndexConfig;
import com.cyneren.wfx.module.ylbaseWebView.YLBaseWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class TeamPostFragment extends PostFragment{
    /**
     * Passed as the first argument of every team post request made by this fragment.
     */
    public static final String TEAMLIST = "teamlist";
    private List<TeamInfo.BottomButton> bottomButtons;
    private MultiAbilityBottomLayout bottomLayout;
    private String teamId;
    private TeamRequestController teamRequestController;
    private NoScrollListView teamPostTopListView;
    private TeamPostTopListAdapter teamPostTopListAdapter;
    private View topListBottomDivider;
    private boolean isAdmin;

    /**
     * Builds the parent post bundle with title visibility and both other flags false, then adds
     * the team id and admin flag under keys that onCreate reads back.
     */
    public static TeamPostFragment newInstance(boolean isShowTitle, String teamId,boolean isAdmin) {
        TeamPostFragment postFragment = new TeamPostFragment();
        Bundle b = getPostFragmentBundle(isShowTitle,false,false);
        b.putString("key_team_id", teamId);
        b.putBoolean("key_is_admin", isAdmin);
        postFragment.setArguments(b);
        return postFragment;
    }

    @Override
    public void initView(View view) {
        // The parent builds the list first; the bottom bar and empty view below rely on listview
        // and rootView already existing.
        super.initView(view);
        // The bottom buttons come from the host activity only when it is a TeamBusinessActivity;
        // with any other host, no bottom bar is added.
        if(getActivity() instanceof TeamBusinessActivity){
            TeamBusinessActivity activity = (TeamBusinessActivity) getActivity();
            bottomButtons = activity.getBottomButtons();
            addBottomButtons();
        }
        View emptyView = DefaultEmptyViewHelper.getEmptyView(getActivity(), "暂无内容", R.drawable.empty_space);
        listview.setEmptyView(emptyView);
    }

    @Override
    protected void setHeaderView() {
        // The header is inflated against the refreshable view for layout params but not attached,
        // because the post adapter takes ownership of it through setHeaderView.
        View headerTopList= LayoutInflater.from(getActivity()).inflate(R.layout.layout_toplist,listview.getRefreshableView(),false);
        teamPostTopListView = (NoScrollListView) headerTopList.findViewById(R.id.teamPostTopListView);
        topListBottomDivider = headerTopList.findViewById(R.id.topListBottomDivider);
        teamPostTopListAdapter = new TeamPostTopListAdapter(getActivity());
        teamPostTopListView.setAdapter(teamPostTopListAdapter);
        teamPostTopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TeamPostTopList teamPostTop = (TeamPostTopList) parent.getItemAtPosition(position);
                if (!TextUtils.isEmpty(teamPostTop.click_url) && (teamPostTop.click_url.startsWith("http://") || teamPostTop.click_url.startsWith("https://"))) {
                    Intent intent1 = new Intent(getActivity(), YLBaseWebViewActivity.class);
                    Bundle b = new Bundle();
                    b.putString("key_SHORT_URL", teamPostTop.click_url);
                    intent1.putExtras(b);
                    startActivity(intent1);
                } else {
                    Intent intent = new Intent(getActivity(), IndexDetailActivity.class);
                    intent.putExtra("id", teamPostTop.posts_id);
                    intent.putExtra("passport_id", teamPostTop.passport_id);
                    intent.putExtra("b_id", teamPostTop.b_id);
                    startActivity(intent);
                }
            }
        });
        adapter.setHeaderView(headerTopList);
    }

    @Override
    protected void newAdapter() {
        // The TEAM post type and the admin flag make the adapter offer team-specific modify
        // actions, which are handled by the listener below.
        adapter = new NewPostsAdapter(activity, NewPostsAdapter.POST_TYPE.TEAM,this);
        adapter.setIsAdminAndFromTeam(isAdmin, NewPostsAdapter.POST_TYPE.TEAM);
        adapter.setOnTeamPostModifyListener(new NewPostsAdapter.OnTeamPostModifyListener() {
            @Override
            public void onTeamPostModify(PostBean.Posts post) {
                // The dialog gets the admin flag and this fragment; its share callback replaces
                // the inherited shareDialog field each time before showing it.
                TeamModifyPostsDialog dialog = new TeamModifyPostsDialog((BaseActivity) getActivity(), post, isAdmin, TeamPostFragment.this, new ModifyPostsDialog.ModifyPostsDelegate() {
                        @Override
                        public void onShare(PostBean.Posts posts) {
                            shareDialog = new ShareDialog(getActivity(), new ShareIndexConfig(posts));
                            shareDialog.show();
                        }
                    }
                );
                dialog.show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The team id must be read before the controller is built, since the controller is created
        // with it and uses it for every request.
        teamId = getArguments().getString("key_team_id");
        teamRequestController = new TeamRequestController(this, teamId);
        isAdmin = getArguments().getBoolean("key_is_admin");
        bottomButtons = (ArrayList<TeamInfo.BottomButton>) getArguments()
            .getSerializable("key_bottom_button");
    }

    @Override
    protected String getAction() {
        return "tagrefreshteamhost";
    }

    @Override
    protected void requestNetData_list(final boolean bRefresh, boolean bLoadingDialog) {
        // A refresh sends a null max id so that posts are loaded from the start; paging sends the
        // current mMaxId to continue after the last loaded post.
        String maxId = null;
        if (!bRefresh) {
            maxId = mMaxId;
        }
        teamRequestController.requestTeamPosts(TEAMLIST, maxId);
    }


    private void requestTopList() {
        teamRequestController.requestTopList();
    }

    @Override
    protected void initLoadData(){
        // Besides the parent's first load, the top-list header is requested once here, so both
        // parts of the feed start loading together.
        super.initLoadData();
        requestTopList();
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        // The parent handles the response first; the cases below only add team-specific handling,
        // and unknown ids are left to the parent.
        super.onResponseSuccess(connectionId, response);
        switch (connectionId) {
            case 3100:
                onGetPosts(response);
                break;
            case 3110:
                // The list is cleared before adding, so each response replaces the previous top
                // list rather than growing it.
                List<TeamPostTopList> list = JSONArray.parseArray(response, TeamPostTopList.class);
                teamPostTopListAdapter.clear();
                teamPostTopListAdapter.addAll(list);
                teamPostTopListView.setVisibility(View.VISIBLE);
                topListBottomDivider.setVisibility(View.VISIBLE);
                // Both the list and its divider are shown first and hidden again only when the new
                // list is empty, so an empty response collapses the header.
                if(teamPostTopListAdapter.getCount()==0){
                    teamPostTopListView.setVisibility(View.GONE);
                    topListBottomDivider.setVisibility(View.GONE);
                }
                showOrHideEmptyView();
                break;
            case 3116:
                // This response triggers a full refresh of the feed instead of being parsed.
                refresh();
                break;
        }
    }

    @Override
    protected void onGetPosts(String response) {
        super.onGetPosts(response);
        // Runs after the parent adds the posts, so the empty-view check sees the updated item
        // count.
        showOrHideEmptyView();
    }

    public void showOrHideEmptyView(){
        if(listview.getEmptyView()!=null){
            // The empty view is shown only when the list's adapter reports exactly one item and
            // the top list holds none; any other combination hides it.
            if(listview.getRefreshableView().getAdapter().getItemCount()==1
                    &&teamPostTopListAdapter.getCount()==0) {
                listview.getEmptyView().setVisibility(View.VISIBLE);
            }else {
                listview.getEmptyView().setVisibility(View.GONE);
            }
        }
    }

    private void addBottomButtons() {
        // Does nothing without buttons. Otherwise the content is padded at the bottom by the same
        // 50dp as the bar's height, so the bar pinned with bottom gravity does not cover the last
        // list rows.
        if (bottomButtons != null) {
            bottomLayout = new MultiAbilityBottomLayout(getActivity());
            FrameLayout layout = (FrameLayout) rootView;
            int dp50 = Utils.dp2px(JalvadorApplication.getInstance(), 50);
            View contentLayout = layout.findViewById(R.id.contentLayout);
            contentLayout.setPadding(0, 0, 0, dp50);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp50);
            params.gravity = Gravity.BOTTOM;
            layout.addView(bottomLayout, params);
            bottomLayout.addData(teamId, bottomButtons, layout);
        }
    }

}
