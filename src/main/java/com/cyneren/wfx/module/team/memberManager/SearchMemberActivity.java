/*
 * Searches a team's members by keyword and lists the results page by page in a pull-up list,
 * opening a member's info page on tap. The search button resets paging and sends a request through
 * the controller; pulling up sends the next request with whatever keyword is in the box at that
 * moment. Replies on connection 3130 are parsed and appended to the adapter, and the first page
 * replaces any older rows. The adapter's page value is the shared state: each request sends it, a
 * full page advances it, and page zero clears the list. The click, refresh and response handlers
 * all use fields that are set in initView.
 */
package com.cyneren.wfx.module.team.memberManager;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvador.comm.ToastUtil;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.TeamMember.TeamMember;
import com.cyneren.wfx.bean.TeamMember.TeamMemberData;
import com.cyneren.wfx.http.controller.MemberManagerRequestController;
import com.cyneren.wfx.logic.UiHelper;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.view.adapter.MemberSearchListAdapter;

public class SearchMemberActivity extends BaseActivity {
    /**
     * Request code for the member info screen; onActivityResult only reacts to results that carry
     * this code.
     */
    public static final int REQUEST_MEMBERINFO = 100;

    private MemberSearchListAdapter mAdapter;


    /**
     * Rows asked for per request; a reply with fewer rows than this is treated as the last page.
     */
    private static final int PAGESIZE = 20;

    private PullToRefreshListView memberListView;
    private Button btnsearch;
    private EditText etsearch;
    private TextView tvbacktitle;


    private MemberManagerRequestController mController;
    private String teamId;
    private View emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        super.initView();
        mController = new MemberManagerRequestController(this);
        // The team id comes from the launching intent under the key "teamid" and is sent with
        // every search and member-info launch.
        teamId = getIntent().getStringExtra("teamid");
        mAdapter = new MemberSearchListAdapter(this);

        emptyLayout = findViewById(R.id.emptyLayout);
        Drawable img_off = getResources().getDrawable(R.drawable.empty_search);
        // setCompoundDrawables draws nothing unless the drawable already has bounds, so they are
        // set here to its minimum size.
        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
        TextView tv = ((TextView) emptyLayout.findViewById(R.id.txt_no_product));
        tv.setCompoundDrawables(null, img_off, null, null);
        tv.setText(R.string.empty_search_notice_text);
        emptyLayout.setVisibility(View.GONE);

        memberListView = (PullToRefreshListView) findViewById(R.id.memberListView);
        btnsearch = (Button) findViewById(R.id.btn_search);
        etsearch = (EditText) findViewById(R.id.et_search);
        tvbacktitle = (TextView) findViewById(R.id.tv_back_title);

        btnsearch.setOnClickListener(this);
        tvbacktitle.setOnClickListener(this);

        // Only pulling up from the end is enabled, because it loads the next page; the pull-down
        // callback is intentionally empty.
        memberListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        memberListView.setAdapter(mAdapter);
        memberListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                search();
            }
        });
        memberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The list's first row is the pull-to-refresh header, so the adapter index is one
                // less than the row position.
                TeamMember member = (TeamMember) mAdapter.getItem(position - 1);
                onMemberListItemClick(member);
            }
        });
    }

    protected void onMemberListItemClick(TeamMember member) {
        UiHelper.startMemberInfoWebViewActivityForResult(this, teamId, member.b_id, "team", REQUEST_MEMBERINFO);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_MEMBERINFO){
            // result code set by the member info web view when the team changed
            if(resultCode == 300){
                sendBroadcastToRefreshTeam(false);
            }
        }
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_search_member;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_back_title:
                finish();
                break;
            case R.id.btn_search:
                // Sets the page back to zero so that the reply clears old results instead of
                // appending to them.
                mAdapter.setPageZero();
                search();
                break;
        }
    }

    private void search() {

        String key = etsearch.getText().toString();
        // An empty keyword shows a toast and sends no request, so a pull-up with an empty box only
        // ends up showing the message.
        if (TextUtils.isEmpty(key)) {
            ToastUtil.showMessage(this, "请输入关键词");
        } else {
            mController.requestMemberList(PAGESIZE, "success", 0, mAdapter.getPage(), teamId, key,true);
        }
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        super.onResponseSuccess(connectionId, response);
        switch (connectionId) {
            // member list request
            case 3130:
                memberListView.onRefreshComplete();
                disMissLoadingDiaLog();
                // Page zero means a new search, so the earlier rows are dropped before the new
                // ones are added.
                if (mAdapter.getPage() == 0) {
                    mAdapter.clear();
                }
                TeamMemberData teamMemberData = JSON.parseObject(response, TeamMemberData.class);
                mAdapter.addAll(teamMemberData.tm_arr);
                // A short page ends paging; for example, 7 rows against a page size of 20 disables
                // pulling. A full page of 20 keeps pull-up enabled and advances the page for the
                // next request.
                if (teamMemberData.tm_arr.size() < PAGESIZE) {
                    memberListView.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    memberListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    mAdapter.pagePlusOne();
                }

                // Runs after every reply, so a search that finds nothing hides the list and shows
                // the empty-search notice.
                showOrHideEmptyView();

                break;
        }
    }

    private void showOrHideEmptyView() {
        if (mAdapter.getCount() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            memberListView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            memberListView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {
        super.onResponseFail(errorCode, connectionId, msg);
        // Ends the spinner and the dialog so the screen is usable again; the page is not advanced,
        // so the next pull asks for the same page.
        memberListView.onRefreshComplete();
        disMissLoadingDiaLog();
    }
}
