package com.cyneren.wfx.bean.TeamMember;

public class MemberRelationData {

    // 对方的team 对象
    public TeamMember to_userinfo;

    // 关注关系 wait ,approved  approved表示关注
    public String rel_status;

    /**
     * The raw relation record; rel_status carries the follow state as wait or approved.
     */
    public MemberRelation member_relation;

}
