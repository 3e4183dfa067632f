/*
 * Holds one user's profile within a team: the team id, the user's nickname inside that team, their
 * ordinary nickname, their avatar and an updated_at time. Every setter returns this for chaining.
 */
package com.cyneren.wfx.bean.chat;

/**
 * @描述 群资料
 */
public class TempTeamUserBean {

    private String team_id;
    /**
     * The in-team nickname is kept apart from nick_name, so a member can show one name in the team
     * and another elsewhere.
     */
    private String team_nick_name;
    /**
     * A long that stays 0 until set, with no unit fixed by this class.
     */
    private long updated_at;
    private String nick_name;
    private String avatar;

    public String getTeam_id() {
        return team_id;
    }

    public TempTeamUserBean setTeam_id(String team_id) {
        this.team_id = team_id;
        return this;
    }

    public String getTeam_nick_name() {
        return team_nick_name;
    }

    public TempTeamUserBean setTeam_nick_name(String team_nick_name) {
        this.team_nick_name = team_nick_name;
        return this;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public TempTeamUserBean setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
        return this;
    }

    public String getNick_name() {
        return nick_name;
    }

    public TempTeamUserBean setNick_name(String nick_name) {
        this.nick_name = nick_name;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public TempTeamUserBean setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }
}
