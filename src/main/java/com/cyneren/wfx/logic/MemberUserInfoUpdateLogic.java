/*
 * Updates a group member's displayed name in RongIM's group user info cache when a profile
 * notification arrives. updatedMemberUserInfo looks up the team by group id. With a local team, it
 * updates or creates the member in TempTeamMemberInfoCacheWarp and refreshes RongIM directly.
 * Without one, it requests the member from the server and refreshes when the response arrives.
 * group_id is set per notification and read by refreshGroupUserInfo, so a response uses the group
 * id of the most recent notification.
 */
package com.cyneren.wfx.logic;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jalvador.http.IDataResponse;
import com.cyneren.wfx.application.JalvadorApplication;
import com.cyneren.wfx.bean.TeamBean;
import com.cyneren.wfx.bean.TeamMember.TeamMember;
import com.cyneren.wfx.bean.chat.ProfileNotificationBean;
import com.cyneren.wfx.cache.TempTeamMemberInfoCacheWarp;
import com.cyneren.wfx.db.ContactsDao;
import com.cyneren.wfx.http.controller.MemberInfoRequestController;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;

public class MemberUserInfoUpdateLogic implements IDataResponse {
    /**
     * Null until updatedMemberUserInfo handles a non-null notification; it is then overwritten by
     * each later notification.
     */
    private String group_id;

    public void updatedMemberUserInfo(ProfileNotificationBean profileNotificationBean) {
        if (profileNotificationBean != null) {
            Context context = JalvadorApplication.getInstance();
            ContactsDao contactsDao = ContactsDao.getInstance();
            group_id = profileNotificationBean.getGroup_id();
            TeamBean teamBean = contactsDao.findTeamByGroupId(profileNotificationBean.getGroup_id());
            // With no local team and an empty team_id, the notification is dropped without any
            // refresh.
            if (teamBean == null) {
                String team_id = profileNotificationBean.getTeam_id();
                if (!TextUtils.isEmpty(team_id)) {
                    MemberInfoRequestController memberInfoRequestController = new MemberInfoRequestController(JalvadorApplication.getInstance(), this);
                    memberInfoRequestController.requestMemberInfo(profileNotificationBean.getSourceUserId(), team_id, false);
                }
            } else {
                // An existing cached member only has its team nickname replaced before being
                // written back; its other fields stay as cached.
                TeamMember teamMember = TempTeamMemberInfoCacheWarp.findTeamMember(context, teamBean.getTeam_id(), profileNotificationBean.getSourceUserId(), true);
                if (teamMember != null) {
                    teamMember.setTeam_nickname(profileNotificationBean.getTeam_nickName());
                    TempTeamMemberInfoCacheWarp.addTeamMemberToMember(context, teamMember);
                } else {
                    // A member missing from the cache gets a new entry holding the team and user
                    // ids, nickname and updated time.
                    teamMember = new TeamMember();
                    teamMember.team_id = teamBean.getTeam_id();
                    teamMember.b_id = profileNotificationBean.getSourceUserId();
                    teamMember.setTeam_nickname(profileNotificationBean.getTeam_nickName());
                    teamMember.setUpdated_at(profileNotificationBean.getUpdated_at());
                    TempTeamMemberInfoCacheWarp.addTeamMemberToMember(context, teamMember);
                }

                refreshGroupUserInfo(teamMember);
            }
        }
    }

    private void refreshGroupUserInfo(TeamMember teamMember) {
        // Name precedence is team nickname, then nickname, then the owner userinfo's nickname,
        // otherwise an empty string. For example, an empty team nickname with nickname "abc" shows
        // "abc".
        String memberName = "";
        if (!TextUtils.isEmpty(teamMember.getTeam_nickname())) {
            memberName = teamMember.getTeam_nickname();
        } else if (!TextUtils.isEmpty(teamMember.nickname)) {
            memberName = teamMember.nickname;
        } else {
            if (teamMember.getOwner_userinfo() != null) {
                memberName = teamMember.getOwner_userinfo().getNickname();
            }
        }
        GroupUserInfo groupUserInfo = new GroupUserInfo(group_id, teamMember.b_id, memberName);
        RongIM.getInstance().refreshGroupUserInfoCache(groupUserInfo);
    }

    @Override
    public void onResponseSuccess(int connectionId, String response) {
        switch (connectionId) {
            // Only connection id 3230 is handled. Other ids are ignored, as are all failures.
            case 3230:
                if (!TextUtils.isEmpty(response)) {
                    // The whole response body is parsed as one TeamMember and refreshed under the
                    // stored group_id.
                    TeamMember teamMember = JSON.parseObject(response, TeamMember.class);
                    if (teamMember != null)
                        refreshGroupUserInfo(teamMember);
                }
                break;
        }
    }

    @Override
    public void onResponseFail(String errorCode, int connectionId, String msg) {

    }
}
