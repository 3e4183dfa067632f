/*
 * Loads the shop's teams for the stored shop id: start calls requestData, which calls
 * requestJoinedTeams. On a response it stores the Teams object in mTeams. getEntityList then
 * flattens the owner, manager and member arrays into one list, labelling each entry with its
 * group, and pushes that list to the view. Subclasses replace the source by overriding requestData
 * and getEntityList.
 */
package com.cyneren.wfx.module.team.teamlist;

import android.app.Activity;
import android.content.Context;

import com.jalvador.comm.PreferenceUtil;
import com.cyneren.wfx.bean.my.Teams;
import com.cyneren.wfx.comm.BaseHttpCallBack;
import com.cyneren.wfx.comm.NetworkRepository;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TeamListPresenterImpl implements TeamListContract.TeamListPresenter{

    private Teams mTeams;
    protected TeamListContract.View mView;
    private Activity activity;


    public TeamListPresenterImpl(TeamListContract.View view, Context context){
        mView = view;
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        activity = (Activity)context;
    }

    @Override
    public void start() {
        requestData();
    }

    @Override
    public void requestData() {
        requestJoinedTeams();
    }



    private void requestJoinedTeams(){
        NetworkRepository.requestTeamList(PreferenceUtil.getInstance().getShopId(), true, new BaseHttpCallBack<Teams>(){
            @Override
            public void onResponse(Teams response) {
                super.onResponse(response);
                // Stored first because getEntityList reads mTeams, not the response argument.
                mTeams = response;
                List<Teams.TeamArrEntity.OwnerEntity> list = getEntityList();
                mView.addData(list);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }
        });
    }


    @Override
    public List<Teams.TeamArrEntity.OwnerEntity> getEntityList(){
        Teams teams = mTeams;

        List<Teams.TeamArrEntity.OwnerEntity> finalList = new ArrayList<>();

        // Owner, manager and member entries are appended in that order so each label forms one
        // contiguous block for the adapter's headers. Example: one owner and two members give
        // labels created, joined, joined, with headers on rows 0 and 1. The labels are written
        // onto the response's own entity objects.
        for (Teams.TeamArrEntity.OwnerEntity entity: teams.team_arr.owner){
            entity.ownerType = "我创建的团队";
            finalList.add(entity);
        }

        for (Teams.TeamArrEntity.OwnerEntity entity: teams.team_arr.manager){
            entity.ownerType = "我管理的团队";
            finalList.add(entity);
        }

        for (Teams.TeamArrEntity.OwnerEntity entity : teams.team_arr.member) {
            entity.ownerType = "我加入的团队";
            finalList.add(entity);
        }

        return finalList;
    }



    @Override
    public void onDestroy() {
        // Only the activity reference is cleared; mView is kept.
        activity = null;
    }
}
