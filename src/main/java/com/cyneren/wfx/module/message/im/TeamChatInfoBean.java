/*
 * Holds the per-conversation state a team chat needs: ids, conversation type, team data, plugin
 * buttons and the role and ban flags. getInstance fills it from the chat user info and the
 * membership, and also publishes the current target and team ids to DataSource. Setters return
 * this so calls can be chained. Both ban flags start true, so a bean built without a TeamMember
 * treats the user as personally banned.
 */
package com.cyneren.wfx.module.message.im;

import com.cyneren.wfx.bean.BaseData;
import com.cyneren.wfx.bean.TeamMember.TeamMember;
import com.cyneren.wfx.bean.chat.ChatExendedBean;
import com.cyneren.wfx.bean.chat.ChatUserInfo;
import com.cyneren.wfx.comm.DataSource;

import io.rong.imlib.model.Conversation;

public class TeamChatInfoBean extends BaseData {
    private String team_id;
    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private boolean isOwner = false;
    private boolean isManger = false;
    /**
     * Defaults to true; only getInstance with a TeamMember, or a later setter call, lowers it.
     */
    private boolean isBanned = true;
    private boolean isTeamBanned = true;

    private String currentAvatar;
    private String group_desc;
    private String team_name;


    /**
     * A member with is_owner == 1 gets both the owner and manager flags. is_banned == 1 sets the
     * personal ban. The team-wide ban is always taken from the isTeamBanned argument.
     */
    public static TeamChatInfoBean getInstance(ChatUserInfo userInfo, String team_id, TeamMember teamMember, String group_desc, boolean isTeamBanned, Conversation.ConversationType conversationType, String team_name) {
        TeamChatInfoBean teamChatInfoBean = new TeamChatInfoBean();
        teamChatInfoBean.setCurrentAvatar(userInfo.getPortraitUri());
        teamChatInfoBean.setmTargetId(userInfo.getId());
        DataSource.setCurrentTarget_id(userInfo.getId());
        teamChatInfoBean.setmConversationType(conversationType);
        teamChatInfoBean.setTeam_id(team_id);
        DataSource.setCurrentTeam_id(team_id);
        teamChatInfoBean.setTeamMember(teamMember);
        teamChatInfoBean.setGroup_desc(group_desc);
        teamChatInfoBean.setTeamBanned(isTeamBanned);
        teamChatInfoBean.setTeam_name(team_name);
        // Overrides the conversationType set above, so the stored type is always GROUP after
        // getInstance.
        teamChatInfoBean.setmConversationType(Conversation.ConversationType.GROUP);
        // Without a TeamMember, the personal ban stays true and the owner and manager flags stay
        // false.
        if (teamMember != null){
            teamChatInfoBean.setBanned(teamMember.getIs_banned() == 1);
            teamChatInfoBean.setManger(teamMember.isManager() || teamMember.getIs_owner() == 1);
            teamChatInfoBean.setOwner(teamMember.getIs_owner() == 1);
        }
        return teamChatInfoBean;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public TeamChatInfoBean setOwner(boolean owner) {
        isOwner = owner;
        return this;
    }

    public boolean isManger() {
        return isManger;
    }

    public TeamChatInfoBean setManger(boolean manger) {
        isManger = manger;
        return this;
    }

    public boolean isBanned() {
        return isBanned;
    }

    public TeamChatInfoBean setBanned(boolean banned) {
        isBanned = banned;
        return this;
    }

    public boolean isTeamBanned() {
        return isTeamBanned;
    }

    public TeamChatInfoBean setTeamBanned(boolean teamBanned) {
        isTeamBanned = teamBanned;
        return this;
    }

    public String getCurrentAvatar() {
        return currentAvatar;
    }

    public TeamChatInfoBean setCurrentAvatar(String currentAvatar) {
        this.currentAvatar = currentAvatar;
        return this;
    }

    public String getmTargetId() {
        return mTargetId;
    }

    public TeamChatInfoBean setmTargetId(String mTargetId) {
        this.mTargetId = mTargetId;
        return this;
    }

    public Conversation.ConversationType getmConversationType() {
        return mConversationType;
    }

    public TeamChatInfoBean setmConversationType(Conversation.ConversationType mConversationType) {
        this.mConversationType = mConversationType;
        return this;
    }

    public String getTeam_id() {
        return team_id;
    }

    public TeamChatInfoBean setTeam_id(String team_id) {
        this.team_id = team_id;
        return this;
    }

    public TeamMember getTeamMember() {
        return teamMember;
    }

    public TeamChatInfoBean setTeamMember(TeamMember teamMember) {
        this.teamMember = teamMember;
        return this;
    }

    private TeamMember teamMember;

    public String getGroup_desc() {
        return group_desc;
    }

    public TeamChatInfoBean setGroup_desc(String group_desc) {
        this.group_desc = group_desc;
        return this;
    }

    public String getTeam_name() {
        return team_name;
    }

    public TeamChatInfoBean setTeam_name(String team_name) {
        this.team_name = team_name;
        return this;
    }

    /**
     * getInstance does not set this field. TeamChatController.initChatExtend skips the plugin
     * buttons while it is null, so set it before building the controller.
     */
    private ChatExendedBean chatExendedBean;

    public ChatExendedBean getChatExendedBean() {
        return chatExendedBean;
    }

    public TeamChatInfoBean setChatExendedBean(ChatExendedBean chatExendedBean) {
        this.chatExendedBean = chatExendedBean;
        return this;
    }
}
