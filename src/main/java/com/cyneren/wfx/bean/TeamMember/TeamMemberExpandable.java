/*
 * Groups members under a title for a two-level list.
 */
package com.cyneren.wfx.bean.TeamMember;

import java.util.List;

/**
 * 小组成员二级列表bean
 */

public class TeamMemberExpandable {

    public String title;
    public List<TeamMember> tm_arr;
}
