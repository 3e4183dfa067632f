/*
 * Adds profile, application, approval and refusal details of a join request to the shared member
 * fields.
 */
package com.cyneren.wfx.bean.TeamMember;

/**
 * 小组，小组成员，用户的关系信息
 */

public class MemberVerify extends MemberBase {

    private static final long serialVersionUID = -7194394775850525250L;

    public String mobile;
    public String source;
    public String signature;

    public int gender;
    public String location;
    /**
     * Hides the base class's private team_name; the inherited getTeam_name and setTeam_name use
     * the base field, not this one.
     */
    public String team_name;
    public String approve_manager;
    public String apply_status;
    public String apply_reason;
    public String applied_at;
    public long created_at;
    public long updated_at;
    public long approved_at;
    public long refused_at;
    public String refuse_reason;


}
