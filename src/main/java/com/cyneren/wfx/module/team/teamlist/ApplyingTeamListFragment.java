/*
 * Shows the teams the current shop has applied to, reusing the base team-list fragment through its
 * initPresenter, initAdapter, initStart and getEmptyContent hooks. ApplyingPresenter requests a
 * Team for the stored shop id and keeps the response in mTeam. It then passes that response's
 * team_arr to the view. A loading dialog is shown in onBefore and dismissed in onAfter. The
 * request runs from onResume rather than from initView, so the list reloads each time the fragment
 * resumes.
 */
package com.cyneren.wfx.module.team.teamlist;

import android.app.Activity;

import com.rock.android.okhttpnetworkmanager.request.OkHttpRequest;
import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.bean.my.Team;
import com.cyneren.wfx.bean.my.Teams;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;
import com.cyneren.wfx.logic.UiHelper;

import java.util.List;

import okhttp3.Call;

public class ApplyingTeamListFragment extends TeamListBaseFragment{
    @Override
    protected void initPresenter() {
        // Runs from the base class's onAttach, so getActivity() passed into the presenter
        // constructor already returns the attached activity.
        mPresenter = new ApplyingPresenter(this);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new ApplyingTeamListAdapter(getActivity());
    }

    @Override
    protected void initStart() {
    }

    @Override
    protected String getEmptyContent(){
        return "没有正在申请的团队";
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
    }

    class ApplyingTeamListAdapter extends TeamListAdapter {
        public ApplyingTeamListAdapter(Activity ctx) {
            super(ctx);
        }

        @Override
        protected void onContentLayoutClick(Teams.TeamArrEntity.OwnerEntity entity) {
            // Opens the same team business page as the base adapter, but reads the fields through
            // getters.
            UiHelper.startTeamBusinessPage(mContext,entity.getTeam_name(),entity.getTeam_avatar(),entity.getId());
        }
    }



    class ApplyingPresenter extends TeamListPresenterImpl {
        /**
         * Holds the latest response; getEntityList reads it, so that method only has data after
         * onResponse has run.
         */
        private Team mTeam;

        public ApplyingPresenter(TeamListContract.View view) {
            super(view,getActivity());
        }


        @Override
        public void requestData() {
            requestAppliedTeams();
        }

        @Override
        public List<Teams.TeamArrEntity.OwnerEntity> getEntityList(){
            Team team = mTeam;
            return team.team_arr;
        }



        private void requestAppliedTeams(){
            String b_id = PreferenceUtil.getInstance().getShopId();
            NetworkRepository.requestTeamListApplied(b_id, new BaseHttpCallBack<Team>(){
                @Override
                public void onBefore(OkHttpRequest request) {
                    super.onBefore(request);
                    mView.showLoadingDialog();
                }

                @Override
                public void onResponse(Team response) {
                    super.onResponse(response);
                    // Stored before getEntityList is called, because that method reads mTeam
                    // rather than the response argument.
                    mTeam = response;
                    List<Teams.TeamArrEntity.OwnerEntity> list = getEntityList();
                    // addData clears the adapter first, so each reload replaces the previous list
                    // instead of appending to it.
                    mView.addData(list);
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // The dialog opened in onBefore is closed here, paired with showLoadingDialog.
                    mView.dismissDialog();
                }
            });

        }


    }

}
