/*
 * Holds the identity fields shared by group member records: member, group, supplier, passport and
 * b_id ids, nickname and avatar, plus a private group name. Each setter returns the same instance,
 * so several can be chained in one expression, and subclasses add their own fields on top. The
 * class is Java-serializable, so changing its fields or version id affects reading back objects
 * serialized earlier.
 */
package com.cyneren.wfx.bean.TeamMember;

import java.io.Serializable;

public class MemberBase implements Serializable {
    /**
     * Fixed version id for Java serialization; changing it makes streams written with the old
     * value fail to deserialize.
     */
    private static final long serialVersionUID = -1258953735277618263L;
    //小组成员id
    public String id;
    //小组id
    public String team_id;
    //供货商id
    public String supplier_id;
    //前台用户passport_id
    public String passport_id;
    //团队b_id
    public String b_id;
    //昵称
    public String nickname;
    //头像
    public String avatar;
    //小组名称
    private String team_name;


    public MemberBase setId(String id) {
        this.id = id;
        return this;
    }

    public MemberBase setTeam_id(String team_id) {
        this.team_id = team_id;
        return this;
    }

    public MemberBase setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
        return this;
    }

    public MemberBase setPassport_id(String passport_id) {
        this.passport_id = passport_id;
        return this;
    }

    public MemberBase setB_id(String b_id) {
        this.b_id = b_id;
        return this;
    }

    public MemberBase setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public MemberBase setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getId() {
        return id;
    }

    public String getTeam_id() {
        return team_id;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public String getPassport_id() {
        return passport_id;
    }

    public String getB_id() {
        return b_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Reads this class's private team_name. TeamMember overrides this pair with its own field,
     * while MemberVerify inherits it unchanged.
     */
    public String getTeam_name() {
        return team_name;
    }

    public MemberBase setTeam_name(String team_name) {
        this.team_name = team_name;
        return this;
    }
}
