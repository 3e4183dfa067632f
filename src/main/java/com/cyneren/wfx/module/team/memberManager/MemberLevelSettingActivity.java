/*
 * Screen for changing the levels that several team members hold with cooperating suppliers. The
 * team id and member ids arrive as intent extras. initView loads the team's cooperating suppliers
 * into a MemberLevelSettingAdapter, where the user picks new levels row by row. Save sends the
 * adapter's pending changes as one batch request and closes the screen on success. Leaving with
 * unsaved changes asks for confirmation first. Each request shows a loading dialog in onBefore and
 * dismisses it on error or response.
 */
package com.cyneren.wfx.module.team.memberManager;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.my.TeamCoopSuppliersBean;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.comm.commomUtil.Utils_Dialog;
import com.cyneren.wfx.module.BaseActivity;

import okhttp3.Call;

public class MemberLevelSettingActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshListView mListView;
    private MemberLevelSettingAdapter mAdapter;
    private TextView tv_total_suppliers;

    private String team_id;
    private String team_member_ids;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_member_level_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        // Runs first so that team_id is set before requestSuppliers uses it at the end of
        // initView.
        initData();
        tv_bar_title.setText("设置等级");
        tv_bar_right_title.setText("保存");
        tv_bar_right_title.setOnClickListener(this);

        mListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshLV);
        tv_total_suppliers = (TextView) findViewById(R.id.tv_total_suppliers);
        mListView.setOnRefreshListener(this);

        mAdapter = new MemberLevelSettingAdapter(this);
        mListView.setAdapter(mAdapter);
        // Pull refresh is disabled, so the empty refresh callbacks below are never reached; the
        // list is loaded once, here.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        requestSuppliers();
    }

    private void initData() {
        team_id = getIntent().getStringExtra("key_team_id");
        // Passed to the batch request as given; a missing extra leaves it null.
        team_member_ids = getIntent().getStringExtra("key_team_member_ids");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_bar_right_title:
                // Null means no level was changed, so Save does nothing until at least one
                // supplier has a new level.
                if (mAdapter.getSupplierLevelSettings() != null)
                    requestChangeLevel();
                break;
        }
    }

    private void requestSuppliers() {
        NetworkRepository.requestTeamInfo(team_id,
                new BaseHttpCallBack<TeamCoopSuppliersBean>() {
                    @Override
                    public void onBefore(OkHttpRequest request) {
                        super.onBefore(request);
                        showLoadingDialog("");
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        disMissLoadingDiaLog();
                    }

                    @Override
                    public void onResponse(TeamCoopSuppliersBean response) {
                        super.onResponse(response);
                        disMissLoadingDiaLog();
                        // Clearing first makes the response replace any earlier rows instead of
                        // adding to them.
                        mAdapter.clear();
                        mAdapter.addAll(response.getCoop_suppliers());
                        // The label shows the supplier count; four suppliers give the text ending
                        // in (4).
                        tv_total_suppliers.setText("合作商家(" + response.getCoop_suppliers().size() + ")");
                    }
                });
    }

    /**
     * 等级调整请求
     **/
    private void requestChangeLevel() {

        // Sends every pending change at once: the member ids plus a JSON array of supplier and
        // level pairs.
        NetworkRepository.requestTeamBatchChangeLevel(team_id, team_member_ids, mAdapter.getSupplierLevelSettings(),
                new BaseHttpCallBack<String>() {
                    @Override
                    public void onBefore(OkHttpRequest request) {
                        super.onBefore(request);
                        showLoadingDialog("");
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        disMissLoadingDiaLog();
                    }

                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        disMissLoadingDiaLog();
                        // The screen closes only on success. On error the loading dialog is
                        // dismissed and the screen stays, keeping the unsaved choices.
                        finish();

                    }
                });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onBackPressed() {
        // Same null check as Save. Pending changes open a confirm dialog whose first listener
        // finishes the activity and whose second does nothing, leaving the screen open.
        if (mAdapter.getSupplierLevelSettings() != null) {

            Utils_Dialog.ShowTips(this, "你做的改变尚未保存，确认取消？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }
            );
        } else {
            // No changes, so the screen leaves normally.
            super.onBackPressed();
        }

    }
}
