/*
 * Carries one follow relation between an applicant and the user applied to, each named by b_id and
 * passport id, with the status and int time of each direction.
 */
package com.cyneren.wfx.bean.TeamMember;

/**
 * 小组成员关系
 */

public class MemberRelation {

    public String id;

    //申请人ID
    public String from_b_id;
    public String from_passport_id;
    //被申请人ID
    public String to_b_id;
    public String to_passport_id;
    //别人对我的关注申请状态（wait, approved）
    public String follow_status;
    //我是否关注了别人（wait, approved）
    public String friend_status;
    //别人关注我的时间
    public int be_friend_at;
    //我关注别人的时间
    public int followed_at;

    public int created_at;
    public int updated_at;


}
