/*
 * Describes one member of a group on top of the shared member fields: role flags, status, profile
 * details and links to the group and its owner. Role checks compare the int flags with 1, so any
 * other value counts as false. setInfoFromMemberTeamRelation refreshes the identity and role
 * fields from a membership relation, and the fluent setters return this TeamMember for chaining.
 * The selected flag carries list selection state that fastjson neither reads nor writes, though
 * Java serialization still includes it because it is not transient.
 */
package com.cyneren.wfx.bean.TeamMember;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyneren.wfx.bean.TeamInfo.OwnerUserInfo;
import com.cyneren.wfx.bean.TeamInfo.Team;
import com.cyneren.wfx.bean.TeamInfo.TeamInfo;

import java.io.Serializable;

/**
 * 群人员信息
 */

public class TeamMember extends MemberBase implements Serializable {

    private static final long serialVersionUID = -6376824553615046422L;
    /**
     * String values naming a sort period: by month, by day or in total.
     */
    public static final String SORT_TYPE_MONTH = "month";
    public static final String SORT_TYPE_DAY = "day";
    public static final String SORT_TYPE_TOTAL = "total";

    // 编号
    public String member_no;
    //是否为主管,1主管,0普通人
    public int is_manager;
    //是否banned,0正常,1banned
    public int is_banned;
    //是否拥有,1拥有者 ，0不是
    public int is_owner;
    //是否达人,1是,0否
    public int is_talent;
    //状态可能为: pending, approved, refused, banned
    public String status;

    public long created_at;
    public long updated_at;
    public String mobile;

    //0未设置，1男，2女
    public int gender;
    public String location;
    public String signature;

    public String amount;
    //1,免打扰,0非免打扰
    public int is_not_disturb;

    /**
     * Kept apart from MemberBase's private team_name; the getTeam_name and setTeam_name overrides
     * below use only this field.
     */
    private String team_name;

    public String team_nickname;

    public Team team_info;

    private OwnerUserInfo owner_userinfo;

    private TeamInfo.Group team_groupinfo;
    /**
     * 是否选中
     */
    @JSONField(deserialize = false, serialize = false)
    public boolean selected;


    /**
     * Maps gender 0, 1 and 2 to the labels unset, male and female; any other value, such as 3,
     * returns null, so callers that display the result must handle null.
     */
    public String getGenderAsStr() {

        return gender == 0 ? "未设置" : gender == 1 ? "男" : gender == 2 ? "女" : null;
    }

    /**
     * Applies the same test as MemberTeamRelation.isManagerOrOwner but to this record's own flags,
     * so there is no null case. is_owner 1 or is_manager 1 gives true; a value of 2 in both gives
     * false.
     */
    public boolean isManagerOrOwner() {

        return is_owner == 1 || is_manager == 1;
    }


    /**
     * Copies id, the manager, banned and owner flags, and created_at from the relation's tm into
     * this object. Does nothing when the relation or its tm is null, and leaves every other field,
     * such as status, is_talent, nickname or team_name, as it was.
     */
    public void setInfoFromMemberTeamRelation(MemberTeamRelation memberTeamRelation) {
        if (memberTeamRelation != null && memberTeamRelation.tm != null) {
            this.id = memberTeamRelation.tm.id;
            this.is_manager = memberTeamRelation.tm.is_manager;
            this.is_banned = memberTeamRelation.tm.is_banned;
            this.is_owner = memberTeamRelation.tm.is_owner;
            this.created_at = memberTeamRelation.tm.created_at;
        }
    }

    public OwnerUserInfo getOwner_userinfo() {
        return owner_userinfo;
    }

    public TeamMember setOwner_userinfo(OwnerUserInfo owner_userinfo) {
        this.owner_userinfo = owner_userinfo;
        return this;
    }

    /**
     * True only when is_manager is exactly 1, so an owner with is_manager 0 gets false here,
     * unlike with isManagerOrOwner.
     */
    public boolean isManager() {
        return is_manager == 1;
    }

    /**
     * Static accessor for the serialization version constant; it does not depend on any instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public int getIs_owner() {
        return is_owner;
    }

    public TeamMember setIs_owner(int is_owner) {
        this.is_owner = is_owner;
        return this;
    }

    public int getIs_manager() {
        return is_manager;
    }

    public TeamMember setIs_manager(int is_manager) {
        this.is_manager = is_manager;
        return this;
    }

    public int getIs_talent() {
        return is_talent;
    }

    public TeamMember setIs_talent(int is_talent) {
        this.is_talent = is_talent;
        return this;
    }

    public int getIs_banned() {
        return is_banned;
    }

    public TeamMember setIs_banned(int is_banned) {
        this.is_banned = is_banned;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public TeamMember setStatus(String status) {
        this.status = status;
        return this;
    }

    public long getCreated_at() {
        return created_at;
    }

    public TeamMember setCreated_at(long created_at) {
        this.created_at = created_at;
        return this;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public TeamMember setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public TeamMember setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public int getGender() {
        return gender;
    }

    public TeamMember setGender(int gender) {
        this.gender = gender;
        return this;
    }

    public String getLocation() {
        return location;
    }

    public TeamMember setLocation(String location) {
        this.location = location;
        return this;
    }

    public String getSignature() {
        return signature;
    }

    public TeamMember setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public String getTeam_name() {
        return team_name;
    }

    /**
     * Covariantly overrides MemberBase.setTeam_name, so a call through a MemberBase reference also
     * sets this class's field and returns this TeamMember.
     */
    public TeamMember setTeam_name(String team_name) {
        this.team_name = team_name;
        return this;
    }

    public String getTeam_nickname() {
        return team_nickname;
    }

    public TeamMember setTeam_nickname(String team_nickname) {
        this.team_nickname = team_nickname;
        return this;
    }

    public TeamInfo.Group getTeam_groupinfo() {
        return team_groupinfo;
    }

    public TeamMember setTeam_groupinfo(TeamInfo.Group team_groupinfo) {
        this.team_groupinfo = team_groupinfo;
        return this;
    }
}
