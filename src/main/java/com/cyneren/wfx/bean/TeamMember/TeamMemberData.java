/*
 * Holds a list of group members with total, manager and member counts.
 */
package com.cyneren.wfx.bean.TeamMember;

import java.util.List;

public class TeamMemberData {
    public int count;
    public int manager_count;
    public int member_count;
    public List<TeamMember> tm_arr;

    /**
     * The list elements print as class name and hash, because neither TeamMember nor MemberBase
     * overrides toString.
     */
    @Override
    public String toString() {
        return "TeamMemberData{" +
                "count=" + count +
                ", manager_count=" + manager_count +
                ", member_count=" + member_count +
                ", tm_arr=" + tm_arr +
                '}';
    }
}
