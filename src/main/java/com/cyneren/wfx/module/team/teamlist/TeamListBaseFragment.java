/*
 * Provides the shared team-list screen and, used directly, the joined-teams tab. onAttach creates
 * the presenter. onCreate registers a receiver for the "refresh_team_list" action on the host
 * activity. initView builds the list, empty view and adapter, then calls initStart, which requests
 * data by default. onDestroy unregisters the receiver and drops the presenter. Subclasses change
 * the behaviour by overriding initPresenter, initAdapter, initStart and getEmptyContent.
 */
package com.cyneren.wfx.module.team.teamlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalvador.comm.LoadingDialogController;
import com.cyneren.wfx.R;
import com.cyneren.wfx.bean.my.Teams;
import com.cyneren.wfx.comm.DefaultEmptyViewHelper;
import com.cyneren.wfx.module.BaseFragment;

import java.util.List;

public class TeamListBaseFragment extends BaseFragment implements TeamListContract.View{
    protected ListView teamListLv;
    protected TeamRefreshBroadcast teamRefreshBroadcast;
    protected TeamListAdapter mAdapter;
    protected TeamListContract.TeamListPresenter mPresenter;

    @Override
    protected int getChildFragmentLayout() {
        return R.layout.fragment_teamlist;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Creating the presenter here, before onCreate and initView, means initStart and the
        // refresh receiver already have a presenter to call.
        initPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        teamRefreshBroadcast = new TeamListBaseFragment.TeamRefreshBroadcast();
        IntentFilter filter = new IntentFilter("refresh_team_list");
        // Registered on the activity, so it must be unregistered on that same activity in
        // onDestroy. Any broadcast with this action reloads the list through the presenter.
        getActivity().registerReceiver(teamRefreshBroadcast, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered before mPresenter is nulled, so onReceive cannot run against a null
        // presenter.
        getActivity().unregisterReceiver(teamRefreshBroadcast);
        teamRefreshBroadcast = null;
        mPresenter = null;
    }

    protected void initPresenter() {
        mPresenter = new TeamListPresenterImpl(this, getActivity());
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        teamListLv = (ListView)view.findViewById(R.id.teamListLv);
        // The adapter must exist before setAdapter below.
        initAdapter();

        // 获取ListView父View
        ViewGroup listViewParentView = (ViewGroup) teamListLv.getParent();
        View emptyView = DefaultEmptyViewHelper.getEmptyView(getActivity(),getEmptyContent(), R.drawable.empty_person);
        // The empty view is added to the ListView's parent because setEmptyView only toggles
        // visibility and needs the view already in the layout.
        listViewParentView.addView(emptyView);
        teamListLv.setEmptyView(emptyView);

        teamListLv.setAdapter(mAdapter);

        initStart();
    }

    protected void initStart() {
        mPresenter.start();
    }

    protected String getEmptyContent(){
        return "暂无团队";
    }

    protected void initAdapter() {
        mAdapter = new TeamListAdapter(getActivity());
    }

    @Override
    public void setPresenter(TeamListContract.TeamListPresenter presenter) {

    }

    @Override
    public void addData(List<Teams.TeamArrEntity.OwnerEntity> list) {
        // Clears before adding, so each response replaces the displayed list.
        mAdapter.clear();
        mAdapter.addAll(list);
    }

    @Override
    public void dismissDialog() {
        disMissLoadingDiaLog();
    }

    @Override
    public void showLoadingDialog() {
        LoadingDialogController.getInstance().showProgressDialog("",getActivity());
    }

    class TeamRefreshBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            mPresenter.start();
        }
    }
}
