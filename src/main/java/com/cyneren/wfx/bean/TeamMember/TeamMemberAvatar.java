/*
 * Pairs an id with an avatar string.
 */
package com.cyneren.wfx.bean.TeamMember;

public class TeamMemberAvatar {

    public String id;
    public String avatar;
}
