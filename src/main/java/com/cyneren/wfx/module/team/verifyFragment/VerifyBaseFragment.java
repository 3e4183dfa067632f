/*
 * Shared base for paged team-member verification lists. initView reads the team id from the
 * arguments and wires up the adapter, the controller and the pull-to-refresh listener. Subclasses
 * override requestData to send their own request with the adapter's current page. Pull-down resets
 * the page to zero and then requests; pull-up requests the next page. Replies come back through
 * onResponseSuccess, which clears the list on page zero, advances the page and appends the parsed
 * members. The size of each reply decides whether pull-up stays enabled.
 */
package com.cyneren.wfx.module.team.verifyFragment;

import android.os.Handler;
import android.view.View;

import cn.handmark.pulltorefresh.library.NestedScrollListView;
import cn.handmark.pulltorefresh.library.PullToRefreshBase;
import cn.handmark.pulltorefresh.library.PullToRefreshListView;

import com.alibaba.fastjson.JSON;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.TeamMember.MemberVerify;
import com.cyneren.wfx.bean.TeamMember.MemberVerifyData;
import com.cyneren.wfx.http.controller.VerifyController;
import com.cyneren.wfx.module.BaseFragment;
import com.cyneren.wfx.module.view.adapter.VerifyListAdapter;

import java.util.List;

public class VerifyBaseFragment extends BaseFragment {
    protected String teamId;
    protected VerifyListAdapter mAdapter;
    protected PullToRefreshListView mPulltoRefreshView;
    protected VerifyController mController;
    /**
     * When true, initView starts the first refresh itself; subclasses that refresh in onResume set
     * it false.
     */
    protected boolean isRequestOnCreate;

    private Handler handler = new Handler();
    /**
     * Shows the refresh spinner; in this pull-to-refresh library that normally calls the pull-down
     * listener, which resets the page and requests data.
     */
    private Runnable runn = new Runnable() {
        @Override
        public void run() {
            mPulltoRefreshView.setRefreshing();
        }
    };

    @Override
    protected int getChildFragmentLayout() {
        return R.layout.layout_verifyfragment;
    }

    @Override
    public void initView(View vg) {
        super.initView(vg);
        // Without arguments nothing is set up, so the adapter, controller and list view stay
        // unassigned.
        if (getArguments() != null) {
            teamId = getArguments().getString("teamid");
            // The root view passed in is cast directly to the pull-to-refresh list.
            mPulltoRefreshView = (PullToRefreshListView) vg;
            mAdapter = new VerifyListAdapter(mActivity);
            mPulltoRefreshView.setAdapter(mAdapter);
            mController = new VerifyController(this);
            mPulltoRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<NestedScrollListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<NestedScrollListView> refreshView) {
                    mAdapter.setPageZero();
                    requestData();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<NestedScrollListView> refreshView) {
                    requestData();
                }
            });
            if (isRequestOnCreate)
                refreshData();
        }

    }

    protected void requestData() {

    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Starts the refresh 300 ms later through the handler rather than at once; each call posts
        // one more run.
        handler.postDelayed(runn, 300);
    }

    @Override
    public void onResponseSuccess(int connectionId, String result) {
        super.onResponseSuccess(connectionId, result);
        // Page zero marks a fresh load, so old rows are dropped before the page advances. For
        // example, a pull-down sets the page to 0, the reply clears the list, and the page becomes
        // 1 for the next pull-up.
        if (mAdapter.getPage() == 0) {
            mAdapter.clear();
        }
        mAdapter.pagePlusOne();
        mPulltoRefreshView.onRefreshComplete();
        disMissLoadingDiaLog();
        // Both connection ids are parsed the same way; any other id only ends the refresh and
        // hides the loading dialog.
        switch (connectionId) {
            case 3112:
                onRequestSuccess(result);
                break;
            case 3130:
                onRequestSuccess(result);
                break;
        }
    }

    protected void onRequestSuccess(String result) {
        MemberVerifyData memberVeriData = JSON.parseObject(result,
                MemberVerifyData.class);
        List<MemberVerify> memberVerifies;
        // Members come in either tml_arr or tm_arr; tml_arr is used when both are present.
        if (memberVeriData.tml_arr != null) {
            memberVerifies = memberVeriData.tml_arr;
        } else {
            memberVerifies = memberVeriData.tm_arr;
        }
        if (memberVerifies != null) {
            addToAdapter(memberVerifies);
            // Ten or more rows keeps pull-up enabled for another page; seven rows, for example,
            // switches to pull-down only. A null list leaves the mode as it was.
            if (memberVerifies.size() >= 10) {
                mPulltoRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                mPulltoRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    /**
     * Subclasses may override this to change how parsed rows reach the adapter.
     */
    protected void addToAdapter(List<MemberVerify> memberBase) {
        mAdapter.addAll(memberBase);
    }

    @Override
    public void onResponseFail(String errorCode, int conntectId, String message) {
        super.onResponseFail(errorCode, conntectId, message);
        // The spinner stops but the page is not advanced, so the next pull asks for the same page
        // again.
        mPulltoRefreshView.onRefreshComplete();
    }
}
